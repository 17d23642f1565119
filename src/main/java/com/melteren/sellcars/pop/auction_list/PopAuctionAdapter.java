/*
 * RecyclerView adapter that shows each auction's title using the same row layout as
 * AuctionListAdapter. It sets no highlight and no click handling.
 */
package com.melteren.sellcars.pop.auction_list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.AuctionBean;

import java.util.List;

public class PopAuctionAdapter extends RecyclerView.Adapter<PopAuctionAdapter.MyViewHolder> {

    private final List<AuctionBean.DataBean> auctionList;

    public PopAuctionAdapter(List<AuctionBean.DataBean> auctionList) {
        this.auctionList = auctionList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from Application.getContext() instead of the parent's context.
        // Passing parent with attachToRoot false still applies the RecyclerView's layout params to
        // the row.
        View v = LayoutInflater.from(Application.getContext()).inflate(R.layout.item_pop_auction, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference, so changes to the caller's list appear after the
        // caller notifies the adapter.
        return auctionList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AuctionBean.DataBean bean = auctionList.get(position);
        // No text colour is set, so every title keeps the colour from the layout.
        holder.tv_auction_title.setText(bean.getTitle());

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_auction_title;

        public MyViewHolder(View view) {
            super(view);
            tv_auction_title = (TextView) view.findViewById(R.id.tv_auction_title);
        }
    }
}
