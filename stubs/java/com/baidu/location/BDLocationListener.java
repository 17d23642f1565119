// Stand-in for the Baidu location SDK, which can't be had here: only the members this app calls.
package com.baidu.location;

/** Receives the location fixes that LocationClient delivers on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
