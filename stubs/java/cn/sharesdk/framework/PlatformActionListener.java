// Stand-in for the ShareSDK framework, which can't be had here: only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Result of a platform action such as share(); called on the main thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
