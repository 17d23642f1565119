/*
 * Reads picture addresses and a start index from the intent and feeds them to a paging adapter. It
 * also manages a title bar that a tap toggles and a handler hides after a delay. All posting goes
 * through one main-thread handler, which onDestroy clears so no pending toggle or hide runs after
 * the screen is gone.
 */
package com.beldetor.business.aution.activity.common;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.photobrowser.adapter.GalleryViewPager;
import com.beldetor.business.aution.view.photobrowser.adapter.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen browser of network pictures, paged sideways and zoomable.
 * <p>
 * Extras: "imgUrls", the picture addresses joined by "|" (for example "a|b|c"), and
 * "selectedIndex", the page shown first. The title shows the position, as "图片浏览	2/5"; a tap
 * shows or hides the title bar, which also hides itself a few seconds after it was shown.
 */
public class PhotoBrowserActivity extends CWCommonBaseActivity {

    /** Time after which a shown title bar hides again. */
    private static final long TITLE_DISMISS_DELAY_MS = 3000L;

    String title = "图片浏览";
    View titleLayout;

    private GalleryViewPager viewPager;
    private final List<String> imageUrls = new ArrayList<>();
    private int selectedIndex;

    private final Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_activity_photo_browser;
    }

    @Override
    protected final void initData() {
        imageUrls.clear();
        String joined = getIntent().getStringExtra("imgUrls");
        if (!TextUtils.isEmpty(joined)) {
            // split takes a regular expression, so the bar is escaped; empty pieces are dropped,
            // e.g. "a||b|" gives a and b.
            for (String url : joined.split("\\|")) {
                if (!TextUtils.isEmpty(url)) {
                    imageUrls.add(url);
                }
            }
        }
        selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        // An index outside the list falls back to 0, e.g. 5 with three addresses, and so does any
        // index when the list is empty.
        if (selectedIndex < 0 || selectedIndex >= imageUrls.size()) {
            selectedIndex = 0;
        }
    }

    @Override
    protected final void setupFragment() {
        titleLayout = findViewById(R.id.layoutTitle);
        viewPager = (GalleryViewPager) findViewById(R.id.vpPhotoBrowser);

        new TitleBar(this).setTitle(title);

        UrlPagerAdapter adapter = new UrlPagerAdapter(this, imageUrls);
        // Also called for the first page, which fills in the "1/n" of the title.
        adapter.setOnPageSelectedListener(new PhotoPageChangeListener(this, adapter));
        // Keeps two pages on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(selectedIndex, false);
        viewPager.setOnTapListener(new PhotoItemClickListener(this));

        // Starts the first auto-hide countdown as the screen opens.
        setDismissTask();
    }

    /** Shows the title bar if hidden, hides it if shown. */
    final void toggle() {
        // Posted rather than run inline, so the toggle happens on the main thread after the
        // current event.
        handler.post(new PhotoToggleTask(this));
    }

    /** (Re)starts the countdown after which the title bar hides itself. */
    final void setDismissTask() {
        // Removing first leaves only one pending hide, so each call restarts the full 3000 ms.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, TITLE_DISMISS_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
