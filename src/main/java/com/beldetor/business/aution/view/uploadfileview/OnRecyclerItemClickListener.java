/*
 * Abstract RecyclerView item touch listener that declares no behaviour of its own.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.support.v7.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

}
