/*
 * Keeps a header of zero height above one content child and drives three flags: refreshing,
 * loadingMore and loadComplete. A downward drag at the content's top is intercepted and turned
 * into header height, and release past headerHeight calls startRefresh. startRefresh opens the
 * header and calls the listener; stopRefresh then shows a done message for pinnedTime and closes
 * the header. Load-more comes from the RecyclerView scroll listener or callers such as XScrollView
 * through startLoadMore, and ends with stopLoadMore or setLoadComplete. The footer is looked up
 * again on each change through findFooter.
 */
package com.beldetor.business.aution.view.xrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.business.aution.view.xrefreshview.callback.FooterView;
import com.beldetor.business.aution.view.xrefreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Pull-to-refresh and load-more container for one content view (usually a RecyclerView).
 * <p>
 * Pulling the content down while it is at its top shows the header; releasing past the header
 * height starts a refresh (listener a()). Load-more (listener b()) starts when a RecyclerView is
 * scrolled to its last row (auto load-more) or when the footer is tapped. The footer is the
 * adapter's custom load-more view when it is a FooterView (see BaseRecyclerAdapter).
 * <p>
 * Short names kept by the screens: c() starts a refresh, d() ends it, e() ends a load-more.
 */
public class XRefreshView extends LinearLayout {

    /** Refresh and load-more callbacks: a() refresh, b() load more. */
    public interface XRefreshViewListener {
        void a();

        /**
         * Called only from startLoadMore, so never while refreshing, loading, complete, or with
         * pull-load off.
         */
        void b();
    }

    /** Listener with empty callbacks; screens override what they need. */
    public static abstract class a implements XRefreshViewListener {
        @Override
        public void a() {
        }

        @Override
        public void b() {
        }
    }

    /** Sees every touch event the view receives, before it is handled. */
    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private static final float DRAG_RATE = 0.5f;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    /**
     * 56dp in pixels, 168 at density 3. It is both the open size during a refresh and the pull
     * height that triggers one.
     */
    private final int headerHeight;
    private final int touchSlop;

    private View contentView;
    private XRefreshViewListener listener;
    private TouchEventListener touchEventListener;
    /**
     * Last footer found by findFooter. It is cached so attachTo and setFooterEnabled run only when
     * the adapter's footer view changes.
     */
    private FooterView footer;
    private ValueAnimator headerAnimator;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal = false;
    private int pinnedTime = 0;

    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set by setLoadComplete(true). It is cleared by a new refresh or setLoadComplete(false), and
     * while it is true startLoadMore does nothing.
     */
    private boolean loadComplete;

