/*
 * Static lookups on the Android package manager and the JVM network interface list. Every method
 * turns a missing value or a thrown exception into "", so callers can put the result straight into
 * headers or URLs without null checks. getPackageName also supplies the bundleID that
 * PublicInitDataUtils adds to its login request and page addresses.
 */
package com.beldetor.business.aution.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Facts about the installed app and the device network used in request headers and URLs.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * versionName of the installed package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks only for the basic PackageInfo. A null context throws
            // NullPointerException here, and the RuntimeException branch below turns that into "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * First IPv4 address of an active, non-loopback interface (Wi-Fi or mobile), or "" when the
     * device has none.
     */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces, which is why
            // the loop condition tests for null.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped. The first IPv4 address, in the order the system
                    // lists the interfaces, is returned, so on a device with two active interfaces
                    // whichever is listed first wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
