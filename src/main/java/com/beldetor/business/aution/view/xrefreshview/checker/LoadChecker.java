/*
 * Lets a caller say whether loading more is allowed right now.
 */
package com.beldetor.business.aution.view.xrefreshview.checker;

public interface LoadChecker {
    boolean isLoadEnabled();
}
