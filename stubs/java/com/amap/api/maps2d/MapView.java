// Stand-in for the AMap 2D map SDK, which can't be had here: only the members this app uses.
// A plain FrameLayout with a plain background and no map tiles; see AMap.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map view. Forward the activity's lifecycle to it, starting with onCreate. */
public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFEAE6DF);
    }

    /** Reports the map as loaded (OnMapLoadedListener) once the view is attached. */
    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        // This fires after one pass of the main loop, not when map tiles have loaded as in the
        // real MapView.
        post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    map.notifyLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public AMap getMap() {
        return map;
    }
}
