// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in HubConnection.java.
package microsoft.aspnet.signalr.client.hubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.SignalRFuture;

import org.json.JSONArray;
import org.json.JSONObject;

/** One hub of a HubConnection: calls its methods and receives its events. */
public class HubProxy {

    private final HubConnection connection;
    private final String hubName;
    private final Map<String, List<Subscription<?>>> subscriptions =
            new HashMap<String, List<Subscription<?>>>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    String getHubName() {
        return hubName;
    }

    /**
     * Calls a hub method. The future completes when the server answers (with no value), or fails
     * with the server's error, or when the connection is not up or ends first.
     */
    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.invoke(hubName, method, args == null ? new Object[] {null} : args);
    }

    /**
     * Registers a handler for the hub event of that name (matched case-insensitively). It is
     * called on the WebSocket's thread with the event's first argument converted to type: a
     * String gets any JSON value as text, a boxed number or Boolean gets that value, JSONObject,
     * JSONArray and Object get the parsed value; JSON null gives null.
     */
    public <E> void on(String eventName, SubscriptionHandler1<E> handler, Class<E> type) {
        String key = eventName.toLowerCase(Locale.ROOT);
        synchronized (subscriptions) {
            List<Subscription<?>> list = subscriptions.get(key);
            if (list == null) {
                list = new ArrayList<Subscription<?>>();
                subscriptions.put(key, list);
            }
            list.add(new Subscription<E>(handler, type));
        }
    }

    /** Hands an event from the server to the matching handlers. */
    void dispatch(String eventName, JSONArray args) {
        List<Subscription<?>> list;
        synchronized (subscriptions) {
            List<Subscription<?>> found = subscriptions.get(eventName.toLowerCase(Locale.ROOT));
            list = found == null ? null : new ArrayList<Subscription<?>>(found);
        }
        if (list == null) {
            connection.log("no handler for event " + hubName + "." + eventName, LogLevel.Verbose);
            return;
        }
        Object first = args != null && args.length() > 0 ? args.opt(0) : null;
        for (Subscription<?> subscription : list) {
            try {
                subscription.deliver(first);
            } catch (RuntimeException e) {
                connection.log("handler for " + hubName + "." + eventName + " failed: " + e,
                        LogLevel.Critical);
            }
        }
    }

    private static final class Subscription<E> {
        private final SubscriptionHandler1<E> handler;
        private final Class<E> type;

        Subscription(SubscriptionHandler1<E> handler, Class<E> type) {
            this.handler = handler;
            this.type = type;
        }

        void deliver(Object raw) {
            handler.run(convert(raw, type));
        }
    }

    private static <E> E convert(Object raw, Class<E> type) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        Object value;
        if (type == String.class) {
            value = raw.toString();
        } else if (type == Boolean.class) {
            value = raw instanceof Boolean ? raw : Boolean.valueOf(raw.toString());
        } else if (type == Integer.class) {
            value = raw instanceof Number ? ((Number) raw).intValue() : Integer.valueOf(raw.toString());
        } else if (type == Long.class) {
            value = raw instanceof Number ? ((Number) raw).longValue() : Long.valueOf(raw.toString());
        } else if (type == Double.class) {
            value = raw instanceof Number ? ((Number) raw).doubleValue() : Double.valueOf(raw.toString());
        } else {
            value = raw;
        }
        return type.cast(value);
    }
}
