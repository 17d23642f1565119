/*
 * Provides an EditText that regroups its text into blocks of four separated by spaces after every
 * change and then places the cursor. Each of the three constructors attaches the same TextWatcher.
 * Only onTextChanged acts.
 */
package com.melteren.sellcars.app.zxzf;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BanKEditText extends EditText {
	/**
	 * Guards re-entry: setText inside onTextChanged fires onTextChanged again. The outer call sets
	 * this to true first, so the nested call only resets it to false and returns.
	 */
	private boolean isRun = false;
	private String formattedText = "";

	public BanKEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBankCardTypeOn();
	}

	public BanKEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBankCardTypeOn();
	}

	public BanKEditText(Context context) {
		super(context);
		setBankCardTypeOn();
	}

	private void setBankCardTypeOn() {
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (isRun) {
					isRun = false;
				} else {
					isRun = true;
					int index = 0;
					// Existing spaces are stripped and the groups are rebuilt. The loop test index
					// + 4 < length leaves no trailing space, so "123456789" becomes "1234 5678 9"
					// and "12345678" becomes "1234 5678".
					String newStr = s.toString().replace(" ", "");
					formattedText = "";
					// 每4位数字后插入一个空格
					for (; index + 4 < newStr.length(); index += 4) {
						formattedText += newStr.substring(index, index + 4) + " ";
					}
					formattedText += newStr.substring(index, newStr.length());
					// The cursor position is read before setText replaces the content.
					int i = BanKEditText.this.getSelectionStart();
					BanKEditText.this.setText(formattedText);
					try {
						// On an insertion that leaves the cursor at 5, 10 and so on, it moves one
						// step right past the new space. For example, typing "5" after "1234"
						// gives "1234 5" with the cursor at 6.
						if (i % 5 == 0 && before == 0) {
							//光标运动方向向右
							if (i + 1 <= formattedText.length())
								BanKEditText.this.setSelection(i + 1);
							else
								BanKEditText.this.setSelection(formattedText.length());
						} else if (before == 1 && i < formattedText.length()) {
							//光标运动方向向左
							BanKEditText.this.setSelection(i);
						} else if (before == 0 && i < formattedText.length()) {
							//使用输入法输入
							BanKEditText.this.setSelection(i);
						} else {
							BanKEditText.this.setSelection(formattedText.length());
						}
					} catch (Exception e) {
					}

				}

			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Inserts mText into mEditText at this view's own cursor position, not at mEditText's cursor.
	 */
	private void insertText(EditText mEditText, String mText) {
		mEditText.getText().insert(this.getSelectionStart(), mText);// 在光标所在位置插入文字
	}

}
