/*
 * Presents getAdapterItemCount() item rows, plus one footer row at position getAdapterItemCount()
 * when a custom load-more view is set. getItemViewType, onCreateViewHolder and onBindViewHolder
 * catch that row and send every other row to the overridable item methods. Item positions
 * therefore match adapter positions. The footer is one view instance, wrapped whenever its holder
 * is created.
 */
package com.beldetor.business.aution.view.xrefreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter with an optional load-more footer as its last row. Subclasses give the
 * item count (getAdapterItemCount) and create and bind their item rows; the footer row is added
 * and counted here.
 * <p>
 * Item rows are created through onCreateItemViewHolder, which by default hands over to
 * createItemViewHolder and then to createViewHolder(ViewGroup); rows are bound through
 * onBindItemViewHolder, which by default hands over to bindItemViewHolder. A subclass overrides
 * one method of each chain.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the footer row. */
    public static final int VIEW_TYPE_FOOTER = -404;

    /**
     * Its presence adds one row to getItemCount.
     */
    private View customLoadMoreView;

    /** Number of item rows, without the footer. */
    public abstract int getAdapterItemCount();

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Reached only when a subclass overrides none of the three creation methods; the message
        // names the subclass.
        throw new IllegalStateException(getClass().getName() + " creates no item rows");
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    /**
     * Empty, so rows stay as created unless a subclass binds them.
     */
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * A holder of the subclass's kind around an already built view; by default a plain holder.
     */
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return wrapViewHolder(view);
    }

    public RecyclerView.ViewHolder wrapViewHolder(View view) {
        return new SimpleViewHolder(view);
    }

    /** View type of an item row; 0 unless a subclass has several. */
    public int getAdapterItemViewType(int position) {
        // Item types must not equal VIEW_TYPE_FOOTER; onCreateViewHolder would give such a row the
        // footer view.
        return 0;
    }

    /** Uses view as the load-more footer (null removes it). */
    public void setCustomLoadMoreView(View view) {
        boolean had = customLoadMoreView != null;
        customLoadMoreView = view;
        // Notifies only when the footer row appears or disappears, the only case that changes the
        // row count. Swapping one view for another sends no notification.
        if (had != (view != null)) {
            notifyDataSetChanged();
        }
    }

    /** Same as setCustomLoadMoreView. */
    public void addFooterView(View view) {
        setCustomLoadMoreView(view);
    }

    /** Same as setCustomLoadMoreView. */
    public void setFooterView(View view) {
        setCustomLoadMoreView(view);
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public boolean isFooter(int position) {
        // With 10 items the footer is position 10 and getItemCount() is 11.
        return customLoadMoreView != null && position == getAdapterItemCount();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_TYPE_FOOTER : getAdapterItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER && customLoadMoreView != null) {
            // A view can have only one parent, so the footer is detached from any earlier one
            // before it is wrapped again.
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            customLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SimpleViewHolder(customLoadMoreView);
        }
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row is never bound; only item positions reach onBindItemViewHolder.
        if (!isFooter(position)) {
            onBindItemViewHolder(holder, position);
        }
    }

    /** Holder for the footer and for views without a holder of their own. */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
