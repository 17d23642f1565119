/*
 * Groups the list refresh settings. Its nested LoadType takes its values from
 * common.constant.LoadType, so the two sets compare equal.
 */
package com.beldetor.business.aution.config;

/**
 * List refresh settings.
 */
public final class RefreshConfig {

    /**
     * Not instantiable; it only groups nested constants.
     */
    private RefreshConfig() {
    }

    /**
     * Load types, same values as common.constant.LoadType (INIT is its FIRST_LOAD).
     */
    public static final class LoadType {
        /**
         * Compile-time constants taken from the other class, so INIT is 0, REFRESH 1 and LOAD_MORE
         * 2 in both.
         */
        public static final int INIT = com.beldetor.business.aution.common.constant.LoadType.FIRST_LOAD;
        public static final int REFRESH = com.beldetor.business.aution.common.constant.LoadType.REFRESH;
        public static final int LOAD_MORE = com.beldetor.business.aution.common.constant.LoadType.LOAD_MORE;

        private LoadType() {
        }
    }
}
