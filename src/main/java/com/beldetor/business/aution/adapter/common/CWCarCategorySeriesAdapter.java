/*
 * Lists car series choices in a single row layout, where a choice with id 0 is drawn as a gray
 * group header and any other choice as a selectable entry. onBindViewHolder derives the header
 * case, the selection styling and the click wiring from the item at each position. getSeries
 * returns the adapter's own list, so what that list holds is what the next bind shows. Clicks go
 * to a CategorySeriesClickListener created on each bind.
 */
package com.beldetor.business.aution.adapter.common;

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
import com.beldetor.business.aution.entity.common.CWCarSeriesChoice;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

public class CWCarCategorySeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CWCarSeriesChoice> series;
    private LayoutInflater inflater;
    SeriesClickListener itemClickListener;

    /**
     * Kept to resolve colour resources while binding.
     */
    private Context context;

    public CWCarCategorySeriesAdapter(List<CWCarSeriesChoice> series, Context context) {
        this.series = series;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only rows bound after this call get click handlers that use the new listener.
     */
    public final void setItemClickListener(SeriesClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SeriesClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cw_item_series_car_category_choice_title2, parent,
                false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
        CWCarSeriesChoice item = series.get(position);

        // Selection is styled on every bind, header or not, and both branches set state explicitly
        // so a recycled holder loses earlier styling; a selected row shows the check icon and an
        // orange title.
        if (item.isSelected()) {
            seriesHolder.checkImage.setVisibility(View.VISIBLE);
            seriesHolder.checkImage.setImageResource(R.mipmap.cw_icon_right);
            seriesHolder.titleText.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        } else {
            seriesHolder.checkImage.setVisibility(View.GONE);
            seriesHolder.titleText.setTextColor(context.getResources().getColor(R.color.font_color_tab_select));
        }

        // An id of 0 marks a group header: the header text is shown, the content layout hidden and
        // the background set to the header gray; any other id gets the reverse, with a white
        // background.
        boolean isGroupName = item.getId() == 0;
        seriesHolder.groupTitleText.setVisibility(isGroupName ? View.VISIBLE : View.GONE);
        seriesHolder.contentLayout.setVisibility(isGroupName ? View.GONE : View.VISIBLE);
        if (isGroupName) {
            seriesHolder.groupTitleText.setText(CommonUtils.toSafeString(item.getGroupName()));
            seriesHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.lighter3_gray));
        } else {
            seriesHolder.titleText.setText(CommonUtils.toSafeString(item.getName()));
            seriesHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
        }

        // Header rows get no click handler here; a handler is attached only to entries, and only
        // when a listener has been set.
        if (itemClickListener != null && !isGroupName) {
            seriesHolder.rootLayout.setOnClickListener(new CategorySeriesClickListener(this, seriesHolder,
                    position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Used only to separate recycling pools, since every type inflates the same layout.
        return series.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    public final List<CWCarSeriesChoice> getSeries() {
        return series;
    }

    final class SeriesViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        LinearLayout contentLayout;
        TextView groupTitleText;
        TextView titleText;
        ImageView checkImage;

        public SeriesViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rlRoot);
            contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
            groupTitleText = (TextView) view.findViewById(R.id.tvSeriesTitle);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            checkImage = (ImageView) view.findViewById(R.id.ivCheck);
        }
    }
}
