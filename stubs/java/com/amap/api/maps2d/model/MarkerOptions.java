// Stand-in for the AMap 2D map SDK, which can't be had here: only the members this app uses.
package com.amap.api.maps2d.model;

/** Builder for AMap.addMarker. */
public class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    LatLng getPosition() {
        return position;
    }

    String getTitle() {
        return title;
    }
}
