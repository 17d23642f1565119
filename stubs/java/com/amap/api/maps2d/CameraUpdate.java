// Stand-in for the AMap 2D map SDK, which can't be had here: only the members this app uses.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

/** A change of camera position; make one with CameraUpdateFactory. */
public class CameraUpdate {
    private final CameraPosition position; // null: keep the current one
    private final float zoomBy;

    CameraUpdate(CameraPosition position, float zoomBy) {
        this.position = position;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition current) {
        CameraPosition base = position != null ? position : current;
        if (zoomBy == 0) {
            return base;
        }
        return new CameraPosition(base.target, base.zoom + zoomBy, base.tilt, base.bearing);
    }
}
