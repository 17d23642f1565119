/*
 * Wraps the caller's adapter in HeaderGridAdapter, which puts headers.size() × columnCount() cells
 * in front of the data cells. The first cell of each header row is the FullWidthContainer holding
 * the header; the others are RowFiller views sized to the header's height. The container is
 * measured to the grid's inner width rather than to one column. The click listener is wrapped to
 * subtract the header cells. The inner adapter's changes reach the grid through the wrapper's
 * observer. The header list and the column count are shared by the grid and its inner classes and
 * are read again on every count and view request.
 */
package com.beldetor.business.aution.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can show views above its cells, each header taking a whole row, like the
 * "全国" tag over the city grid of the city filter.
 * <p>
 * Positions given to the {@link AdapterView.OnItemClickListener} are positions in the adapter
 * passed to {@link #setAdapter(ListAdapter)}, so header rows never shift them; taps on a header
 * row are left to the header's own listeners.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * List order is row order: the header added first is on top.
     */
    private final List<FullWidthContainer> headers = new ArrayList<>();
    private HeaderGridAdapter wrapper;
    /**
     * Holds only the value passed to setNumColumns. When it is 0 or negative (AUTO_FIT is -1),
     * columnCount asks GridView instead.
     */
    private int numColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a view shown as a full row above the cells. Headers added after setAdapter show up
     * with the next data change.
     */
    public void addHeaderView(View view) {
        FullWidthContainer container = new FullWidthContainer(getContext());
        // A View can have only one parent; addView would throw IllegalStateException if the header
        // were still attached elsewhere.
        ViewGroup oldParent = (ViewGroup) view.getParent();
        if (oldParent != null) {
            oldParent.removeView(view);
        }
        container.addView(view);
        headers.add(container);
        // The header count changes getCount, so the wrapper must announce the change. Before
        // setAdapter there is nothing to notify.
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
        // The number of cells a header row takes depends on the column count.
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** Columns per row; before the first layout an auto-fit grid counts as one column. */
    int columnCount() {
        if (numColumns > 0) {
            return numColumns;
        }
        int measured = getNumColumns();
        return measured > 0 ? measured : 1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the previous adapter from notifying a wrapper the grid no longer
        // uses.
        if (wrapper != null) {
            wrapper.release();
        }
        // A null adapter leaves wrapper null, which addHeaderView, setNumColumns and the click
        // wrapper all check for.
        wrapper = adapter == null ? null : new HeaderGridAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: two headers in a 4-column grid take cells 0–7, so grid position 9
                // reports data position 1. Header and filler cells give negative values and are
                // dropped, and so are positions past the data. The id is passed on unchanged.
                int dataPosition = position - headers.size() * columnCount();
                if (dataPosition >= 0 && wrapper != null && dataPosition < wrapper.adapter.getCount()) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    /** Holds a header and measures it across the whole grid instead of one column. */
    private final class FullWidthContainer extends FrameLayout {

        FullWidthContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            // This is the grid width less its horizontal padding. It is 0 before the grid is
            // measured, and then the spec GridView supplied is used as is.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Empty cell filling the rest of a header row; it takes the header's height so the next row
     * starts below the header.
     */
    private static final class RowFiller extends View {
        private final View header;

        RowFiller(Context context, View header) {
            super(context);
            this.header = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the header's last measured height, so a filler matches the header only once
            // the header has been measured; before that it is 0 tall.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /** Puts the header rows in front of the cells of the wrapped adapter. */
    private final class HeaderGridAdapter extends BaseAdapter {
        final ListAdapter adapter;
        /**
         * Relays the wrapped adapter's notifications, so callers keep notifying their own adapter
         * and the grid still refreshes.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        /**
         * Recomputed on every call, with nothing cached, so a header or column change takes effect
         * at the next notify.
         */
        private int headerCells() {
            return headers.size() * columnCount();
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int dataPosition = position - headerCells();
            return dataPosition >= 0 ? adapter.getItem(dataPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int dataPosition = position - headerCells();
            return dataPosition >= 0 ? adapter.getItemId(dataPosition) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list consult isEnabled, which disables every header and
            // filler cell.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int dataPosition = position - headerCells();
            return dataPosition >= 0 && adapter.isEnabled(dataPosition);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int dataPosition = position - headerCells();
            // Header cells are never recycled into data cells.
            return dataPosition >= 0 ? adapter.getItemViewType(dataPosition) : ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position < cells) {
                // Example with 3 columns: positions 3, 4 and 5 belong to the second header.
                // Position 3 (3 % 3 == 0) returns the container itself; positions 4 and 5 each get
                // a new filler.
                FullWidthContainer header = headers.get(position / columnCount());
                if (position % columnCount() == 0) {
                    return header;
                }
                // A filler is created on every call; convertView is not reused for it.
                return new RowFiller(parent.getContext(), header);
            }
            // Subtracting the header cells maps a grid cell back to the caller's adapter, the same
            // arithmetic that getItem, getItemId and the click wrapper use.
            return adapter.getView(position - cells, convertView, parent);
        }
    }
}
