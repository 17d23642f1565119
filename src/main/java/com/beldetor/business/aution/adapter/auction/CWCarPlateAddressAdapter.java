/*
 * Lists provinces in a RecyclerView, with one row per entry showing its short name. A selected
 * entry gets an orange title and a check icon; the others get a plain title and no icon. The row
 * layout's series-title part is always hidden here. Each holder sets the row background to white
 * once, when it is created. Selection is read from the entries on every bind, so changing it means
 * updating the list items and notifying the adapter.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;

import java.util.List;

public class CWCarPlateAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CWCarPlateAddress> addresses;

    private LayoutInflater inflater;

    private Context context;

    OnItemClickListener listener;

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CWCarPlateAddressAdapter(List<CWCarPlateAddress> addresses, Context context) {
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cw_item_series_car_category_choice_title2, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddressViewHolder myHolder = (AddressViewHolder) holder;
        // Visibility is reset on every bind so a recycled row never keeps the state of its earlier
        // item.
        myHolder.seriesTitle.setVisibility(View.GONE);
        myHolder.content.setVisibility(View.VISIBLE);

        // Both branches set the icon's visibility and the title colour, so a row recycled from a
        // selected item cannot carry orange into an unselected one.
        if (addresses.get(position).isSelected()) {
            myHolder.check.setVisibility(View.VISIBLE);
            myHolder.check.setImageResource(R.mipmap.cw_icon_right);
            myHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        } else {
            myHolder.check.setVisibility(View.GONE);
            myHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_blank));
        }
        myHolder.title.setText(addresses.get(position).getProvinceShort());

        if (listener != null) {
            // The handler receives this adapter, the holder and the position. It is attached only
            // if a listener was set before the row was bound.
            myHolder.root.setOnClickListener(new PlateAddressClickListener(this, myHolder, position));
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Returns the list the adapter reads from, so selection flags changed through it show on the
     * next bind.
     */
    public final List<CWCarPlateAddress> getAddresses() {
        return addresses;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    final class AddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        LinearLayout content;
        TextView seriesTitle;
        TextView title;
        ImageView check;

        public AddressViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.rlRoot);
            content = (LinearLayout) view.findViewById(R.id.llContent);
            seriesTitle = (TextView) view.findViewById(R.id.tvSeriesTitle);
            title = (TextView) view.findViewById(R.id.tvTitle);
            check = (ImageView) view.findViewById(R.id.ivCheck);

            // The background does not depend on the item, so it is set once per holder and not on
            // each bind.
            root.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
        }
    }
}
