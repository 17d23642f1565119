/*
 * Base activity that shows a status title while a socket connection is down, driven by a broadcast
 * receiver. onCreate builds that receiver, sets image display options that use one drawable for
 * loading, empty and failed images, and registers the activity with ExitAppUtil. onResume
 * registers the receiver and onPause unregisters it.
 */
package app.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import helper.ExitAppUtil;

import receiver.OnSocketStatusReceiver;

import ui.UIActivity;

public class AppUIActivity extends UIActivity {
	OnSocketStatusReceiver socketStatusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once in onCreate, before the first onResume registers this same instance.
		socketStatusReceiver = new OnSocketStatusReceiver() {

			@Override
			public void run(Context context, String Describe,
					boolean IsSocketStatus, boolean IsNetwork) {
				SocketStatusReceiverRun(context, Describe, IsSocketStatus,
						IsNetwork);
			}
		};
		getActionBar().setDisplayHomeAsUpEnabled(false);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_img)
				.showImageForEmptyUri(R.drawable.loading_img)
				.showImageOnFail(R.drawable.loading_img).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.build();
		mEmptyLayout.setErrorMessage(getString(R.string.error_message2));
		ExitAppUtil.getInstance().addActivity(this);

	}

	public void SocketStatusReceiverRun(Context context, String Describe,
			boolean IsSocketStatus, boolean IsNetwork) {
		// Socket down: the status title shows Describe, and its spinner is visible only when
		// IsNetwork is true; socket up: the title is hidden.
		if (IsSocketStatus == false) {
			 View view = setStatusTitleShowOrHide(true);
			  TextView textView_status_title = (TextView)
			  view.findViewById(R.id.textView_status_title);
			  textView_status_title.setText(Describe); ProgressBar
			  progress_bar_status_title = (ProgressBar)
			  view.findViewById(R.id.progress_bar_status_title);
			  if(IsNetwork) progress_bar_status_title.setVisibility(View.VISIBLE);
			  else progress_bar_status_title.setVisibility(View.GONE);
			 
		}else {
			setStatusTitleShowOrHide(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(socketStatusReceiver, new IntentFilter(
				OnSocketStatusReceiver.Action));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver listens only while the activity
		// is resumed.
		unregisterReceiver(socketStatusReceiver);

	}

}
