/*
 * Lets a caller say whether pull-to-refresh is allowed right now.
 */
package com.beldetor.business.aution.view.xrefreshview.checker;

public interface RefreshChecker {
    boolean isRefreshEnabled();
}
