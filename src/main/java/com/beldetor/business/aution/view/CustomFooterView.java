/*
 * Subclass of XRefreshViewFooter that changes only the idle caption. Loading, tapping and all
 * other captions and states behave exactly as the superclass defines them.
 */
package com.beldetor.business.aution.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beldetor.business.aution.view.xrefreshview.XRefreshViewFooter;

/**
 * Load-more footer of the auction car lists, which load the next page on their own when scrolled
 * to the end ("上拉加载更多"); tapping it also loads.
 */
public class CustomFooterView extends XRefreshViewFooter {

    public CustomFooterView(Context context) {
        super(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String idleText() {
        return "上拉加载更多";
    }
}
