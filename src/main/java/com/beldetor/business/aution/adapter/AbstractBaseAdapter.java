/*
 * Base class for list adapters that show one item per row from a list. The constructor stores the
 * context, the row layout and the list, and gets a LayoutInflater. The count and item lookups read
 * that list directly. getView inflates the layout only when no recycled view is passed in, then
 * gives the view and its item to the subclass's bindView.
 */
package com.beldetor.business.aution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private LayoutInflater inflater;
    private int layoutResId;

    public AbstractBaseAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
        this.items = data;
    }

    /**
     * Called for every row, whether new or recycled, so it must set every field it shows rather
     * than rely on what the view held before.
     */
    protected abstract void bindView(View view, T item);

    public final Context getContext() {
        return this.context;
    }

    public final List<T> getItems() {
        return this.items;
    }

    public final List<T> getItemList() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items are inserted or
        // removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(layoutResId, parent, false);
        } else {
            view = convertView;
        }

        T item = getItem(position);
        bindView(view, item);

        return view;
    }
}
