// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client;

/** Called with the result of a SignalRFuture. */
public interface Action<E> {
    void run(E obj) throws Exception;
}
