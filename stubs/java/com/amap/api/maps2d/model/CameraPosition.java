// Stand-in for the AMap 2D map SDK, which can't be had here: only the members this app uses.
package com.amap.api.maps2d.model;

/** Where the map looks: target, zoom level, tilt and bearing in degrees. */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "CameraPosition[target=" + target + ", zoom=" + zoom + ", tilt=" + tilt
                + ", bearing=" + bearing + "]";
    }
}
