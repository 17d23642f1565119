/*
 * Integer codes that say why a list page is loaded: 0 for the first load, 1 for pull-to-refresh
 * and 2 for the next page.
 */
package com.beldetor.business.aution.common.constant;

/**
 * Why a list page is loaded. RefreshConfig.LoadType uses the same values, so they can be mixed.
 */
public final class LoadType {

    /** First load when the screen opens (also called INIT). */
    public static final int FIRST_LOAD = 0;
    /** Pull to refresh: back to page 1. */
    public static final int REFRESH = 1;
    /** Next page. */
    public static final int LOAD_MORE = 2;

    /**
     * Private constructor: the class only holds constants.
     */
    private LoadType() {
    }
}
