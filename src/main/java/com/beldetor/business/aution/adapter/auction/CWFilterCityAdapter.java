/*
 * Fills one tag TextView per city item for a list adapter built on AbstractBaseAdapter with a
 * fixed tag layout. showCount sets the tag width and decides whether a positive car count is added
 * after the name. The item's selected flag picks orange or gray text and a matching border
 * background.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.AbstractBaseAdapter;
import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.utils.DensityUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

public class CWFilterCityAdapter extends AbstractBaseAdapter<CWCityALLByAuctionPlace> {

    /**
     * Set once in the constructor and used on every bind.
     */
    private boolean showCount;

    public CWFilterCityAdapter(Context context,
                               List<CWCityALLByAuctionPlace> data, boolean showCount) {
        super(context, R.layout.cw_item_common_filter2_tag2, data);
        this.showCount = showCount;
    }

    @Override
    protected final void bindView(View view, CWCityALLByAuctionPlace item) {
        CWCityALLByAuctionPlace dataItem = (CWCityALLByAuctionPlace) item;

        TextView text = (TextView) view.findViewById(R.id.tvTag);
        // The cast requires the tag's parent to be a LinearLayout. The width is reset on every
        // bind: 94dp when counts are shown, 70dp otherwise.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
        if (showCount) {
            params.width = DensityUtils.dip2px(
                    getContext(), 94f);
            text.setLayoutParams(params);
        } else {
            params.width = DensityUtils.dip2px(
                    getContext(), 70f);
            text.setLayoutParams(params);
        }

        if (dataItem.isSelected()) {
            // The count appears only when showCount is set and it is above zero. A name "X" with
            // 12 cars becomes "X" followed by "(12)" inside a colored font tag, which
            // Html.fromHtml renders.
            if (showCount && dataItem.getAuctionCarCount() > 0) {
                text.setText(Html.fromHtml(CommonUtils.toSafeString(dataItem.getName() + "<font color='#ff7901'>" + "(" + dataItem.getAuctionCarCount() + ")" + "</font>")));
            } else {
                text.setText(CommonUtils.toSafeString(dataItem.getName()));
            }
            // The selected and unselected branches build the same text and differ only in text
            // color and background drawable.
            text.setTextColor(view.getResources().getColor(
                    R.color.font_color_orange));
            text.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        } else {
            if (showCount && dataItem.getAuctionCarCount() > 0) {
                text.setText(Html.fromHtml(CommonUtils.toSafeString(dataItem.getName() + "<font color='#ff7901'>" + "(" + dataItem.getAuctionCarCount() + ")" + "</font>")));
            } else {
                text.setText(CommonUtils.toSafeString(dataItem.getName()));
            }
            text.setTextColor(view.getResources().getColor(
                    R.color.font_border_gray));
            text.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
        }

    }
}
