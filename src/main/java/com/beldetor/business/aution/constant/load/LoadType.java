package com.beldetor.business.aution.constant.load;

/**
 * Load types, same values as common.constant.LoadType (INIT is its FIRST_LOAD).
 */
public final class LoadType {

    public static final int INIT = com.beldetor.business.aution.common.constant.LoadType.FIRST_LOAD;
    public static final int REFRESH = com.beldetor.business.aution.common.constant.LoadType.REFRESH;

    private LoadType() {
    }
}
