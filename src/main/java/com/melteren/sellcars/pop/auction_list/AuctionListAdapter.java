/*
 * ListView adapter that shows auction titles and colours the row whose ID equals the stored
 * auction ID red, and every other row white. setCheckPosition only stores the ID and does not
 * notify, so rows change colour the next time getView runs for them.
 */
package com.melteren.sellcars.pop.auction_list;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.bean.AuctionBean;
import com.melteren.sellcars.tools.MyApplication;

import java.util.List;

public class AuctionListAdapter extends BaseAdapter {

    private final List<AuctionBean.DataBean> auctionList;
    /**
     * Null until set; in that case equals is false for every bean, so no row is red.
     */
    private String paimaiId;

    public AuctionListAdapter(List<AuctionBean.DataBean> auctionList) {

        this.auctionList = auctionList;
    }

    public void setCheckPosition(String PaiMaiID) {
        this.paimaiId = PaiMaiID;
    }

    @Override
    public int getCount() {
        return auctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item clicks must use the position to find the auction.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already has its holder in the tag, which avoids repeating the
        // findViewById lookup.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(MyApplication.getContext(), R.layout.item_pop_auction, null);
            viewHolder = ViewHolder.fromValues(convertView);
            convertView.setTag(viewHolder);
        }

        AuctionBean.DataBean bean = auctionList.get(position);
        viewHolder.tv_auction_title.setText(bean.getTitle());
        // getID must not be null, or this call throws; if several beans share the stored ID, all
        // of them are red.
        if (bean.getID().equals(paimaiId)) {
            viewHolder.tv_auction_title.setTextColor(Color.parseColor("#ff0000"));
        } else {
            // Both branches set the colour so that a recycled row does not keep a red title from
            // an earlier auction.
            viewHolder.tv_auction_title.setTextColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    /**
     * 辅助ViewHolder 提升加载效率
     */
    static class ViewHolder {
        TextView tv_auction_title;

        private ViewHolder(TextView tv_auction_title) {
            this.tv_auction_title = tv_auction_title;
        }

        public static ViewHolder fromValues(View view) {
            return new ViewHolder((TextView) view.findViewById(R.id.tv_auction_title));
        }
    }
}
