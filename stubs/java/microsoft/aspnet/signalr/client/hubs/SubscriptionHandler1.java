// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.hubs;

/** Handles a hub event with one argument; see HubProxy.on. */
public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
