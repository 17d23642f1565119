package com.beldetor.business.aution.constant.refresh;

/**
 * Load types, same values as common.constant.LoadType.
 */
public final class RefreshType {

    public static final int FIRST_LOAD = com.beldetor.business.aution.common.constant.LoadType.FIRST_LOAD;
    public static final int REFRESH = com.beldetor.business.aution.common.constant.LoadType.REFRESH;
    public static final int LOAD_MORE = com.beldetor.business.aution.common.constant.LoadType.LOAD_MORE;

    private RefreshType() {
    }
}
