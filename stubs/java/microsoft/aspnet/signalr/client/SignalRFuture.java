// Stand-in for the ASP.NET SignalR Java client, which can't be had here: only the members this
// app uses. It speaks the small WebSocket protocol described in hubs/HubConnection.java.
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of start() or invoke(), completed later with a value or an error. done() actions
 * registered before completion run on the thread that completes the future (the WebSocket's);
 * registered after, they run at once on the caller's thread. An exception thrown by a done action
 * goes to the onError callbacks.
 */
public class SignalRFuture<V> {

    private final Object lock = new Object();
    private final List<Action<V>> doneActions = new ArrayList<Action<V>>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<ErrorCallback>();
    private boolean completed;
    private V result;
    private Throwable error;

    public SignalRFuture<V> done(Action<V> action) {
        synchronized (lock) {
            if (!completed) {
                doneActions.add(action);
                return this;
            }
            if (error != null) {
                return this;
            }
        }
        runAction(action, result);
        return this;
    }

    public SignalRFuture<V> onError(ErrorCallback callback) {
        Throwable t;
        synchronized (lock) {
            errorCallbacks.add(callback);
            if (!completed || error == null) {
                return this;
            }
            t = error;
        }
        callback.onError(t);
        return this;
    }

    /** Completes the future with a value; ignored if already completed. */
    public void setResult(V value) {
        List<Action<V>> actions;
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            result = value;
            actions = new ArrayList<Action<V>>(doneActions);
            doneActions.clear();
        }
        for (Action<V> action : actions) {
            runAction(action, value);
        }
    }

    /** Completes the future with an error; ignored if already completed. */
    public void triggerError(Throwable t) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            error = t;
            doneActions.clear();
        }
        reportError(t);
    }

    private void runAction(Action<V> action, V value) {
        try {
            action.run(value);
        } catch (Exception e) {
            reportError(e);
        }
    }

    private void reportError(Throwable t) {
        List<ErrorCallback> callbacks;
        synchronized (lock) {
            callbacks = new ArrayList<ErrorCallback>(errorCallbacks);
        }
        for (ErrorCallback callback : callbacks) {
            callback.onError(t);
        }
    }
}
