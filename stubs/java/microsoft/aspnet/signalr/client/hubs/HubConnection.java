// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described below, to a server replacement.
package microsoft.aspnet.signalr.client.hubs;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A connection to hubs on a server, over one WebSocket.
 *
 * <h3>Protocol (the server replacement is written from this)</h3>
 *
 * <p><b>Address.</b> With useDefaultUrl true the connection URL is {@code <url>/signalr} (no
 * doubled "/" when url ends with one); with false it is url as given. start() opens a WebSocket
 * to that URL with its "http" prefix replaced by "ws" (so https becomes wss) followed by
 * {@code /ws?hub=<hub names>}: the names given to createHubProxy before start(), joined with ","
 * and URL-encoded, e.g. {@code ws://127.0.0.1:8080/signalr/ws?hub=WebDeviceHub}. A non-empty
 * queryString is appended as {@code &<queryString>}.
 *
 * <p><b>Frames.</b> Every frame is one JSON object in a text frame.
 * <ul>
 * <li>Invocation, client to server: {@code {"H":"<hub>","M":"<method>","A":[args...],"I":"<id>"}}.
 * The id is a decimal number as a string, unique within the connection. Arguments are JSON
 * values (strings, numbers, booleans, null, objects, arrays).</li>
 * <li>Result, server to client: {@code {"I":"<id>","R":<result or null>}} on success, or
 * {@code {"I":"<id>","E":"<error message>"}} on failure. Every invocation should get exactly one
 * result; the app's calls expect no value, so R is ignored.</li>
 * <li>Event, server to client: {@code {"H":"<hub>","M":"<event name>","A":[args...]}}. It goes
 * to the handlers registered with HubProxy.on for that event name (compared case-insensitively)
 * on that hub (also case-insensitive; without "H" to every hub), with A[0] as the argument.
 * This app's hub is "WebDeviceHub"; it calls "Connect" and "SendMessageToAllForAndroid" (and
 * "Bidding") and receives "onAndroidMessageReceive" with one string argument.</li>
 * </ul>
 * Frames that are not JSON objects, or results with an unknown id, are logged and ignored.
 * The client sends WebSocket pings every 15 s; the server must answer them (any WebSocket
 * library does).
 *
 * <p><b>States and callbacks.</b> Disconnected -> Connecting on start() (callbacks on the caller's
 * thread), Connecting -> Connected when the WebSocket opens (start() future completes). When the
 * WebSocket fails or is closed by either side, or on stop()/disconnect(), the state becomes
 * Disconnected, the pending start() future and invocation futures fail, then the error callback
 * runs (only if it was a failure, not a close) and then the closed callback. There is no automatic
 * reconnect (no Reconnecting state) and connectionSlow is never called. Apart from start() and
 * stop()/disconnect(), callbacks, done actions and event handlers run on the WebSocket's thread.
 */
public class HubConnection {

    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> hubs = new LinkedHashMap<String, HubProxy>();

    private final Object lock = new Object();
    private ConnectionState state = ConnectionState.Disconnected;
    private SocketListener current; // listener of the live socket, or null
    private WebSocket socket;
    private SignalRFuture<Void> startFuture;
    private final Map<String, SignalRFuture<Void>> pending = new LinkedHashMap<String, SignalRFuture<Void>>();
    private long nextInvocationId;

