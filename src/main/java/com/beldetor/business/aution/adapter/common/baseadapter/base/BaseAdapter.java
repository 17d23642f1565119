/*
 * Abstract RecyclerView adapter base with the holder type fixed and no added members.
 */
package com.beldetor.business.aution.adapter.common.baseadapter.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


}
