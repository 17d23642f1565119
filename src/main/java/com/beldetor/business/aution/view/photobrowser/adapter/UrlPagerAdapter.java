/*
 * Builds the pages of a photo pager from a list of picture addresses. For each position it makes a
 * zoomable page view and hands it the address at that position. It then adds the view to the
 * pager's container, filling it, and returns that view as the page's key.
 */
package com.beldetor.business.aution.view.photobrowser.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.beldetor.business.aution.view.photobrowser.view.UrlTouchImageView;

import java.util.List;

/**
 * Pages of network pictures: each page is a {@link UrlTouchImageView} that downloads its address
 * and can then be zoomed.
 */
public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView page = new UrlTouchImageView(context);
        page.setUrl(resources.get(position));
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
}
