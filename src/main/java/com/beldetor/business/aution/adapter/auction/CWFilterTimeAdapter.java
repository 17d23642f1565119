/*
 * Binds auction session date items into a list layout that shows the date name and the session
 * count. A selected item turns both texts orange and adds a check icon to the right of the count.
 * An unselected item turns them gray and removes the icon.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.AbstractBaseAdapter;
import com.beldetor.business.aution.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

public class CWFilterTimeAdapter extends AbstractBaseAdapter<CWASGetfilterDateListComplete> {

    private int position = 0;

    public CWFilterTimeAdapter(Context context,
                               List<CWASGetfilterDateListComplete> data) {
        super(context, R.layout.cw_item_filter_time, data);
    }

    @Override
    protected final void bindView(View view, CWASGetfilterDateListComplete item) {
        CWASGetfilterDateListComplete dataItem = (CWASGetfilterDateListComplete) item;

        TextView text1 = (TextView) view.findViewById(R.id.text);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        text1.setText(dataItem.getSessionDateName());
        // The count goes through toSafeString before it is set as the text.
        text2.setText(CommonUtils.toSafeString(dataItem.getSessionCount()));

        if (dataItem.isSelected()) {
            text1.setTextColor(getContext().getResources().getColor(R.color.font_color_orange));
            text2.setTextColor(getContext().getResources().getColor(R.color.font_color_orange));
            // The icon is drawn at its intrinsic size to the right of the count text. The else
            // branch clears it with nulls so a reused row does not keep it.
            Drawable rightDrawable = getContext().getResources().getDrawable(R.mipmap.cw_icon_right);
            text2.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            text1.setTextColor(getContext().getResources().getColor(
                    R.color.font_border_gray));
            text2.setTextColor(getContext().getResources().getColor(
                    R.color.font_border_gray));
            text2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
