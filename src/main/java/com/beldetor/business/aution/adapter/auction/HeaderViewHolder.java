/*
 * Holds the views of an xrefreshview-style header row (text area, arrow, done icon, hint, time and
 * progress bar) as an expandable-list parent holder. The views are looked up once in the
 * constructor and exposed as public fields for outside code to change. The expansion and selection
 * callbacks add nothing to ParentViewHolder.
 */
package com.beldetor.business.aution.adapter.auction;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.view.expandablerecyclerview.ParentViewHolder;

public class HeaderViewHolder extends ParentViewHolder {

    /**
     * Public constant 180, fixed for every instance.
     */
    public final int flipAngle = 180;

    public RelativeLayout textContainer;

    public ProgressBar progressBar;
    public ImageView arrowView;
    public ImageView okView;
    public TextView timeView;
    public TextView hintView;


    /**
     * An id missing from the inflated layout leaves the matching field null.
     */
    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        textContainer = (RelativeLayout) itemView.findViewById(R.id.xrefreshview_header_text);
        arrowView = (ImageView) itemView.findViewById(R.id.xrefreshview_header_arrow);
        okView = (ImageView) itemView.findViewById(R.id.xrefreshview_header_ok);
        hintView = (TextView) itemView.findViewById(R.id.xrefreshview_header_hint_textview);
        timeView = (TextView) itemView.findViewById(R.id.xrefreshview_header_time);
        progressBar = (ProgressBar) itemView.findViewById(R.id.xrefreshview_header_progressbar);
    }

    /**
     * Only forwards to ParentViewHolder. final stops subclasses from changing expansion handling.
     */
    @SuppressLint("NewApi")
    @Override
    public final void onExpansionChanged(boolean expanded) {
        super.onExpansionChanged(expanded);
    }

    /**
     * Also only forwards to the parent class, and is likewise final.
     */
    @Override
    public final void onSelectionChanged(boolean bool) {
        super.onSelectionChanged(bool);
    }
}
