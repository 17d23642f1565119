/*
 * A message popup with a title, body text, a close icon and an optional button row. setData and
 * isShowBtn only store values, and show copies them into the views. Changes made after show
 * therefore appear only on the next show. The close icon just dismisses. The button row dismisses
 * and then calls the callback if one is set.
 */
package com.melteren.sellcars.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;

public class MyMessageDialog {

	private Context context;

	private Dialog dialog;

	private LinearLayout ll_btn;

	private ImageView img_close;

	private TextView txt_title;

	private TextView txt_context;

	/**
	 * This title is used unless the two-argument setData replaces it.
	 */
	private String str_title = "消息内容";

	private String str_context;

	private Dialogcallback dialogcallback;

	/**
	 * The button row stays hidden unless isShowBtn(true) is called before show.
	 */
	private boolean isShowBtn = false;

	public void setData(String title, String contxet) {
		str_context = contxet;
		str_title = title;
	}

	public void setData(String contxet) {
		str_context = contxet;
	}

	public void isShowBtn(boolean isShowBtn) {
		this.isShowBtn = isShowBtn;
	}

	public interface Dialogcallback {
		void dialogSure();
	}

	public MyMessageDialog(Context con) {
		this.context = con;
		dialog = new Dialog(context);
		// The window title bar is removed, and the heading is shown in txt_title instead.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_message);

		img_close = (ImageView) dialog.findViewById(R.id.img_close);
		ll_btn = (LinearLayout) dialog.findViewById(R.id.ll_btn);
		txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		txt_context = (TextView) dialog.findViewById(R.id.txt_context);

		img_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ll_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// A callback is optional here, so the button works as a plain close when none is
				// set.
				if (dialogcallback != null) {
					dialogcallback.dialogSure();
				}
			}
		});
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void show() {
		txt_title.setText(str_title);
		txt_context.setText(str_context);
		// GONE, rather than INVISIBLE, lets the row take no space when hidden.
		ll_btn.setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
