/*
 * A two-level single-choice picker built from a first list (pArray) and a second list (cArray),
 * each with its own label-to-tag map. Tapping a first-list row records pSelected, repaints, and
 * passes that row's tag to phasSelect, so the callback can supply the second list through
 * setCityData. setCityData resets cSelected and makes the second list visible. Tapping a
 * second-list row records cSelected. The sure button passes getData's text and both tags to
 * dialogSure. The clear button resets both selections and empties and hides the second list. show
 * must run before setCityData or clearCity because it creates the adapters they notify, and a
 * callback must be set before any first-list tap or sure.
 */
package com.melteren.sellcars.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melteren.sellcars.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * 功能描述：省市选择提示框
 */

public class MyPandCDialog {
	private Context context;
	private Dialog dialog;
	private TextView sure;
	private TextView clear;
	private TextView title;
	private ListView pListview;
	private ListView cListview;
	private List<String> pArray;
	private List<String> cArray;
	private Map<String, String> pMap;
	private Map<String, String> cMap;
	private ListPAdapter pAdapter;
	private ListCAdapter cAdapter;
	private Dialogcallback dialogcallback;
	/**
	 * pSelected and cSelected are indexes into pArray and cArray, and -1 means nothing is
	 * selected.
	 */
	private int pSelected;
	private int cSelected;

	
	/**
	 * The list is kept by reference, and pAdapter reads it when show runs.
	 */
	public void setData(List<String> array, Map<String, String> map) {
		this.pArray = array;
		this.pMap = map;
	}
	public void setCityData(List<String> array, Map<String, String> map) {
		// A new second list makes the old index meaningless, so the selection is reset before the
		// data is swapped.
		cSelected = -1;
		this.cArray = array;
		this.cMap = map;
		cListview.setVisibility(View.VISIBLE);
		cAdapter.notifyDataSetChanged();
	}
	
	public MyPandCDialog(Context con) {
		this.context = con;
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_checkboxred);
		sure = (TextView) dialog.findViewById(R.id.sure);
		clear = (TextView) dialog.findViewById(R.id.clear);
		pListview = (ListView) dialog.findViewById(R.id.listview);
		cListview = (ListView) dialog.findViewById(R.id.listview2);
		pSelected = -1;
		cSelected = -1;
		
		pListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pSelected = position;
				pAdapter.notifyDataSetChanged();
				// The tag is looked up by the row's label. It is null if the label is not a key in
				// pMap.
				dialogcallback.phasSelect(pMap.get(pArray.get(position)));
			}
		});
		
		cListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cSelected = position;
				// Repainting moves the highlight, because getView styles only the row equal to
				// cSelected.
				cAdapter.notifyDataSetChanged();
			}
		});
		
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextANDTag tt = getData();
				Toast.makeText(context, "sure", 2000);
				dialogcallback.dialogSure(tt.text, tt.ptag, tt.ctag);
				dismiss();
			}
		});
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resetting pSelected and then calling clearCity leaves getData with no selection
				// at all.
				pSelected = -1;
				pAdapter.notifyDataSetChanged();
				clearCity();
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
		pAdapter = new ListPAdapter();
		pListview.setAdapter(pAdapter);
		cAdapter = new ListCAdapter();
		cListview.setAdapter(cAdapter);
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Clears the stored list and map in place, so the objects the caller passed to setCityData are
	 * emptied too. The list view is then hidden until the next setCityData.
	 */
	public void clearCity() {
		cSelected = -1;
		if (cArray != null) {
			cArray.clear();
		}
		if (cMap != null) {
			cMap.clear();
		}
		cAdapter.notifyDataSetChanged();
		cListview.setVisibility(View.GONE);
	}
	
	public TextANDTag getData() {
		TextANDTag tt = new TextANDTag();
		tt.text = "";
		tt.ptag = "";
		tt.ctag = "";
		if (pSelected >= 0 && pSelected < pArray.size()) {
			// A full-width space separates the first-level label from what follows.
			tt.text = tt.text + pArray.get(pSelected) + "　";
			tt.ptag = pMap.get(pArray.get(pSelected));
			if (cSelected >= 0 && cSelected < cArray.size() ) {
				tt.text = tt.text + cArray.get(cSelected);
				tt.ctag = cMap.get(cArray.get(cSelected));
			}else{
				tt.ctag = null;
				tt.text = tt.text + context.getString(R.string.screening_text_hint) + "市";
			}
		}else{
			tt.ptag = null;
			tt.text = context.getString(R.string.screening_text_hint);
		}
		return tt;
	}

	class TextANDTag {
		public String text;
		public String ptag;
		public String ctag;
	}

	/**
	 * getCount returns 0 while cArray is null or empty, so the adapter can be attached before
	 * setCityData runs.
	 */
	public class ListCAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cArray != null && cArray.size() > 0  ? cArray.size() : 0 ;
		}

		@Override
		public Object getItem(int position) {
			return cArray.get(position);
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
				view = LayoutInflater.from(context).inflate(R.layout.adapter_item_checkboxred, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) view.findViewById(R.id.image);
				viewHolder.text = (TextView) view.findViewById(R.id.text);
				viewHolder.item = (LinearLayout) view.findViewById(R.id.item);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			if (cArray != null && cArray.size() > i && cArray.get(i) != null) {
				viewHolder.text.setText(cArray.get(i));
				// Only the row at cSelected is drawn in the selected style. Every other row is
				// drawn as normal, which also clears styling left on recycled views.
				if (i == cSelected) {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_selected));
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.red));
				} else {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_normal));
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.black));
				}
			}
			return view;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView text;
			public LinearLayout item;
		}
	}

	/**
	 * getCount reads pArray.size() directly, so setData must run before show.
	 */
	public class ListPAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return pArray.size();
		}

		@Override
		public Object getItem(int position) {
			return pArray.get(position);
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
				view = LayoutInflater.from(context).inflate(R.layout.adapter_item_checkboxred, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) view.findViewById(R.id.image);
				viewHolder.text = (TextView) view.findViewById(R.id.text);
				viewHolder.item = (LinearLayout) view.findViewById(R.id.item);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			if (pArray != null && pArray.size() > i && pArray.get(i) != null) {
				viewHolder.text.setText(pArray.get(i));
				// Single selection works the same as in the second list, with a highlight only at
				// pSelected.
				if (i == pSelected) {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_selected));
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.red));
				} else {
					viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.checkbox_nor_normal));
					viewHolder.text.setTextColor(context.getResources().getColor(R.color.black));
				}
			}
			return view;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView text;
			public LinearLayout item;
		}
	}

	/**
	 * phasSelect fires on each first-list tap; dialogSure fires once, on sure.
	 */
	public interface Dialogcallback {
		public void dialogSure(String text, String ptag, String ctag);
		public void phasSelect( String ptag);
	}
}
