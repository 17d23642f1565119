/*
 * Immutable value holder for one navigation point: the three-argument constructor sets every
 * field, and with no setters nothing changes afterwards. NativeDialog treats latitude and
 * longitude both at 0.0, as the no-argument form leaves them, as "no position".
 */
package com.melteren.sellcars.maputils;

/**
 * A place for a navigation request: latitude and longitude (BD-09, as the server sends them) and
 * its address. MapActivity passes one made with the no-argument constructor (no coordinates, null
 * address) as the start, meaning the user's current position, and the outlet as the destination.
 */
public class Location {

    private double latitude;
    private double longitude;
    private String address;

    public Location() {
    }

    public Location(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
