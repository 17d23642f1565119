/*
 * Contract for a load-more footer that XRefreshView attaches, shows, hides, resets and asks for
 * its height and loading state.
 */
package com.beldetor.business.aution.view.xrefreshview.callback;

import com.beldetor.business.aution.view.xrefreshview.XRefreshView;

public interface FooterView {
    void attachTo(XRefreshView xRefreshView);

    int getFooterHeight();

    boolean isLoading();

    void onComplete();

    void reset();

    void hide();

    void show();

    void setFooterEnabled(boolean enabled);

    void setLoadMore(boolean enabled);

}
