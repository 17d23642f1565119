/*
 * Base activity that, while in the foreground, listens for MessageReceiver broadcasts and answers
 * one with a single re-login prompt. It also builds the image display options and sets the
 * empty-layout error message, both on fields inherited from UIActivity. Each instance registers
 * with ExitAppUtil in onCreate and removes itself in onDestroy.
 */
package com.melteren.sellcars.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.receiver.MessageReceiver;
import com.melteren.sellcars.tools.PushSysMesssageController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import helper.ExitAppUtil;

import ui.UIActivity;

public class AppUIActivity extends UIActivity {

	/**
	 * Set in onResume and cleared in onPause, so showDialogLogin only builds a dialog while this
	 * activity is on screen.
	 */
	private boolean isActivityShow = false;
	private MessageReceiver messageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// run first does MessageReceiver's own work through super, then tries to show the login
		// prompt on this activity.
		messageReceiver = new MessageReceiver() {
			@Override
			public void run(Context context) {
				super.run(context);
				showDialogLogin();
			}
		};
		
		// Loading, empty-URI and failed images all use the same placeholder. Images are cached in
		// memory and on disk, and EXIF orientation is honoured.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_img)
				.showImageForEmptyUri(R.drawable.loading_img)
				.showImageOnFail(R.drawable.loading_img)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		
		mEmptyLayout.setErrorMessage(getString(R.string.error_message2));
		
		ExitAppUtil.getInstance().addActivity(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		isActivityShow = true;
		// Registration here pairs with unregistration in onPause. Unregistering a receiver that is
		// not registered throws IllegalArgumentException, so the two calls must stay in these
		// matching callbacks.
		registerReceiver(messageReceiver, new IntentFilter(MessageReceiver.Action));
	}
	@Override
	protected void onPause() {
		super.onPause();
		isActivityShow = false;
		unregisterReceiver(messageReceiver);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitAppUtil.getInstance().removeActivity(this);
	}
	
	public void showDialogLogin() {
		// showDialog is a static flag shared by every activity. Clearing it before the dialog
		// opens means only the first visible receiver shows the prompt, until other code sets the
		// flag true again.
		if (PushSysMesssageController.showDialog && isActivityShow) {
			PushSysMesssageController.showDialog = false;// 只弹出一次
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您的身份已经过期，是否重新登录?");
			builder.setTitle("提示");
			builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Opens the login screen with the "isBegin" extra set to true, leaving this
					// activity on the back stack.
					Intent it = new Intent(AppUIActivity.this, Login.class).putExtra("isBegin", true);
					startActivity(it);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Cancelling does not just close the prompt; it calls Application.restart.
					Application.restart();
				}
			});

			builder.create().show();
		}
	}
}
