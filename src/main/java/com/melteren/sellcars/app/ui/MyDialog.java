/*
 * A multi-select list dialog whose selection state lives in one boolean array shared by the
 * adapter, the buttons and the caller. setData stores the labels, a label-to-tag map and optional
 * checked flags, then show builds a fresh adapter and opens the dialog. Tapping a row flips that
 * row's flag and restyles the row in place. The clear button resets every flag and redraws the
 * list. The sure button joins the checked labels and their tags through getData, passes both
 * strings to the callback and dismisses. setData and setDialogCallback must come before show and
 * before a tap on sure, because the adapter and the handlers read those fields directly.
 */
package com.melteren.sellcars.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.sellcars.R;

import java.util.Map;

/**
 * 
 * 功能描述：多选提示框
 */

public class MyDialog {
	private  Context context;
	private  Dialog dialog;
	private  TextView sure;
	private  TextView clear;
	private  TextView title;
	private  ListView listview;
	/**
	 * Entries in array are the labels in display order. arrayboolean[i] is the checked flag for
	 * array[i], and map turns a label into its tag.
	 */
	private  String[] array;
	private  boolean[] arrayboolean;
	private  Map<String, String> map;
	private  ListAdapter adapter;
	private  Dialogcallback dialogcallback;
	
	public   interface Dialogcallback{
		public void dialogSure(String text, String tag);
	}

	public   void setData(String[] array, Map<String, String> map, boolean[] arrayboolean) {
		this.array = array;
		// A null flag array, or one whose length differs from the label count, is replaced by an
		// all-false array, so index i always matches array[i]. For example, 5 labels with a
		// 3-element flag array give 5 unchecked rows.
		if (arrayboolean == null || arrayboolean.length != array.length) {
			this.arrayboolean = new boolean[array.length]; 
		}else{
			// The caller's array is kept by reference, so row taps write into the same array the
			// caller passed in.
			this.arrayboolean = arrayboolean;
		}
		this.map = map;
	}
	
	/**
	 * Returns the live flag array, so it reflects every tap and clear made so far.
	 */
	public   boolean[] getBooleanArray() {
		return arrayboolean;
	}


	public  MyDialog(Context con) {
		this.context = con;
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_checkboxred);

		sure = (TextView) dialog.findViewById(R.id.sure);
		clear = (TextView) dialog.findViewById(R.id.clear);
		listview = (ListView) dialog.findViewById(R.id.listview);

		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getData is built from the flags at the moment of the tap, so the callback sees
				// exactly what is checked on screen.
				TextANDTag tt = getData();
				dialogcallback.dialogSure(tt.text, tt.tag);
				dismiss();
			}
		});
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the flags change here; notifyDataSetChanged makes getView repaint each
				// visible row in its unchecked style.
				for (int i = 0; i < arrayboolean.length; i++) {
					arrayboolean[i] = false;
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	public   void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public   void setTitle(String content) {
		dialog.setTitle(content);
	}

	public   void show() {
		// A new adapter on every show rebuilds the list from whatever setData last stored.
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		dialog.show();
	}
	public   void hide() {
		dialog.hide();
	}

	public   void dismiss() {
		dialog.dismiss();
	}


	/**
	 * Joins the checked entries in array order. Example: labels {A,B,C}, flags {true,false,true},
	 * map A->1 and C->3. The loop builds "A,C," and "1,3,", and trimming the last character gives
	 * "A,C" and "1,3". With nothing checked, tag becomes null and text becomes the hint string.
	 */
	public  TextANDTag getData() {
		TextANDTag tt = new TextANDTag();
		tt.text = "";
		tt.tag = "";
		for (int i = 0; i < arrayboolean.length; i++) {
			if (arrayboolean[i]) {
				String key = array[i];
				// A label missing from map yields null, which string concatenation adds as the
				// text "null".
				String val = map.get(key);
				tt.text = tt.text + key + ",";
				tt.tag = tt.tag + val + ",";
			}
		}
		// 去掉末尾的逗号
		if (tt.tag == null || tt.tag.equals("")) {
			tt.tag = null;
		} else {
			tt.tag = tt.tag.substring(0, tt.tag.length() - 1);
		}
		// The empty-text case stands for no row checked, and the screen shows the hint resource
		// instead.
		if (tt.text == null || tt.text.equals("")) {
			tt.text = context.getString(R.string.screening_text_hint);
		} else {
			tt.text = tt.text.substring(0, tt.text.length() - 1);
		}
		return tt;
	}

	/**
	 * A pair holding the joined display text and the joined tags that getData returns.
	 */
	class TextANDTag {
		public String text;
		public String tag;
	}

	
	public   class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int identifier, View view, ViewGroup parent) {
			final int i = identifier;
			ViewHolder viewHolder;
			if (view == null) {
				// The inflated row must contain the ids image, text and item.
				view = LayoutInflater.from(context).inflate(R.layout.adapter_item_checkboxred, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) view.findViewById(R.id.image);
				viewHolder.text = (TextView) view.findViewById(R.id.text);
				viewHolder.item = (LinearLayout) view.findViewById(R.id.item);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Rows past the end of array, or with a null label, keep whatever text and style the
			// recycled view last showed.
			if (array != null && array.length > i && array[i] != null) {
				viewHolder.text.setText(array[i]);
				if (arrayboolean[i]) {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_selected));
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.red));
				} else {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_normal));
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.black));
				}
			}
			// The listener is set again on every getView because a recycled row can stand for a
			// different position. The captured i ties the tap to this position. The handler
			// restyles by child index, so the item layout must hold the image at child 0 and the
			// TextView at child 1.
			viewHolder.item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The flag is flipped first, and the style is then chosen from the new value.
					arrayboolean[i] = !arrayboolean[i];
					if (arrayboolean[i]) {
						((LinearLayout) view).getChildAt(0).setBackground(context.getResources()
								.getDrawable(R.drawable.checkbox_nor_selected));
						((TextView) ((LinearLayout) view).getChildAt(1)).setTextColor(context.getResources().getColor(
								R.color.red));
					} else {
						((LinearLayout) view).getChildAt(0).setBackground(context.getResources()
								.getDrawable(R.drawable.checkbox_nor_normal));
						((TextView) ((LinearLayout) view).getChildAt(1)).setTextColor(context.getResources().getColor(
								R.color.black));
					}
				}
			});
			return view;
		}

		public   class ViewHolder {
			public ImageView image;
			public TextView text;
			public LinearLayout item;
		}
	} 
}
