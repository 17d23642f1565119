// Stand-in for the SmartRefreshLayout 1.0.x library (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The refresh container as seen by its listener. */
public interface RefreshLayout {
    /** Ends a running refresh; does nothing when none is running. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more; does nothing when none is running. */
    RefreshLayout finishLoadmore();
}
