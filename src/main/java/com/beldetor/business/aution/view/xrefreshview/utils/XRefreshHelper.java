/*
 * Forwards to LogUtils.log(), whose frame filter skips this class, so the real caller is logged.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

/**
 * Helper entry used by the request code for tracing; log() is the same trace as LogUtils.log().
 */
public final class XRefreshHelper {

    private XRefreshHelper() {
    }

    public static void log() {
        LogUtils.log();
    }
}
