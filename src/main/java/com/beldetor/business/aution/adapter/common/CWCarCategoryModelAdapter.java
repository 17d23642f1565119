/*
 * Binds every model to the same row layout whatever its type, showing only the model name in the
 * content area. Row clicks go to a CategoryModelClickListener built on each bind, and only when
 * itemClickListener is non-null.
 */
package com.beldetor.business.aution.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.common.CWCarModelChoice;

import java.util.List;

/**
 * The models of a series, one row each.
 */
public class CWCarCategoryModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CWCarModelChoice> models;
    private LayoutInflater inflater;
    private ModelClickListener itemClickListener;

    public CWCarCategoryModelAdapter(List<CWCarModelChoice> models, Context context) {
        this.models = models;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The same layout serves series rows in CWCarCategorySeriesAdapter, so the parts this
        // adapter does not use are hidden at bind time.
        View view = inflater.inflate(R.layout.cw_item_series_car_category_choice_title2, parent, false);
        holder = new ModelViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelViewHolder modelHolder = (ModelViewHolder) holder;
        // On every bind the view found by tvSeriesTitle is hidden and the one found by llContent
        // is shown, so a recycled holder always displays as a plain entry.
        modelHolder.c.setVisibility(View.GONE);

        modelHolder.b.setVisibility(View.VISIBLE);
        modelHolder.d.setText(models.get(position).getName());

        if (itemClickListener != null) {
            modelHolder.a.setOnClickListener(new CategoryModelClickListener(this, modelHolder, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type only keeps RecyclerView's recycling pools apart; onCreateViewHolder ignores it
        // and inflates one layout.
        return models.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    final class ModelViewHolder extends RecyclerView.ViewHolder {
        LinearLayout a;
        LinearLayout b;
        TextView c;
        TextView d;
        ImageView e;

        public ModelViewHolder(View view) {
            super(view);
            a = (LinearLayout) view.findViewById(R.id.llRoot);
            b = (LinearLayout) view.findViewById(R.id.llContent);
            c = (TextView) view.findViewById(R.id.tvSeriesTitle);
            d = (TextView) view.findViewById(R.id.tvTitle);
            e = (ImageView) view.findViewById(R.id.ivCheck);
        }
    }

    public interface ModelClickListener {
    }
}
