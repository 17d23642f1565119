package com.beldetor.business.aution.common.constants;

/**
 * Load types, same values as common.constant.LoadType.
 */
public final class LoadType {

    public static final int REFRESH = com.beldetor.business.aution.common.constant.LoadType.REFRESH;

    private LoadType() {
    }
}
