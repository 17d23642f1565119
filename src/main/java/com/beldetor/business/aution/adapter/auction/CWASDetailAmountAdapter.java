/*
 * Shows each fare increase as an orange-bordered tag with orange text, filling the row that the
 * base adapter inflates.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.AbstractBaseAdapter;
import com.beldetor.business.aution.entity.auction.CWASDetailAmount;

import java.text.DecimalFormat;
import java.util.List;

public class CWASDetailAmountAdapter extends AbstractBaseAdapter<CWASDetailAmount> {

    public CWASDetailAmountAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected final void bindView(View view, CWASDetailAmount item) {
        CWASDetailAmount fareIncrease = (CWASDetailAmount) item;
        LinearLayout llTag = (LinearLayout) view.findViewById(R.id.llTag);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        // The pattern keeps at most two decimals and drops trailing zeros, so 50.0 shows as "+50元"
        // and 12.5 as "+12.5元".
        tvTag.setText("+" + new DecimalFormat("##0.##").format(fareIncrease.getFareIncreaseAmount()) + "元");
        tvTag.setTextColor(view.getResources().getColor(R.color.font_color_orange));

        // The background and text colour are set on every bind, so a recycled row always ends up
        // with the same tag style.
        llTag.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
    }
}
