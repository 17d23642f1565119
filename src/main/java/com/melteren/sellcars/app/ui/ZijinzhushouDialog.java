/*
 * Shows a plain Android Dialog listing the name of each ZijinZhushouActivity.Selected entry and
 * reports the tapped entry through a Dialogcallback. Call setData and setDialogCallback before
 * show. show builds a fresh ListAdapter that reads the shared array field whenever rows are drawn.
 * Tapping a row's text passes that entry to the callback and dismisses the dialog, while the clear
 * view only dismisses it.
 */
package com.melteren.sellcars.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ZijinZhushouActivity;

public class ZijinzhushouDialog {
    private ZijinZhushouActivity.Selected[] array;
	/**
	 * Stores the array itself, so the adapter reads later changes to its elements and calls to
	 * setData that come before the next show.
	 */
	public void setData(ZijinZhushouActivity.Selected[] array) {
		this.array = array;
	}
	
	private Context context;
	private Dialog dialog;
	private TextView clear;
	private ListView listview;
	public ZijinzhushouDialog(final Context con) {
		this.context = con;
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_zijinzhushou);
		
		clear = (TextView) dialog.findViewById(R.id.clear);
		listview = (ListView) dialog.findViewById(R.id.listview);
		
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
	
	public void setTitle(String content){
		dialog.setTitle(content);
	}
	public void show(){
		// A new adapter is built on every show, so an array set after an earlier show is listed
		// the next time the dialog opens.
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		dialog.show();
	}
	public void hide(){
		dialog.hide();
	}
	public void dismiss(){
		dialog.dismiss();
	}

	private ListAdapter adapter;
	public class ListAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Reads array directly, so setData must have supplied a non-null array before show, or
			// counting the rows throws.
			return array.length;
		}

		@Override
		public Object getItem(int arg0) {
			return array[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			// A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
			// a row is first inflated.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_zijinzhushou, null);
				viewHolder = new ViewHolder();
				viewHolder.text = (TextView) convertView.findViewById(R.id.text);
				viewHolder.item = (LinearLayout) convertView.findViewById(R.id.item);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// A null or out-of-range entry skips the text update for that row.
			if(array != null && array.length > i && array[i] != null ){
				viewHolder.text.setText(array[i].name);
			}
			
			// The listener is set again on every bind so that it captures the current position i
			// and, on click, passes array[i] read at that moment.
			viewHolder.text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialogcallback.dialogSure(array[i]);
					dismiss();
				}
			});
			return convertView;
		}
		public class ViewHolder{
			public TextView text;
			public LinearLayout item;
		}
	}
	
	public interface Dialogcallback{
		void dialogSure(ZijinZhushouActivity.Selected selected);
	}
	private Dialogcallback dialogcallback;
}
