/*
 * RecyclerView adapter over the list of auction sessions, inflating one row layout per item and
 * forwarding taps to a listener. Rows are grouped by day: a row shows its header only when its
 * formatted date differs from the row above.
 */
package com.melteren.sellcars.app.auction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.model.AuctionModel;

import java.util.List;

public class AuctionAdapter extends RecyclerView.Adapter<AuctionViewHolder> {
    private List<AuctionModel> data;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    public AuctionAdapter(Context mContext, List<AuctionModel> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public AuctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AuctionViewHolder holder = new AuctionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_item_auction, parent, false));
        return holder;
    }


    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(AuctionViewHolder holder, final int position) {
        final AuctionModel am = this.data.get(position);
        // The header flag passed to showData is true for the first row and whenever FormatDate
        // changes; dates A, A, B give true, false, true.
        if (position == 0) {
            holder.showData(am, true);
        } else {
            String topDate = data.get(position - 1).FormatDate;
            LogUtils.e(topDate + " " + am.FormatDate);
            if (topDate.equals(am.FormatDate)) {
                holder.showData(am, false);
            } else {
                holder.showData(am, true);
            }
        }

        // The click handler is attached only if a listener was set before binding, so setting one
        // later affects just rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, am, position);
                }
            });
        }
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AuctionModel item, int position);
    }

}
