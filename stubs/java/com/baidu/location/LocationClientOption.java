// Stand-in for the Baidu location SDK, which can't be had here: only the members this app calls.
// The stand-in only reads the scan span; the other settings are kept and ignored.
package com.baidu.location;

/** Settings for a LocationClient. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 only one fix is delivered per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * This stub keeps the flag but ignores it: the fixed location always carries its address,
     * while the real client fills the address fields only when this is true.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    int getScanSpan() {
        return scanSpan;
    }

    @Override
    public String toString() {
        return "LocationClientOption[mode=" + locationMode + ", coorType=" + coorType
                + ", scanSpan=" + scanSpan + ", needAddress=" + isNeedAddress + "]";
    }
}