    private volatile StateChangedCallback stateChangedCallback;
    private volatile ErrorCallback errorCallback;
    private volatile Runnable closedCallback;
    private volatile Runnable connectionSlowCallback;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String u = url == null ? "" : url;
        if (useDefaultUrl) {
            u = u.endsWith("/") ? u + "signalr" : u + "/signalr";
        }
        this.url = u;
        this.queryString = queryString;
        this.logger = logger;
    }

    /** The proxy of that hub (one per name); create proxies before start(). */
    public HubProxy createHubProxy(String hubName) {
        // There is no state check here, so a proxy created after start() only joins the hub
        // parameter on the next start(). The library throws when a hub proxy is created on a
        // connection that has already been started.
        synchronized (hubs) {
            String key = hubName.toLowerCase(Locale.ROOT);
            HubProxy proxy = hubs.get(key);
            if (proxy == null) {
                proxy = new HubProxy(this, hubName);
                hubs.put(key, proxy);
            }
            return proxy;
        }
    }

    public void stateChanged(StateChangedCallback callback) {
        stateChangedCallback = callback;
    }

    public void error(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void closed(Runnable callback) {
        closedCallback = callback;
    }

    /** Kept for the caller's sake; the stand-in never reports a slow connection. */
    public void connectionSlow(Runnable callback) {
        connectionSlowCallback = callback;
    }

    public ConnectionState getState() {
        synchronized (lock) {
            return state;
        }
    }

    /**
     * The library's AutomaticTransport falls back from WebSockets to server-sent events and long
     * polling. In this stub every start goes through openWebSocket, so the connection is always
     * one WebSocket.
     */
    public SignalRFuture<Void> start() {
        return start(new AutomaticTransport(logger));
    }

    /**
     * Connects. While connecting, returns the pending future; when connected, a completed one.
     * The future completes once the WebSocket is open, or fails if it cannot be opened.
     */
    public SignalRFuture<Void> start(ClientTransport transport) {
        SignalRFuture<Void> future;
        SocketListener listener;
        ConnectionState old;
        String wsUrl;
        synchronized (lock) {
            if (state == ConnectionState.Connected) {
                SignalRFuture<Void> done = new SignalRFuture<Void>();
                done.setResult(null);
                return done;
            }
            if (startFuture != null) {
                return startFuture;
            }
            future = new SignalRFuture<Void>();
            startFuture = future;
            listener = new SocketListener();
            current = listener;
            old = state;
            state = ConnectionState.Connecting;
        }
        fireStateChanged(old, ConnectionState.Connecting);
        try {
            wsUrl = webSocketUrl();
            // The library first negotiates over HTTP. It then connects with a connection token and
            // the hub data in the query. This stub opens one WebSocket straight at the URL from
            // webSocketUrl(), with no negotiation step and no token.
            WebSocket ws = transport.openWebSocket(wsUrl, listener);
            synchronized (lock) {
                if (current == listener) {
                    socket = ws;
                } else {
                    ws.cancel(); // stopped meanwhile
                }
            }
        } catch (RuntimeException e) {
            end(listener, e);
        }
        return future;
    }

    /** Closes the connection; the closed callback runs before this returns. */
    public void stop() {
        WebSocket ws;
        SocketListener listener;
        boolean open;
        synchronized (lock) {
            listener = current;
            ws = socket;
            open = state == ConnectionState.Connected;
        }
        if (listener == null) {
            return;
        }
        // The library's stop also sends an abort request to the server through its transport. This
        // stub only closes the socket with code 1000, or cancels it while it is still connecting.
        log("stopping the connection", LogLevel.Information);
        if (end(listener, null) && ws != null) {
            if (open) {
                ws.close(1000, "stop");
            } else {
                ws.cancel();
            }
        }
    }

    /** Same as stop(). */
    public void disconnect() {
        stop();
    }

    // ---- package-private, used by HubProxy ----

    SignalRFuture<Void> invoke(String hub, String method, Object[] args) {
        SignalRFuture<Void> future = new SignalRFuture<Void>();
        WebSocket ws;
        String id;
        synchronized (lock) {
            ws = socket;
            if (state != ConnectionState.Connected || ws == null) {
                ws = null;
                id = null;
            } else {
                id = String.valueOf(++nextInvocationId);
                pending.put(id, future);
            }
        }
        if (ws == null) {
            future.triggerError(new IllegalStateException(
                    "cannot invoke " + hub + "." + method + ": not connected"));
            return future;
        }
        String text;
        try {
            JSONArray a = new JSONArray();
            for (Object arg : args) {
                a.put(toJson(arg));
            }
            JSONObject frame = new JSONObject();
            frame.put("H", hub);
            frame.put("M", method);
            frame.put("A", a);
            frame.put("I", id);
            text = frame.toString();
        } catch (JSONException e) {
            failPending(id, e);
            return future;
        }
        log("send " + text, LogLevel.Verbose);
        if (!ws.send(text)) {
            failPending(id, new IOException("the connection is closing; could not send " + method));
        }
        return future;
    }

    void log(String message, LogLevel level) {
        if (logger != null) {
            logger.log("HubConnection: " + message, level);
        }
    }

    // ---- internals ----

    private String webSocketUrl() {
        String u = url;
        if (u.regionMatches(true, 0, "http", 0, 4)) {
            u = "ws" + u.substring(4);
        }
        StringBuilder names = new StringBuilder();
        synchronized (hubs) {
            for (HubProxy proxy : hubs.values()) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(proxy.getHubName());
            }
        }
        StringBuilder sb = new StringBuilder(u);
        if (!u.endsWith("/")) {
            sb.append('/');
        }
        sb.append("ws?hub=").append(encode(names.toString()));
        if (queryString != null) {
            String q = queryString;
            while (q.startsWith("?") || q.startsWith("&")) {
                q = q.substring(1);
            }
            if (q.length() > 0) {
                sb.append('&').append(q);
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static Object toJson(Object o) {
        if (o == null) {
            return JSONObject.NULL;
        }
        if (o instanceof String || o instanceof Number || o instanceof Boolean
                || o instanceof JSONObject || o instanceof JSONArray) {
            return o;
        }
        if (o instanceof Character || o instanceof Enum) {
            return o.toString();
        }
        // The library serializes invocation arguments with Gson, so an app object becomes a JSON
        // object of its fields. In this stub, a type for which JSONObject.wrap gives null is sent
        // as its toString() text instead.
        Object wrapped = JSONObject.wrap(o); // maps, collections, arrays
        return wrapped != null ? wrapped : o.toString();
    }

    private void failPending(String id, Throwable t) {
        SignalRFuture<Void> future;
        synchronized (lock) {
            future = pending.remove(id);
        }
        if (future != null) {
            future.triggerError(t);
        }
    }

    private void fireStateChanged(ConnectionState oldState, ConnectionState newState) {
        log("state " + oldState + " -> " + newState, LogLevel.Information);
        StateChangedCallback callback = stateChangedCallback;
        if (callback != null) {
            callback.stateChanged(oldState, newState);
        }
    }

    private void opened(SocketListener listener) {
        SignalRFuture<Void> future;
        synchronized (lock) {
            if (current != listener) {
                return;
            }
            state = ConnectionState.Connected;
            future = startFuture;
            startFuture = null;
        }
        fireStateChanged(ConnectionState.Connecting, ConnectionState.Connected);
        if (future != null) {
            future.setResult(null);
        }
    }

    /**
     * Ends the connection of that listener if it is still the current one: Disconnected, futures
     * failed, error callback (if error != null), closed callback. Returns false if it was not.
     */
    private boolean end(SocketListener listener, Throwable error) {
        ConnectionState old;
        SignalRFuture<Void> start;
        List<SignalRFuture<Void>> invocations;
        synchronized (lock) {
            if (current != listener) {
                return false;
            }
            current = null;
            socket = null;
            old = state;
            state = ConnectionState.Disconnected;
            start = startFuture;
            startFuture = null;
            invocations = new ArrayList<SignalRFuture<Void>>(pending.values());
            pending.clear();
        }
        if (error != null) {
            log("connection failed: " + error, LogLevel.Critical);
        }
        fireStateChanged(old, ConnectionState.Disconnected);
        Throwable reason = error != null ? error : new IOException("the connection was closed");
        if (start != null) {
            start.triggerError(reason);
        }
        for (SignalRFuture<Void> f : invocations) {
            f.triggerError(reason);
        }
        ErrorCallback onError = errorCallback;
        if (error != null && onError != null) {
            onError.onError(error);
        }
        Runnable onClosed = closedCallback;
        if (onClosed != null) {
            onClosed.run();
        }
        return true;
    }

    private void received(String text) {
        log("received " + text, LogLevel.Verbose);
        JSONObject frame;
        try {
            frame = new JSONObject(text);
        } catch (JSONException e) {
            log("ignored a frame that is not a JSON object: " + text, LogLevel.Critical);
            return;
        }
        // The library's client receives hub events wrapped in a message frame whose "M" is an
        // array of such event objects. This stub expects each event as a frame of its own, with
        // "M" holding the event name itself.
        if (frame.has("M")) {
            String hub = frame.isNull("H") ? null : frame.optString("H");
            String event = frame.optString("M");
            JSONArray args = frame.optJSONArray("A");
            Collection<HubProxy> targets = new ArrayList<HubProxy>();
            synchronized (hubs) {
                if (hub == null) {
                    targets.addAll(hubs.values());
                } else {
                    HubProxy proxy = hubs.get(hub.toLowerCase(Locale.ROOT));
                    if (proxy != null) {
                        targets.add(proxy);
                    }
                }
            }
            if (targets.isEmpty()) {
                log("ignored an event for unknown hub " + hub, LogLevel.Critical);
            }
            for (HubProxy proxy : targets) {
                proxy.dispatch(event, args);
            }
        } else if (frame.has("I")) {
            String id = frame.optString("I");
            SignalRFuture<Void> future;
            synchronized (lock) {
                future = pending.remove(id);
            }
            if (future == null) {
                log("ignored a result for unknown invocation " + id, LogLevel.Critical);
            } else if (frame.has("E") && !frame.isNull("E")) {
                future.triggerError(new Exception(frame.optString("E")));
            } else {
                future.setResult(null);
            }
        } else {
            log("ignored a frame without \"M\" or \"I\": " + text, LogLevel.Critical);
        }
    }

    private final class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            opened(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            boolean live;
            synchronized (lock) {
                live = current == this;
            }
            if (live) {
                received(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            synchronized (lock) {
                if (current != this) {
                    return;
                }
            }
            log("server closed the connection: " + code + " " + reason, LogLevel.Information);
            end(this, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            end(this, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            end(this, t);
        }
    }
}
