// Stand-in for the Baidu location SDK, which can't be had here: only the members this app calls,
// plus setters so that the stand-in's fixed location can be changed (see LocationClient).
package com.baidu.location;

/** One location fix: city, city code, coordinates and address. */
public class BDLocation {

    /** The fix type the stand-in reports. */
    public static final int TypeGpsLocation = 61;

    private String city;
    private String cityCode;
    private double latitude;
    private double longitude;
    private String addrStr;
    private int locType = TypeGpsLocation;

    public BDLocation() {
    }

    /** Copy constructor, so that listeners never share the stand-in's own settings object. */
    public BDLocation(BDLocation other) {
        city = other.city;
        cityCode = other.cityCode;
        latitude = other.latitude;
        longitude = other.longitude;
        addrStr = other.addrStr;
        locType = other.locType;
    }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
}
