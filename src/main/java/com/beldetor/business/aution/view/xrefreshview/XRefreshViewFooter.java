/*
 * Shows one of three states with a spinner and a text: idle, loading or complete, tracked by the
 * loading and complete flags. XRefreshView moves it between them through setLoadMore, reset and
 * onComplete, and shows or hides it through setFooterEnabled.
 */
package com.beldetor.business.aution.view.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.business.aution.view.xrefreshview.callback.FooterView;

/**
 * Load-more footer that loads on tap: "点击加载更多", a spinner with "正在加载..." while loading, and
 * "没有更多数据了" once the list is complete.
 */
public class XRefreshViewFooter extends LinearLayout implements FooterView {

    private final ProgressBar progressBar;
    private final TextView hintView;
    private final int defaultHeight;
    private boolean loading;
    private boolean complete;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 48dp in pixels, used as the minimum height and as the reported height before the first
        // layout.
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(defaultHeight);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        hintView = new TextView(context);
        hintView.setPadding(defaultHeight / 6, 0, 0, 0);
        addView(progressBar);
        addView(hintView);
        // reset() runs inside the constructor, so an idleText override runs before the subclass's
        // own fields are set and must not depend on them.
        reset();
    }

    /** Text shown while idle. */
    protected String idleText() {
        return "点击加载更多";
    }

    @Override
    public void attachTo(XRefreshView xRefreshView) {
        // Each call replaces the click listener, so the last refresh view attached gets the
        // clicks.
        setOnClickListener(new FooterClickListener(this, xRefreshView));
    }

    @Override
    public int getFooterHeight() {
        // getHeight() is 0 before layout, so the default is reported then, for example 96px at
        // density 2.
        return getHeight() > 0 ? getHeight() : defaultHeight;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onComplete() {
        loading = false;
        // The complete state holds until reset or setLoadMore(false).
        complete = true;
        progressBar.setVisibility(GONE);
        hintView.setText("没有更多数据了");
    }

    @Override
    public void reset() {
        loading = false;
        complete = false;
        progressBar.setVisibility(GONE);
        hintView.setText(idleText());
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setFooterEnabled(boolean enabled) {
        if (enabled) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void setLoadMore(boolean loading) {
        if (loading) {
            this.loading = true;
            progressBar.setVisibility(VISIBLE);
            hintView.setText("正在加载...");
        } else {
            // Ending a load returns to idle and also clears complete.
            reset();
        }
    }
}
