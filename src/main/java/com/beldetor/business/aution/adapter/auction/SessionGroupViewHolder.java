/*
 * View holder for a group header in the expandable session list. It binds the title and count and
 * turns the expand arrow. Setting the state snaps the arrow to a fixed angle, while toggling the
 * expansion plays a short animation.
 */
package com.beldetor.business.aution.adapter.auction;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.view.expandablerecyclerview.ParentViewHolder;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * 场次列表的分组标题
 */
public class SessionGroupViewHolder extends ParentViewHolder {

    /**
     * Group header with a title, a session count and an expand arrow.
     */
    private TextView titleText; //场次标题
    private TextView countText; //场次数量
    /**
     * Assigned once in the constructor; the arrow methods use it without null checks.
     */
    @NonNull
    private final ImageView arrowView; //展开收缩图标

    public SessionGroupViewHolder(@NonNull View itemView) {
        super(itemView);

        // All three views must exist in the item layout; a missing id leaves that field null.
        titleText = itemView.findViewById(R.id.tvTitle);
        countText = itemView.findViewById(R.id.tvSessionCount);
        arrowView = itemView.findViewById(R.id.arrow_expand_imageview);
    }


    /**
     * The count goes through String.valueOf, so 0 displays as "0". It is not treated as a resource
     * id.
     */
    public final void bindGroup(@NonNull SessionGroup sessionGroup) {
        titleText.setText(CommonUtils.toText(sessionGroup.getTitle()));
        countText.setText(String.valueOf(sessionGroup.getSessionCount()));
    }

    /**
     * This sets the arrow's resting angle with no animation: 180 degrees when expanded, 0 when
     * collapsed.
     */
    @SuppressLint("NewApi")
    @Override
    public final void setExpanded(boolean expanded) {
        // The arrow is only turned from Honeycomb on, where setRotation exists; on older versions
        // it keeps its angle.
        super.setExpanded(expanded);

        //set the arrow
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) arrowView.setRotation(180f);
            else arrowView.setRotation(0f);
        }
    }

    @Override
    public final void onExpansionToggled(boolean animated) {
        // The base toggle handling runs before the arrow animation starts.
        super.onExpansionToggled(animated);

        //rotate the icon
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Both animations end at 0 degrees relative to the arrow's current rotation. The
            // starting angle sign only flips the direction of the turn.
            RotateAnimation rotateAnimation;
            if (animated) {
                // The pivot is half the width and height, so the arrow turns about its centre.
                rotateAnimation = new RotateAnimation(180f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-180f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }

            rotateAnimation.setDuration(200);
            // Fill-after keeps the final frame; without it the arrow would snap back when the
            // 200ms animation ends.
            rotateAnimation.setFillAfter(true);
            // A view animation is drawn on top of the rotation property set by setExpanded,
            // without changing that property.
            arrowView.startAnimation(rotateAnimation);
        }
    }
}
