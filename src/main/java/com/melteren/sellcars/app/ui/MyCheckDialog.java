/*
 * Single-choice list dialog. setData supplies the labels, the initially selected index and a map
 * from label to keyword; show builds a fresh adapter and opens the dialog. Tapping a row moves the
 * red checkbox, and clear sets the selection to none. The sure button resolves the selection
 * through getData, passes the text and keyword to the callback, then dismisses. setData must come
 * before show, because the adapter reads the list size.
 */
package com.melteren.sellcars.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.sellcars.R;

import java.util.List;
import java.util.Map;

public class MyCheckDialog {

	private Context context;
	private Dialog dialog;
	private ListView listview;
	private TextView sure, clear;
	private ListAdapter adapter;
	private Dialogcallback dialogcallback;
	private List<String> array;
	/**
	 * −1 means nothing is selected. getData treats any index outside 0..size−1 the same way.
	 */
	private int selected;//选择的数据下标
	private TextView title;
	/**
	 * Maps each displayed label to the keyword passed to dialogSure.
	 */
	private Map<String, String> map;
	
	public void setData(List<String> array, int selected, Map<String, String> map) {
		this.array = array;
		this.selected = selected;
		this.map = map;
	}
	
	public MyCheckDialog(Context con) {
		context = con;
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_checkboxred);// 加载传值页面
		
		sure = (TextView) dialog.findViewById(R.id.sure);
		clear = (TextView) dialog.findViewById(R.id.clear);
		listview = (ListView) dialog.findViewById(R.id.listview);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Only the index is stored; notifyDataSetChanged re-runs getView so the highlight
				// moves to the tapped row.
				selected = position;
				adapter.notifyDataSetChanged();
			}
		});
		
		sure.setOnClickListener(new View.OnClickListener() {//把选中的数据交给回调并关闭对话框
			@Override
			public void onClick(View v) {
				TextANDTag tt = getData();
				dialogcallback.dialogSure(tt.text, tt.tag);
				dismiss();
			}
		});
		
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing only resets the highlight; the dialog stays open until sure or dismiss.
				selected = -1;
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Pairs a displayed label with its keyword for the callback.
	 */
	class TextANDTag {
		public String text, tag;
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void setTitle(String content) {
		dialog.setTitle(content);
	}
	
	public void show() {
		// A new adapter is built on every show, so data set since the last show is picked up.
		adapter = new ListAdapter();
		listview.setAdapter(adapter);
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public TextANDTag getData(){
		TextANDTag tt = new TextANDTag();
		tt.text = "";
		tt.tag = "";
		// For array [A, B]: selected 1 gives text "B" and tag map.get("B"), which is null if "B"
		// is not a key. Selected −1 or 2 gives a null tag and the screening hint string as the
		// text.
		if (selected >= 0 && selected < array.size()) {
			tt.text = array.get(selected);
			tt.tag = map.get(tt.text);
		}else{
			tt.tag = null;
			tt.text = context.getString(R.string.screening_text_hint);
		}
		return tt;
	}
	
	public interface Dialogcallback {
		public void dialogSure(String text, String keyword);
	}
	
	public class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are recycled. The ViewHolder stored as the view's tag means findViewById
			// runs only once per inflated row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_checkboxred, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.text = (TextView) convertView.findViewById(R.id.text);
				viewHolder.item = (LinearLayout) convertView.findViewById(R.id.item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A row with a null or out-of-range label is returned unchanged and keeps whatever a
			// recycled view last showed.
			if (array != null && array.size() > position && array.get(position) != null) {
				viewHolder.text.setText(array.get(position));
				// Both branches set the checkbox and text color explicitly, so a recycled view
				// that was selected before does not keep its red state.
				if (position == selected) {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_selected));// 设置一个选中的界面
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.red));
				} else {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_normal));// 设置一个没选中的界面
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.black));
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView text;
			public LinearLayout item;
		}

	}
}