    private float downX;
    private float downY;
    /**
     * True from the move that claimed the gesture until its up or cancel; it decides whether
     * onTouchEvent moves the header.
     */
    private boolean dragging;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 means the list moved toward its end, so scrolling back up at the last row
            // does not load. startLoadMore drops repeats while a load runs.
            if (dy > 0 && autoLoadMore && isAtLastItem(recyclerView)) {
                startLoadMore();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        headerView = new LinearLayout(context);
        headerView.setOrientation(HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        headerText.setPadding(headerHeight / 6, 0, 0, 0);
        headerView.addView(headerProgress);
        headerView.addView(headerText);
        // Added at index 0 before any XML child, so onViewAdded skips it, and it stays hidden
        // until its height is set.
        addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first child besides the header becomes the content; later children are never
        // checked for scroll or load-more.
        if (child != headerView && contentView == null) {
            contentView = child;
            // The content takes the remaining height.
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The cast holds because LinearLayout gives its children LinearLayout.LayoutParams.
            // Height 0 with weight 1 fills what the header leaves, so the content shrinks as the
            // header grows.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = 0;
            params.weight = 1;
            child.setLayoutParams(params);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(scrollListener);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == contentView) {
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).removeOnScrollListener(scrollListener);
            }
            contentView = null;
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    /** How long (ms) the header stays after a refresh ends, showing that it finished. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = Math.max(0, pinnedTime);
    }

    /** true lets horizontal drags through to the content instead of treating them as pulls. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        FooterView footerView = findFooter();
        if (footerView != null) {
            footerView.setFooterEnabled(enable);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the header and asks the listener to refresh. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // A new refresh restarts paging: the no-more flag clears and the footer goes back to idle.
        loadComplete = false;
        headerText.setText("正在刷新...");
        headerProgress.setVisibility(VISIBLE);
        animateHeader(headerHeight);
        FooterView footerView = findFooter();
        if (footerView != null) {
            footerView.reset();
        }
        if (listener != null) {
            listener.a();
        }
    }

    /** Ends a refresh: the header shows "刷新完成" for the pinned time, then closes. */
    public void stopRefresh() {
        // Returns only when no refresh runs and the header is shut. Otherwise the done text shows,
        // and repeated calls restart the delay because the pending close is dropped first.
        if (!refreshing && headerView.getLayoutParams().height == 0) {
            return;
        }
        refreshing = false;
        headerProgress.setVisibility(GONE);
        headerText.setText("刷新完成");
        removeCallbacks(closeHeader);
        postDelayed(closeHeader, pinnedTime);
    }

    private final Runnable closeHeader = new Runnable() {
        @Override
        public void run() {
            // A refresh started during the pinned delay keeps the header open.
            if (!refreshing) {
                animateHeader(0);
            }
        }
    };

    /** Asks the listener for the next page, unless loading, complete or disabled. */
    public void startLoadMore() {
        if (!pullLoadEnable || loadingMore || loadComplete || refreshing) {
            return;
        }
        loadingMore = true;
        FooterView footerView = findFooter();
        if (footerView != null) {
            footerView.show();
            footerView.setLoadMore(true);
        }
        if (listener != null) {
            listener.b();
        }
    }

    /** Ends a load-more; the footer goes back to its idle state (or "no more" when complete). */
    public void stopLoadMore() {
        loadingMore = false;
        FooterView footerView = findFooter();
        if (footerView != null) {
            // If setLoadComplete(true) came during the load, the footer keeps its no-more text
            // instead of going idle.
            if (loadComplete) {
                footerView.onComplete();
            } else {
                footerView.reset();
            }
        }
    }

    /**
     * true: there is no more data, load-more stops and the footer says so; false: load-more
     * works again.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        // Also ends a running load, so the last page can be reported through this call alone.
        loadingMore = false;
        FooterView footerView = findFooter();
        if (footerView != null) {
            if (complete) {
                footerView.onComplete();
            } else {
                footerView.reset();
            }
        }
    }

    /** Same as startRefresh. */
    public void c() {
        startRefresh();
    }

    /** Same as stopRefresh. */
    public void d() {
        stopRefresh();
    }

    /** Same as stopLoadMore. */
    public void e() {
        stopLoadMore();
    }

    /**
     * When the adapter's custom load-more view is a FooterView, returns it, attaching it and
     * syncing its enabled state the first time. Otherwise returns the cached footer, which is null
     * until one has been found.
     */
    private FooterView findFooter() {
        if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                View custom = ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
                if (custom instanceof FooterView) {
                    if (footer != custom) {
                        footer = (FooterView) custom;
                        footer.attachTo(this);
                        footer.setFooterEnabled(pullLoadEnable);
                    }
                    return footer;
                }
            }
        }
        return footer;
    }

    private boolean isAtLastItem(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty list never counts as at its end.
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            last = -1;
            for (int position : positions) {
                last = Math.max(last, position);
            }
        } else {
            return !recyclerView.canScrollVertically(1);
        }
        // For a BaseRecyclerAdapter with a footer the count includes the footer row: with 10
        // items, position 10 must be visible. Without a footer, position 9 is enough.
        return last >= adapter.getItemCount() - 1;
    }

    private boolean canContentScrollUp() {
        // Direction -1 asks whether the content can still scroll toward its top; a pull may open
        // the header only when it cannot.
        return contentView != null && ViewCompat.canScrollVertically(contentView, -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventListener != null) {
            touchEventListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnable || refreshing || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With moveForHorizontal false any downward drag past the slop counts; with it
                // true the drag must also be more vertical than horizontal.
                boolean vertical = !moveForHorizontal || Math.abs(dy) > Math.abs(dx);
                if (dy > touchSlop && vertical && !canContentScrollUp()) {
                    dragging = true;
                    // Resetting downY makes the header grow from 0 instead of jumping by the slop
                    // distance.
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, never below 0: with headerHeight 168px, a 400px drag
                // gives 200px and the release text.
                int height = (int) Math.max(0, (event.getY() - downY) * DRAG_RATE);
                setHeaderHeight(height);
                headerText.setText(height >= headerHeight ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Decides on the height reached: at least headerHeight starts a refresh, which
                // animates 200px down to 168px, and less animates the header shut.
                if (headerView.getLayoutParams().height >= headerHeight) {
                    startRefresh();
                } else {
                    animateHeader(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private void animateHeader(int target) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        int from = headerView.getLayoutParams().height;
        if (from == target) {
            return;
        }
        headerAnimator = ValueAnimator.ofInt(from, target);
        headerAnimator.setDuration(250);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending close and a running animation so neither touches the view after it
        // leaves the window.
        removeCallbacks(closeHeader);
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
