/*
 * Built for each bound item, it turns a plain click into an AdapterView-style item click on the
 * adapter's listener, passing the holder's container view and the position captured at bind time.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements View.OnClickListener {

	final UploadFileAdapter adapter;

	final UploadFileAdapter.ItemViewHolder holder;

	final int position;

	ItemClickListener(UploadFileAdapter adapter, UploadFileAdapter.ItemViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if(this.adapter.itemClickListener != null) {
			// There is no AdapterView here, so parent is null and the id is just the position.
			this.adapter.itemClickListener.onItemClick((AdapterView)null, this.holder.container, this.position, (long)this.position);
		}

	}
}
