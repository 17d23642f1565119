// Stand-in for the AMap 2D map SDK, which can't be had here: only the members this app uses.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, 0);
    }

    /** One zoom level out. */
    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, -1);
    }
}
