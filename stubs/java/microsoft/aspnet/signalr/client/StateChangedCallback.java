// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client;

/** Called when a connection's state changes. */
public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
