/*
 * Generic RecyclerView adapter base whose subclasses keep their rows in the shared, initially
 * empty items list.
 */
package com.beldetor.business.aution.adapter.common;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    protected List<T> items = new ArrayList<>();
}
