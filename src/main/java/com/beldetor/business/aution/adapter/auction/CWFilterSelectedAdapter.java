/*
 * Shows the currently chosen filters as removable tags. The backing list holds items of several
 * entity types, and each bind tests the element with instanceof checks in a fixed order to build
 * its label. Range-style CWCommonFilter items have their "min-max" value1 formatted with the unit.
 * The delete icon gets a FilterSelectedClickListener for the bound position only when a listener
 * was passed to the constructor.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.aution.entity.common.CWCarSeriesChoice;
import com.beldetor.business.aution.entity.common.CWCommonFilter;
import com.beldetor.business.aution.entity.common.CWCommonFilterSelected;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

/**
 * This extends the raw Adapter type, so onBindViewHolder casts the holder to the inner ViewHolder.
 */
public class CWFilterSelectedAdapter extends
        RecyclerView.Adapter
{
    private LayoutInflater inflater;
    /**
     * A mixed list; only the entity types tested in onBindViewHolder get a label.
     */
    private List<Object> filters;
    private OnDeleteListener listener;

    public CWFilterSelectedAdapter(Context context, List<Object> filters,
                                   OnDeleteListener listener)
    {
        this.inflater = LayoutInflater.from(context);
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int position)
    {
        // The second argument is the view type; it is not used because every tag shares one
        // layout.
        View view = inflater.inflate(R.layout.cw_item_as_selected_filter,
                viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The position is stored on the holder each bind because holders are recycled.
        holder.position = position;
        // The checks run in order and the first matching type sets the label.
        if (filters.get(position) instanceof CWASGetfilterDateListComplete) {
            CWASGetfilterDateListComplete dataItem = (CWASGetfilterDateListComplete) filters
                    .get(position);
            holder.tagView.setText(CommonUtils
                    .toSafeString(dataItem.getSessionDate()));
        } else if (filters.get(position) instanceof CWCityALLByAuctionPlace) {
            CWCityALLByAuctionPlace dataItem = (CWCityALLByAuctionPlace) filters
                    .get(position);
            holder.tagView.setText(CommonUtils.toSafeString(dataItem.getName()));
        } else if (filters.get(position) instanceof CWCarSeriesChoice) {
            CWCarSeriesChoice dataItem = (CWCarSeriesChoice) filters.get(position);
            // If the choice name contains "不限", only the group name is shown. Otherwise group and
            // name are joined, e.g. group "A" and name "B" give "AB".
            if (CommonUtils.toSafeString(dataItem.getName()).contains("不限")) {
                holder.tagView.setText(CommonUtils.toSafeString(dataItem.getGroupName()));
            } else {
                holder.tagView.setText(CommonUtils.toSafeString(dataItem.getGroupName()) + CommonUtils.toSafeString(dataItem.getName()));
            }
        } else if (filters.get(position) instanceof CWCommonFilter) {
            CWCommonFilter dataItem = (CWCommonFilter) filters.get(position);
            // View types 11, 6, 1 and 10 show the title. All other types treat value1 as a
            // "min-max" range.
            if ((dataItem.getViewType() == 11) || (dataItem.getViewType() == 6) || (dataItem.getViewType() == 1)
                    || (dataItem.getViewType() == 10)) {
                holder.tagView.setText(CommonUtils.toSafeString(dataItem.getTitle()));
            } else {
                String[] values = dataItem.getValue1().split("-");
                if (values.length == 2) {
                    // An upper bound of "0" means open-ended. "5-0" with unit U shows "5U-不限",
                    // while "2-4" shows "2-4U".
                    if (values[1].equals("0")) {
                        holder.tagView.setText(values[0] + dataItem.getUnit() + "-不限");
                    } else {
                        holder.tagView.setText(values[0] + "-" + values[1] + dataItem.getUnit());
                    }
                } else {
                    // A value that does not split into exactly two parts clears the text, so a
                    // recycled tag shows no stale label.
                    holder.tagView.setText("");
                }
            }
        } else if (filters.get(position) instanceof CWCommonFilterSelected) {
            CWCommonFilterSelected dataItem = (CWCommonFilterSelected) filters.get(position);
            holder.tagView.setText(dataItem.getTitle());
        } else if (filters.get(position) instanceof CWCarSeriesChoice) {
            CWCarSeriesChoice dataItem = (CWCarSeriesChoice) filters.get(position);
            holder.tagView.setText(dataItem.getGroupName() + dataItem.getName());
        } else if (filters.get(position) instanceof CWCarPlateAddressChild) {
            CWCarPlateAddressChild dataItem = (CWCarPlateAddressChild) filters.get(position);
            // The label is the province short form joined directly to the city name.
            holder.tagView.setText(dataItem.getProvinceShort() + dataItem.getCityName());
        }
        if (listener != null) {
            // The click handler captures the bind-time position and is rebuilt on every bind.
            holder.deleteView.setOnClickListener(new FilterSelectedClickListener(this, position));
        }
    }

    @Override
    public int getItemCount()
    {
        return filters.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout rootLayout;
        public TextView tagView;
        public ImageView deleteView;
        public int position;

        public ViewHolder(View itemView)
        {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlTag);
            tagView = (TextView) itemView.findViewById(R.id.tvTag);
            deleteView = (ImageView) itemView.findViewById(R.id.ivDel);
        }
    }

    /**
     * Declares no methods; whether the constructor argument is null decides if delete icons get
     * click handlers.
     */
    public static interface OnDeleteListener
    {
    }
}
