/*
 * Lists cities in a RecyclerView using the same row layout as the province list. A selected city
 * shows an orange title and a check icon, and the others show a plain title with the icon hidden.
 * The series-title part of the layout is always hidden here. The adapter keeps no selection state
 * of its own and reads each city's flag on every bind, so changes made through getCities appear
 * after the adapter is notified.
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
import com.beldetor.business.aution.entity.common.CWCarPlateAddressChild;

import java.util.List;

public class CWCarPlateAddressChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CWCarPlateAddressChild> cities;

    private LayoutInflater inflater;

    private Context context;

    OnItemClickListener listener;

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CWCarPlateAddressChildAdapter(List<CWCarPlateAddressChild> cities, Context context) {
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cw_item_series_car_category_choice_title2, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CityViewHolder myHolder = (CityViewHolder) holder;
        // Both visibilities are set on every bind because holders are recycled between items.
        myHolder.seriesTitle.setVisibility(View.GONE);
        myHolder.content.setVisibility(View.VISIBLE);

        // Each branch sets the icon and the title colour, so rebinding a recycled row fully
        // replaces its previous selection look.
        if (cities.get(position).isSelected()) {
            myHolder.check.setVisibility(View.VISIBLE);
            myHolder.check.setImageResource(R.mipmap.cw_icon_right);
            myHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        } else {
            myHolder.check.setVisibility(View.GONE);
            myHolder.title.setTextColor(context.getResources().getColor(R.color.font_color_blank));
        }
        myHolder.title.setText(cities.get(position).getCityName());

        if (listener != null) {
            // Rows bound before a listener is set get no click handler until they are bound again.
            myHolder.root.setOnClickListener(new PlateAddressChildClickListener(this, myHolder, position));
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Returns the backing list; the item count and every bind read it directly.
     */
    public final List<CWCarPlateAddressChild> getCities() {
        return cities;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    final class CityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        LinearLayout content;
        TextView seriesTitle;
        TextView title;
        ImageView check;

        public CityViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.rlRoot);
            content = (LinearLayout) view.findViewById(R.id.llContent);
            seriesTitle = (TextView) view.findViewById(R.id.tvSeriesTitle);
            title = (TextView) view.findViewById(R.id.tvTitle);
            check = (ImageView) view.findViewById(R.id.ivCheck);

            // The white background is the same for every city, so it is applied once, when the
            // holder is built.
            root.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
        }
    }
}
