// Stand-in for the Baidu location SDK, which can't be had here: the app only declares a field of
// this type and never creates or calls one, so the class is empty.
package com.baidu.location;

public class GeofenceClient {
}
