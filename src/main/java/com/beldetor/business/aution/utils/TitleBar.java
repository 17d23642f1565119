/*
 * attach finds or builds the shared bar view, and the constructor then binds its three TextViews.
 * attach tries, in order: a bar already present under id cwTitleBar, a placeholder that was
 * already replaced and tagged, a layoutTitle placeholder to fill or replace, and finally the
 * content root. A bar that replaced a placeholder carries the id layoutTitle, so the tag is what
 * lets later TitleBars recognise it. The setters return this, so calls can be chained.
 */
package com.beldetor.business.aution.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;

/**
 * The title bar of a module screen: a back button, the title and an optional right button.
 * <p>
 * The bar (layout cw_layout_title_bar) is attached once per screen and reused by every later
 * TitleBar of the same screen: it replaces the layout's layoutTitle placeholder (taking over its
 * id and visibility, so hiding layoutTitle hides the bar), or otherwise goes on top of the
 * content. Create it after setContentView.
 */
public final class TitleBar {

    private final Activity activity;
    private final View bar;
    private final TextView backView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Activity activity) {
        this.activity = activity;
        this.bar = attach(activity);
        this.backView = (TextView) bar.findViewById(R.id.cwTitleBack);
        this.titleView = (TextView) bar.findViewById(R.id.cwTitleText);
        this.rightView = (TextView) bar.findViewById(R.id.cwTitleRight);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBar.this.activity.onBackPressed();
            }
        });
    }

    /** Sets the title and hides the right button. */
    public TitleBar setTitle(String title) {
        setTitleText(title);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        rightView.setVisibility(View.INVISIBLE);
        rightView.setOnClickListener(null);
        return this;
    }

    /** Changes only the title text. */
    public TitleBar setTitleText(String title) {
        titleView.setText(title == null ? "" : title);
        return this;
    }

    /** Sets the title and shows a right button with the given text and click action. */
    public TitleBar setRightButton(String title, String rightText, View.OnClickListener listener) {
        setTitleText(title);
        rightView.setText(rightText == null ? "" : rightText);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(listener);
        return this;
    }

    public View getView() {
        return bar;
    }

    private static View attach(Activity activity) {
        // A bar added by an earlier TitleBar on this screen is returned, so two TitleBars on one
        // screen drive the same views.
        View existing = activity.findViewById(R.id.cwTitleBar);
        if (existing != null) {
            return existing;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflating against content with attachToRoot false gives the bar layout params from the
        // layout's own size without adding it. The height reads below need those params.
        View bar = LayoutInflater.from(activity).inflate(R.layout.cw_layout_title_bar, content, false);

        View placeholder = activity.findViewById(R.id.layoutTitle);
        // Checked before any change because the bar that replaced the placeholder no longer has
        // the cwTitleBar id, so the lookup above missed it.
        if (placeholder != null && Boolean.TRUE.equals(placeholder.getTag(R.id.cwTitleBar))) {
            // The bar already took the placeholder's place (and id).
            return placeholder;
        }
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) placeholder.getParent();
            if (placeholder instanceof ViewGroup) {
                // A real title container: the bar goes inside it.
                ((ViewGroup) placeholder).removeAllViews();
                ((ViewGroup) placeholder).addView(bar, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, bar.getLayoutParams().height));
            } else {
                // Reusing the placeholder's index and layout params puts the bar in the same slot
                // with the same margins and weight. Only the width is forced to MATCH_PARENT, and
                // the height is taken from the bar layout.
                int index = parent.indexOfChild(placeholder);
                ViewGroup.LayoutParams params = placeholder.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = bar.getLayoutParams().height;
                bar.setVisibility(placeholder.getVisibility());
                // The placeholder is removed before the bar takes its id, so
                // findViewById(R.id.layoutTitle) then finds only the bar.
                parent.removeViewAt(index);
                bar.setId(R.id.layoutTitle);
                parent.addView(bar, index, params);
                // Marks the bar so later TitleBars find it under the placeholder's id.
                bar.setTag(R.id.cwTitleBar, Boolean.TRUE);
                return bar;
            }
            return bar;
        }

        // With no content view, the bar is returned unattached: the setters still work, but
        // nothing shows.
        if (content == null) {
            return bar;
        }
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
            ((LinearLayout) root).addView(bar, 0);
        } else {
            // Any other root is wrapped in a vertical layout under the bar.
            LinearLayout wrapper = new LinearLayout(activity);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            if (root != null) {
                // The root must leave content before it can join the wrapper, because a View can
                // have only one parent.
                content.removeView(root);
            }
            wrapper.addView(bar);
            if (root != null) {
                // Height 0 with weight 1 lets the old root fill all the space under the bar.
                wrapper.addView(root, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            content.addView(wrapper, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return bar;
    }
}
