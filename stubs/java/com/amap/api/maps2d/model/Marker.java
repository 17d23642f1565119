// Stand-in for the AMap 2D map SDK, which can't be had here: only the members this app uses.
package com.amap.api.maps2d.model;

/** A marker on the map; AMap.addMarker makes one. Nothing is drawn for it. */
public class Marker {

    /** What a marker asks of its map; AMap implements it. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;

    /** Used by AMap.addMarker. */
    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public String getTitle() {
        return title;
    }

    /** Shows the marker's info window (the adapter's view) in the middle of the map view. */
    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    @Override
    public String toString() {
        return "Marker[" + title + " at " + position + "]";
    }
}
