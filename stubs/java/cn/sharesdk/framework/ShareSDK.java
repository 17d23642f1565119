// Stand-in for the ShareSDK framework, which can't be had here: only the members this app calls.
// Every platform name gives a Platform whose share() reports an error (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    /**
     * Does nothing in this stub, unlike the real ShareSDK.initSDK, which sets the SDK up for the
     * app.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of that name; the same object each time for one name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
