// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client.transport;

import java.util.concurrent.TimeUnit;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Base of the transports: opens the WebSocket with one OkHttp client shared by the process
 * (10 s connect timeout, a ping every 15 s so that a dead peer ends the connection).
 */
public abstract class HttpClientTransport implements ClientTransport {

    /**
     * SignalR's transports send through the client's own HttpConnection; here every transport uses
     * this one shared OkHttp client instead.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(15, TimeUnit.SECONDS)
            .build();

    private final Logger logger;

    public HttpClientTransport(Logger logger) {
        this.logger = logger;
    }

    @Override
    public WebSocket openWebSocket(String url, WebSocketListener listener) {
        if (logger != null) {
            logger.log(getName() + " transport: opening " + url, LogLevel.Information);
        }
        return CLIENT.newWebSocket(new Request.Builder().url(url).build(), listener);
    }
}
