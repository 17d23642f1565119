// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.transport;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** How a HubConnection reaches the server: here always one OkHttp WebSocket. */
public interface ClientTransport {
    String getName();

    /** Opens a WebSocket to the ws:// or wss:// url; events go to the listener. */
    WebSocket openWebSocket(String url, WebSocketListener listener);
}
