/*
 * Starts a load-more on the XRefreshView given at construction whenever the footer is clicked,
 * whichever view the click came from.
 */
package com.beldetor.business.aution.view.xrefreshview;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final XRefreshViewFooter footer;
    final XRefreshView refreshView;

    FooterClickListener(XRefreshViewFooter footer, XRefreshView view) {
        this.footer = footer;
        this.refreshView = view;
    }

    @Override
    public final void onClick(View view) {
        this.refreshView.startLoadMore();
    }

}
