// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client;

/** A connection's state. The stand-in never reconnects by itself, so it never uses Reconnecting. */
public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
