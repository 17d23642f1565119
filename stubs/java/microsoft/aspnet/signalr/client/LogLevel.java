// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client;

/** How important a log line is: Critical for errors, Information for state, Verbose for frames. */
public enum LogLevel {
    Critical,
    Information,
    Verbose
}
