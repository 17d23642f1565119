/*
 * Keeps the content view and every state view as children of one FrameLayout, each filling it, and
 * switches between them only by visibility. Each show method first hides every state view and the
 * spinner, then shows one view. State views are kept by tag in insertion order. A plain empty view
 * and a spinner are made on first need.
 */
package com.beldetor.business.aution.view.xrefreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Switches a content view between its content and state views (empty, loading). The content is
 * moved into a frame that takes its place in the layout; state views are laid over it. Tapping a
 * state view (for example the empty view's action) calls the retry listener.
 */
public class ContentStateController {

    /**
     * Tag of the built-in empty view; showContent skips it when choosing the first state view
     * added.
     */
    private static final String DEFAULT_EMPTY = "__empty";

    private final Context context;
    private final View contentView;
    private final View.OnClickListener retryListener;
    private final FrameLayout container;
    private final Map<String, View> stateViews = new LinkedHashMap<String, View>();
    private View loadingView;

    public ContentStateController(Context context, View contentView, View.OnClickListener retryListener) {
        this.context = context;
        this.contentView = contentView;
        this.retryListener = retryListener;
        this.container = new FrameLayout(context);

        // The frame takes the content's place in its parent, at the same index and with the same
        // layout params. The content must be removed first, since a view can have only one parent.
        // Without a parent, the frame is left unattached.
        ViewGroup parent = contentView.getParent() instanceof ViewGroup ? (ViewGroup) contentView.getParent() : null;
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(container, index, params);
            container.setId(View.generateViewId());
        }
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds a state view under a tag; it stays hidden until showState(tag). */
    public void addStateView(View view, String tag) {
        if (view == null || tag == null) {
            return;
        }
        // An earlier view under the same tag is removed from the frame; because this is
        // remove-then-put, the tag also moves to the end of the insertion order.
        View old = stateViews.remove(tag);
        if (old != null) {
            container.removeView(old);
        }
        // Detached from any old parent before being added, for the same one-parent rule.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(View.GONE);
        if (retryListener != null) {
            // The listener goes on the whole state view, so a tap anywhere on it retries.
            view.setOnClickListener(retryListener);
        }
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateViews.put(tag, view);
    }

    /** Same as addStateView. */
    public void addEmptyView(View view, String tag) {
        addStateView(view, tag);
    }

    /** Hides the content and shows the state view of tag (a plain "暂无数据" view if unknown). */
    public void showState(String tag) {
        View target = stateViews.get(tag);
        // An unknown or null tag falls back to the built-in empty view.
        if (target == null) {
            target = defaultEmptyView();
        }
        hideStates();
        contentView.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
    }

    /** Same as showState. */
    public void showEmptyView(String tag) {
        showState(tag);
    }

    /**
     * With rows the content shows; with none the first state view added (or the plain empty
     * view).
     */
    public void showContent(int itemCount) {
        if (itemCount > 0) {
            hide();
        } else {
            String first = null;
            // LinkedHashMap iterates in insertion order, so this picks the first state view added,
            // apart from the built-in one.
            for (String tag : stateViews.keySet()) {
                if (!DEFAULT_EMPTY.equals(tag)) {
                    first = tag;
                    break;
                }
            }
            showState(first == null ? DEFAULT_EMPTY : first);
        }
    }

    /** Same as showContent. */
    public void setItemCount(int itemCount) {
        showContent(itemCount);
    }

    /** Shows a spinner over the hidden content. */
    public void showLoading() {
        hideStates();
        contentView.setVisibility(View.GONE);
        loadingView().setVisibility(View.VISIBLE);
    }

    /** Hides every state view and shows the content. */
    public void hide() {
        hideStates();
        contentView.setVisibility(View.VISIBLE);
    }

    private void hideStates() {
        for (View view : stateViews.values()) {
            view.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private View defaultEmptyView() {
        // Registered through addStateView, so it also gets the retry listener and is hidden by
        // hideStates.
        View view = stateViews.get(DEFAULT_EMPTY);
        if (view == null) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText("暂无数据");
            addStateView(text, DEFAULT_EMPTY);
            view = text;
        }
        return view;
    }

    private View loadingView() {
        // The spinner is kept out of stateViews, so it has no click listener and showContent never
        // picks it. It is added to the frame on first need and drawn above the views added before
        // it.
        if (loadingView == null) {
            FrameLayout frame = new FrameLayout(context);
            ProgressBar progressBar = new ProgressBar(context);
            frame.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            frame.setVisibility(View.GONE);
            container.addView(frame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = frame;
        }
        return loadingView;
    }
}
