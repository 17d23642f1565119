/*
 * Forwards a click on the adapter's add tile to the add-file listener the adapter holds at click
 * time, and does nothing when none is set.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.view.View;

final class AddButtonClickListener implements View.OnClickListener {

	final UploadFileAdapter adapter;

	AddButtonClickListener(UploadFileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if(this.adapter.addFileClickListener != null) {
			this.adapter.addFileClickListener.onClick(view);
		}

	}
}
