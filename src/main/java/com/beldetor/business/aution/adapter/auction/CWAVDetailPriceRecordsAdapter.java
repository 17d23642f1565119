/*
 * Lists bid price records in a refreshable RecyclerView built on BaseRecyclerAdapter. Each row
 * shows a rank, the bid time text and the bid price text from one log entry. The current account
 * is read once at construction to keep its user id. The list is held by reference, so the count
 * and the bound rows always reflect its current contents.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.beldetor.business.aution.view.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class CWAVDetailPriceRecordsAdapter extends BaseRecyclerAdapter {

    private List<CWASDetailBidPriceLog> logs;

    private LayoutInflater inflater;

    private CWAccount account;

    private int userId = 0;

    private Context context;

    private OnRecordClickListener listener;

    public CWAVDetailPriceRecordsAdapter(Context context, List<CWASDetailBidPriceLog> logs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        account = AccountUtils.getCurrentAccount(context);
        this.logs = logs;
        // With no signed-in account, the user id falls back to 0 rather than failing.
        this.userId = account != null ? account.getUserID() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.cw_item_av_detail_price_records, parent, false);
        return new TViewHolder(view);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CWASDetailBidPriceLog item = logs.get(position);
        TViewHolder myHolder = (TViewHolder) holder;
        // The rank is the position plus one, so the first log shows 1. The order of the list
        // passed in decides the ranking.
        myHolder.rank.setText(String.valueOf(position + 1));
        myHolder.date.setText(CommonUtils.toText(item.getBidTimeName()));
        myHolder.price.setText(CommonUtils.toText(item.getBidPriceName()));

        if (listener != null) {
            // The handler gets this adapter and the position, and it is attached only if a
            // listener exists when the row is bound.
            myHolder.root.setOnClickListener(new PriceRecordClickListener(this, position));
        }
    }

    @Override
    public final int getAdapterItemCount() {
        return logs.size();
    }

    /**
     * Wraps an already inflated view in the same holder type that createItemViewHolder builds, so
     * both paths expose the same fields.
     */
    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        return new TViewHolder(view);
    }

    public class TViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView rank;
        public TextView date;
        public TextView price;
        public TextView name;

        public TViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.llRoot);
            rank = (TextView) view.findViewById(R.id.tvRank);
            date = (TextView) view.findViewById(R.id.tvDate);
            price = (TextView) view.findViewById(R.id.tvPrice);
            name = (TextView) view.findViewById(R.id.tvName);
        }
    }

    /**
     * Returns the list this adapter reads from, so changes made through it appear once the
     * RecyclerView is notified.
     */
    public final List<CWASDetailBidPriceLog> getLogs() {
        return this.logs;
    }

    public interface OnRecordClickListener {
    }
}
