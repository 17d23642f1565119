/*
 * A dialog for entering a whole-number amount. data is seeded by setData, shown by show (empty
 * when zero, with the cursor at the end), and updated on every keystroke by the TextWatcher. The
 * sure button sends data to the callback and dismisses. The clear button only dismisses and leaves
 * data as last typed, so the next show redisplays that value.
 */
package com.melteren.sellcars.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.melteren.sellcars.R;

import helper.StringUtil;

/**
 * 
 * 功能描述：资金助手付款金额输入框
 */

public class UseZijinzhushouDialog {
	private Context context;
	private Dialog dialog;
	private TextView sure;
	private TextView clear;
	private EditText txt_fukuanjine;
	private Dialogcallback dialogcallback;
	/**
	 * data holds the current amount, and 0 stands for an empty field.
	 */
	private int data;
	
	public void setData(int data) {
		this.data = data;
	}
	
	public UseZijinzhushouDialog(Context con) {
		this.context = con;
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_use_zijinzhushou);
		sure = (TextView) dialog.findViewById(R.id.sure);
		clear = (TextView) dialog.findViewById(R.id.clear);
		txt_fukuanjine = (EditText) dialog.findViewById(R.id.txt_fukuanjine);
		
		txt_fukuanjine.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringUtil.isEmpty(s.toString())) {
					// The whole text is parsed, so the field must hold only digits within int
					// range.
					data = Integer.valueOf(s.toString());
				}else{
					// Empty text maps to 0, which matches how show displays 0 as an empty field.
					data = 0;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sends the value parsed at the last text change, not a fresh read of the field.
				dialogcallback.dialogSure(data);
				dismiss();
			}
		});
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void setTitle(String content) {
		dialog.setTitle(content);
	}

	public void show() {
		// Zero is shown as an empty field so the user types over nothing.
		if (data == 0) {
			txt_fukuanjine.setText("");
		}else{
			txt_fukuanjine.setText(data + "");
		}
		// Moves the cursor to the end of any prefilled amount.
		txt_fukuanjine.setSelection(txt_fukuanjine.getText().length());
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface Dialogcallback {
		public void dialogSure(int data);
	}
}
