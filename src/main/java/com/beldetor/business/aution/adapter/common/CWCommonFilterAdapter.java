/*
 * Shows a flat list of CWCommonFilter items in a RecyclerView, picking a layout and binding steps
 * from each item's viewType and writing user input back into those same filter objects. Several
 * row kinds share selection state through the list. Moving the seek bar deselects tag and
 * check-tag rows of the same selector type. Tapping a check tag clears that type's seek bar, and
 * resetSelection clears rows of a type whose viewType differs from a given one. Taps go out
 * through OnFilterClickListener and deletions through OnDeleteClickListener.
 */
package com.beldetor.business.aution.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.common.CWCarBrandChoice;
import com.beldetor.business.aution.entity.common.CWCarSeriesChoice;
import com.beldetor.business.aution.entity.common.CWCommonFilter;
import com.beldetor.business.aution.utils.filter.CarFilterTypes.FilterField;
import com.beldetor.business.aution.view.RangeSeekBar;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class CWCommonFilterAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The list is kept by reference, and the text watchers, the seek bar callback and
	 * resetSelection change its elements in place. A caller that holds the same list therefore
	 * sees every edit.
	 */
	private List<CWCommonFilter> filters;

	private LayoutInflater inflater;

	private Context context;

	public CWCommonFilterAdapter(List<CWCommonFilter> listData,
			Context context) {
		this.filters = listData;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;

		// viewType comes from the filter through getItemViewType. Values 1 and 3 to 10 each
		// inflate their own layout, while 2 and any other value leave holder as null.
		if (viewType == 1) {
			View view = inflater.inflate(R.layout.cw_item_common_filter_tag,
					parent, false);
			TagViewHolder tagViewHolder = new TagViewHolder(view);
			holder = tagViewHolder;
		} else if (viewType == 2) {
			// view type 2 has no view holder
		} else if (viewType == 3) {
			View view = inflater.inflate(R.layout.cw_item_common_filter_title,
					parent, false);
			TitleViewHolder titleViewHolder = new TitleViewHolder(view);
			holder = titleViewHolder;
		} else if (viewType == 4) {
			View view = inflater.inflate(
					R.layout.cw_item_common_filter_separator, parent, false);
			SeparatorViewHolder separatorViewHolder = new SeparatorViewHolder(
					view);
			holder = separatorViewHolder;
		} else if (viewType == 5) {
			View view = inflater.inflate(
					R.layout.cw_item_common_filter_select, parent, false);
			SelectViewHolder selectViewHolder = new SelectViewHolder(view);
			holder = selectViewHolder;
		} else if (viewType == 6) {
			View view = inflater.inflate(
					R.layout.cw_item_common_filter_check_tag, parent, false);
			CheckTagViewHolder checkTagViewHolder = new CheckTagViewHolder(view);
			holder = checkTagViewHolder;
		} else if (viewType == 7) {
			View view = inflater.inflate(
					R.layout.cw_item_common_filter_seekbar, parent, false);
			RangeSeekBarViewHolder rsbViewHolder = new RangeSeekBarViewHolder(
					view);
			holder = rsbViewHolder;
		} else if (viewType == 8) {
			View view = inflater.inflate(
					R.layout.cw_item_filter_selected_tag, parent, false);
			RTViewHolder rtViewHolder = new RTViewHolder(view);
			holder = rtViewHolder;
		} else if (viewType == 9) {
			View view = inflater.inflate(R.layout.cw_item_common_filter_tag2,
					parent, false);
			Tag2ViewHolder tagViewHolder = new Tag2ViewHolder(view);
			holder = tagViewHolder;
		} else if (viewType == 10) {
			View view = inflater.inflate(R.layout.cw_item_common_filter_tag_rightimg,
					parent, false);
			RightImgTagViewHolder tagViewHolder = new RightImgTagViewHolder(view);
			holder = tagViewHolder;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The switch asks getItemViewType again for the same position, so each case casts the
		// holder to the type that onCreateViewHolder built for that viewType.
		CWCommonFilter filter = this.filters.get(position);

		switch (getItemViewType(position)) {
		case 1:
			TagViewHolder tagViewHolder = (TagViewHolder) holder;
			tagViewHolder.tagText.setText(filter.getTitle());
			if (filter.isSelected()) {
				tagViewHolder.tagText
						.setBackgroundResource(R.drawable.cw_bg_orange_border_orange);
				tagViewHolder.tagText.setTextColor(context.getResources()
						.getColor(R.color.pure_white));
			} else {
				tagViewHolder.tagText
						.setBackgroundResource(R.drawable.cw_bg_gray_border_gray);
				tagViewHolder.tagText.setTextColor(context.getResources()
						.getColor(R.color.font_border_gray));
			}

			// A click handler is attached only if a filter listener was set before this bind. The
			// position is captured now, so the handler keeps using this index until the row is
			// bound again.
			if (filterClickListener != null) {
				tagViewHolder.rootLayout
						.setOnClickListener(new FilterHeaderClickListener(this,
								tagViewHolder, position));
			}
			break;
		case 2:
			break;
		case 3:
			TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
			titleViewHolder.titleText.setText(filter.getTitle());
			// A missing intro is shown as blank text instead of the previous filter's intro on a
			// recycled row.
			titleViewHolder.titleIntroText.setText(CommonUtils.nullToEmpty(filter.getTitleIntro()));
			titleViewHolder.customTextLayout.setVisibility(filter.isCanEdited()?View.VISIBLE:View.GONE);
			if(filter.isCanEdited()){
				titleViewHolder.startUnitText.setText(filter.getUnit());
				titleViewHolder.endUnitText.setText(filter.getUnit());
				
				titleViewHolder.startInput.removeTextChangedListener(titleViewHolder.startWatcher);
				titleViewHolder.endInput.removeTextChangedListener(titleViewHolder.endWatcher);
				// Each EditText is tagged with the current filter, and the watchers read this tag
				// on every edit. Because the filter is not captured in the watcher, a recycled
				// holder always writes to the filter it was last bound to.
				titleViewHolder.startInput.setTag(filter);
				titleViewHolder.endInput.setTag(filter);
				
				String value = "";
				// value1 holds "start-end". For example, "10-20" fills the start box with 10 and
				// the end box with 20, and "-20" gives an empty start and an end of 20.
				if(filter.isSelected()){
					value = filter.getValue1();
					
					String[] values = value.split("-");
					if(values.length > 0){
						titleViewHolder.startInput.setText(CommonUtils.nullToEmpty(values[0]));
					}
					if(values.length > 1){
						titleViewHolder.endInput.setText(CommonUtils.nullToEmpty(values[1]));
					}
				}
				else{
					// An unselected filter clears both boxes, so a recycled row does not show
					// numbers left over from another filter.
					titleViewHolder.startInput.setText("");
					titleViewHolder.endInput.setText("");
				}
				
				// The previous watchers are removed before the text is set, and new ones are added
				// afterwards, so this bind's setText calls do not reach any watcher.
				titleViewHolder.startWatcher = new StartTextWatcher(titleViewHolder);
				titleViewHolder.endWatcher = new EndTextWatcher(titleViewHolder);
				titleViewHolder.startInput.addTextChangedListener(titleViewHolder.startWatcher);
				titleViewHolder.endInput.addTextChangedListener(titleViewHolder.endWatcher);
			}

			if (filterClickListener != null) {
				titleViewHolder.rootLayout.setOnClickListener(new FilterCheckClickListener(this, titleViewHolder, position));
			}
			
			break;
		case 4:
			break;
		case 5:
			SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
			selectViewHolder.nameText.setText(filter.getTitle());
			
			// Summary text is built only for the CAR_BRAND selector, so every other selector type
			// shows an empty string.
			String text = "";
			FilterField type = filter.getSelectorType();
			if(type == FilterField.CAR_BRAND){
				// The cast assumes that for brand filters getSelectedValue1Obj holds a List of
				// CWCarBrandChoice.
				List<CWCarBrandChoice> choiceList = (List<CWCarBrandChoice>)filter.getSelectedValue1Obj();
				if(CommonUtils.isNotEmpty(choiceList)){
					// Each brand adds "name ", and each of its series adds "name/" followed by a
					// space after the last one. A series whose name is empty or "不限" still adds
					// its slash. For example, brand A with series X and Y gives "A X/Y/ ".
					for (CWCarBrandChoice choice : choiceList) {
						text += CommonUtils.nullToEmpty(choice.getName())+" ";
						if(CommonUtils.isNotEmpty(choice.getSeriesChoiceList())){
							for (CWCarSeriesChoice serieChoice : choice.getSeriesChoiceList()) {
								text += TextUtils.isEmpty(serieChoice.getName()) || "不限".equals(CommonUtils.nullToEmpty(serieChoice.getName()))?"":CommonUtils.nullToEmpty(serieChoice.getName());
								text += "/";
							}
							text += " ";
						}
					}
				}
			}
			
			// Trimming drops the closing space and then one trailing slash is removed. For
			// example, "A X/ B Y/ " becomes "A X/ B Y".
			text = text.trim();
			if(text.endsWith("/")){
				text = text.substring(0, text.length()-1);
			}
			
			selectViewHolder.inputText.setText(text);
			if (filterClickListener != null) {
				selectViewHolder.rootLayout
						.setOnClickListener(new FilterRangeClickListener(this,
								selectViewHolder, position));
			}
			break;
		case 6:
			CheckTagViewHolder checkTagViewHolder = (CheckTagViewHolder) holder;
			checkTagViewHolder.tagText.setText(filter.getTitle());
			if (filter.isSelected()) {
				checkTagViewHolder.checkIcon
						.setImageResource(R.mipmap.cw_icon_sel_selected);
				checkTagViewHolder.tagText.setTextColor(context.getResources()
						.getColor(R.color.font_color_orange));
			} else {
				checkTagViewHolder.checkIcon
						.setImageResource(R.mipmap.cw_icon_sel_normal);
				checkTagViewHolder.tagText.setTextColor(context.getResources()
						.getColor(R.color.font_color_blank));
			}

			if (filterClickListener != null) {
				checkTagViewHolder.rootLayout
						.setOnClickListener(new CheckTagClickListener(position,
								checkTagViewHolder));
			}
			break;
		case 7:
			RangeSeekBarViewHolder rsbViewHolder = (RangeSeekBarViewHolder) holder;
			// The position is stored because this holder is itself the seek bar's listener, and
			// onRangeChanged uses it to find the filter to update.
			rsbViewHolder.position = position;
			if (TextUtils.isEmpty(filter.getTitle2())) {
				rsbViewHolder.titleText.setVisibility(View.GONE);
			} else {
				rsbViewHolder.titleText.setText(filter.getTitle2());
				rsbViewHolder.titleText.setVisibility(View.VISIBLE);
			}
			// The title holds comma-separated numeric stops, and every stop must parse as a float.
			// For example, "0,5,10,20" gives four stops with a range from 0 to 20.
			List<String> seekBarData = Arrays.asList(filter.getTitle().split(","));
			rsbViewHolder.seekBar.setData(seekBarData);
			rsbViewHolder.seekBar.setRange(Float.parseFloat(seekBarData.get(0)),
					Float.parseFloat(seekBarData.get(seekBarData.size() - 1)));
			
			String value = null;
			if(filter.isSelected()){
				value = filter.getValue1();
			}
			
			// The stored range is used only when value1 splits into exactly two parts, such as
			// "5-10". A null value, an empty value or "5-" falls back to the full span from the
			// first stop to the last.
			if(!(value == null || value.split("-").length != 2)){
				String[] values = value.split("-");
				rsbViewHolder.updateMinLabel(values[0], filter.getUnit());
				rsbViewHolder.updateMaxLabel(values[1], filter.getUnit());
				rsbViewHolder.seekBar.setSelectedRange(Float.parseFloat(values[0]),Float.parseFloat(values[1]));
			}
			else{
				rsbViewHolder.updateMinLabel(seekBarData.get(0), filter.getUnit());
				rsbViewHolder.updateMaxLabel(seekBarData.get(seekBarData.size() - 1), filter.getUnit());
			
				rsbViewHolder.seekBar.setSelectedRange(Float.parseFloat(seekBarData.get(0)),
					Float.parseFloat(seekBarData.get(seekBarData.size() - 1)));
			}
			
			break;
		case 8:
			RTViewHolder rtViewHolder = (RTViewHolder) holder;
			rtViewHolder.tagText.setText(filter.getTitle());
			if (filterClickListener != null) {
				rtViewHolder.rootLayout
						.setOnClickListener(new FilterRtClickListener(this,
								rtViewHolder, position));
			}
			break;
		case 9:
			Tag2ViewHolder tag2ViewHolder = (Tag2ViewHolder) holder;
			tag2ViewHolder.tagText.setText(filter.getTitle());
			if (filterClickListener != null) {
				tag2ViewHolder.rootLayout
						.setOnClickListener(new FilterOptionClickListener(this,
								tag2ViewHolder, position));
			}
			break;
		case 10:
			RightImgTagViewHolder rightTagViewHolder = (RightImgTagViewHolder) holder;
			// A type 10 row whose value1 is "newintent" shows only the plain second text and hides
			// the tag with its delete control. Every other row shows the tag, and its delete area
			// gets a handler only if a delete listener is set.
			if(filter.getViewType() == 10 && filter.getValue1().equals("newintent")){
				rightTagViewHolder.tagLayout.setVisibility(View.GONE);
				rightTagViewHolder.tagText2.setVisibility(View.VISIBLE);
				rightTagViewHolder.tagText2.setText(filter.getTitle());
			}
			else{
				rightTagViewHolder.tagLayout.setVisibility(View.VISIBLE);
				rightTagViewHolder.tagText2.setVisibility(View.GONE);
				rightTagViewHolder.tagText.setText(filter.getTitle());
				
				if(deleteListener != null){
					rightTagViewHolder.deleteLayout.setOnClickListener(new FilterRemoveClickListener(this, position));
				}
			}
			if (filterClickListener != null) {
				rightTagViewHolder.rootLayout.setOnClickListener(new FilterTagClickListener(this, rightTagViewHolder, position));
			}
			break;
		default:
			
			break;
		}

	}

	@Override
	public int getItemViewType(int position) {
		// The view type is whatever the filter stores, so the data decides which of the layouts
		// above each row uses.
		CWCommonFilter filtrt = filters.get(position);
		return filtrt.getViewType();
	}

	@Override
	public int getItemCount() {
		return filters.size();
	}

	/**
	 * Returns the live backing list, so callers read the selections and values that the rows
	 * wrote.
	 */
	public final List<CWCommonFilter> getFilters() {
		return this.filters;
	}

	/**
	 * 清除多选项中的单选框选中状态
	 * 
	 * @param type
	 * @param viewType
	 */
	public final void resetSelection(FilterField type, int viewType) {
		// startIndex begins at the last index and endIndex at -1, and the loop narrows them to the
		// span of matching rows. For example, if a type occupies rows 3 to 5 with viewTypes 6, 6
		// and 7, then resetSelection(type, 6) clears row 5 and notifies range (3, 3). Rows 3 and 4
		// keep their state.
		int startIndex = filters.size() - 1;
		int endIndex = -1;

		for (int index = 0; index < filters.size(); ++index) {
			CWCommonFilter filter = filters.get(index);
			if (filter.getSelectorType() == type) {
				if (filter.getViewType() != viewType) {
					// Seek bar rows also lose their stored range, so when rebound they fall back
					// to the full span.
					if (filter.getViewType() == 7) {
						filter.setValue1("");
					}
					filter.setSelected(false);
				}
				if (index < startIndex) {
					startIndex = index;
				}
				if (index > endIndex) {
					endIndex = index;
				}
			}

		}

		// A refresh is sent only if startIndex moved below its starting value, which was the last
		// index.
		if (startIndex != filters.size() - 1) {
			notifyItemRangeChanged(startIndex, endIndex - startIndex + 1);
		}
	}

	/**
	 * This field is read at bind time. Rows bound before it is set keep no filter click handler
	 * until they are bound again.
	 */
	OnFilterClickListener filterClickListener;

	public final void setFilterClickListener(
			OnFilterClickListener onFilterClickListener) {
		this.filterClickListener = onFilterClickListener;
	}

	/**
	 * This field is read only while binding type 10 rows, to attach the delete handler.
	 */
	OnDeleteClickListener deleteListener;

	public final void setDeleteListener(
			OnDeleteClickListener onDeleteClickListener) {
		this.deleteListener = onDeleteClickListener;
	}

	public static interface OnFilterClickListener {

		/**
		 * viewType tells the receiver which row kind was tapped. CheckTagClickListener always
		 * passes 6.
		 */
		void onFilterClick(int position, int viewType);
	}

	public static interface OnDeleteClickListener {

		void onDeleteClick(int position);
	}
	
	final class TagViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;

		TextView tagText;

		public TagViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			tagText = (TextView) itemView.findViewById(R.id.tvTag);
		}

	}

	final class Tag2ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;

		TextView tagText;

		public Tag2ViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			tagText = (TextView) itemView.findViewById(R.id.tvTag);
		}

	}

	/**
	 * Holder for type 3 title rows with optional start and end inputs. It keeps its current
	 * watchers so the next bind can detach them before setting text.
	 */
	final class TitleViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;

		TextView titleText;

		TextView titleIntroText;
		
		LinearLayout customTextLayout;
		
		LinearLayout startLayout;
		
		EditText startInput;
		
		TextView startUnitText;
		
		TextView splitText;
		
		LinearLayout endLayout;
		
		EditText endInput;
		
		TextView endUnitText;

		StartTextWatcher startWatcher;

		EndTextWatcher endWatcher;

		public TitleViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			titleText = (TextView) itemView.findViewById(R.id.tvTitle);
			titleIntroText = (TextView) itemView.findViewById(R.id.tvTitleIntro);
			customTextLayout = (LinearLayout) itemView.findViewById(R.id.llCustomText);
			startLayout = (LinearLayout) itemView.findViewById(R.id.llStart);
			startInput = (EditText) itemView.findViewById(R.id.etStart);
			startUnitText = (TextView) itemView.findViewById(R.id.tvStartUnit);
			splitText = (TextView) itemView.findViewById(R.id.tvSplit);
			endLayout = (LinearLayout) itemView.findViewById(R.id.llEnd);
			endInput = (EditText) itemView.findViewById(R.id.etEnd);
			endUnitText = (TextView) itemView.findViewById(R.id.tvEndUnit);
		}

	}
	
	/**
	 * Rewrites the part of value1 after the dash with the end box text and keeps the part before
	 * it. For example, if value1 is "10-20" and "30" is typed, value1 becomes "10-30".
	 */
	final class EndTextWatcher implements TextWatcher {
		TitleViewHolder holder;
		
		public EndTextWatcher(TitleViewHolder holder){
			this.holder = holder;
		}
		
		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public final void afterTextChanged(Editable s) {
			EditText editText = holder.endInput;
			String value = "";
			CWCommonFilter filter = (CWCommonFilter)editText.getTag();
			// Only editable filters are updated. Any edit marks the filter as selected, even one
			// that empties the box.
			if(filter.isCanEdited()){
				value = filter.getValue1();
				
				value = CommonUtils.nullToEmpty(value);
				String[] values = value.split("-");
				String newValue = "";
				// "-".split("-") gives an empty array, which is the case the else branch handles,
				// so value1 "-" with "30" typed becomes "-30". An empty value1 splits into one
				// empty element and gives "-30" through the first branch.
				if(values.length > 0){
					newValue = values[0] + "-" + String.valueOf(s).trim();
				}
				else{
					newValue = "-" + String.valueOf(s).trim();
				}
				filter.setSelected(true);
				filter.setValue1(newValue);
			}
		}
	}
	
	/**
	 * Rewrites the part of value1 before the dash with the start box text. If value1 is "10-20"
	 * and "15" is typed, it becomes "15-20". If value1 is "" or "10-", split yields at most one
	 * part, so the result is "15-".
	 */
	final class StartTextWatcher implements TextWatcher {
		TitleViewHolder holder;
		
		public StartTextWatcher(TitleViewHolder holder){
			this.holder = holder;
		}
		
		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public final void afterTextChanged(Editable s) {
			EditText editText = holder.startInput;
			String value = "";
			CWCommonFilter filter = (CWCommonFilter)editText.getTag();
			if(filter.isCanEdited()){
				
				
				value = filter.getValue1();
				
				value = CommonUtils.nullToEmpty(value);
				String[] values = value.split("-");
				String newValue = "";
				if(values.length > 1){
					newValue = String.valueOf(s).trim() + "-" + values[1];
				}
				else{
					newValue = String.valueOf(s).trim() + "-";
				}
				filter.setSelected(true);
				filter.setValue1(newValue);
			}
		}
	}

	final class SeparatorViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;

		TextView separatorText;

		public SeparatorViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			separatorText = (TextView) itemView.findViewById(R.id.tvSeparator);
		}

	}

	final class SelectViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;

		TextView nameText;

		TextView inputText;

		public SelectViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			nameText = (TextView) itemView.findViewById(R.id.tvName);
			inputText = (TextView) itemView.findViewById(R.id.tvInput);
		}

	}

	final class CheckTagViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;

		ImageView checkIcon;

		TextView tagText;

		public CheckTagViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			checkIcon = (ImageView) itemView.findViewById(R.id.ivCheck);
			tagText = (TextView) itemView.findViewById(R.id.tvTag);
		}

	}

	/**
	 * Holder for type 7 rows. It listens to its own seek bar and writes the rounded range back
	 * into the filter at the stored position.
	 */
	final class RangeSeekBarViewHolder extends RecyclerView.ViewHolder
			implements RangeSeekBar.OnRangeChangedListener {
		LinearLayout rootLayout;

		TextView titleText;

		LinearLayout rangeLayout;

		TextView minText;

		TextView maxText;

		TextView splitText;

		RangeSeekBar seekBar;

		int position;

		public RangeSeekBarViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			titleText = (TextView) itemView.findViewById(R.id.tvTitle);
			rangeLayout = (LinearLayout) itemView.findViewById(R.id.llRang);
			minText = (TextView) itemView.findViewById(R.id.tvMin);
			splitText = (TextView) itemView.findViewById(R.id.tvSplit);
			maxText = (TextView) itemView.findViewById(R.id.tvMax);
			seekBar = (RangeSeekBar) itemView.findViewById(R.id.seekBar);
			seekBar.setOnRangeChangedListener(this);
		}

		@Override
		public final void onRangeChanged(float minValue, float maxValue,
				boolean isFromUser) {
			// Only changes flagged as coming from the user are written back. Other changes leave
			// the filter and the labels untouched.
			if (isFromUser) {
				
				// Math.rint rounds to the nearest integer and sends halves to the even neighbour.
				// For example, 4.6 and 19.4 give the value "5-19", and 4.5 rounds to 4.
				int min = (int) Math.rint(minValue);
				int max = (int) Math.rint(maxValue);

				CWCommonFilter filter = (CWCommonFilter) filters.get(position);
				filter.setSelected(true);
				filter.setValue1(min + "-" + max);
				updateMinLabel(String.valueOf(min), CommonUtils.nullToEmpty(filter.getUnit()));
				updateMaxLabel(String.valueOf(max), CommonUtils.nullToEmpty(filter.getUnit()));

				// deselect the check tags and tags of the same selector type
				int start = filters.size() - 1;
				// This uses the same span-marker pattern as resetSelection. Every type 6 or type 1
				// row of this selector type is deselected, and only the span from the first to the
				// last of them is refreshed.
				int end = -1;
				for (int i = 0; i < filters.size(); ++i) {
					CWCommonFilter filter2 = (CWCommonFilter) filters.get(i);
					if (filter2.getSelectorType() == filter.getSelectorType()
							&& (((CWCommonFilter) filters.get(i)).getViewType() == 6 || ((CWCommonFilter) filters
									.get(i)).getViewType() == 1)) {
						((CWCommonFilter) filters.get(i)).setSelected(false);
						if (i < start) {
							start = i;
						}
						if (i > end) {
							end = i;
						}
					}
				}
				if (start != filters.size() - 1) {
					notifyItemRangeChanged(start, end - start + 1);
				}
			}
		}

		private void updateMinLabel(String value, String unitString) {
			minText.setText(value + unitString);
		}

		/**
		 * value must parse as a float. When it equals the seek bar maximum, for example 20 on a 0
		 * to 20 bar, the label shows "不限" instead of the number and unit.
		 */
		private void updateMaxLabel(String value, String unitString) {
			// 设置RangeSeekBar的maxText描述问题
			maxText.setText(seekBar.getMax() == Float.parseFloat(value) ? "不限"
					: value + unitString);
		}
	}
	
	/**
	 * Holder for type 10 rows. It holds a tag with a delete control, plus a second plain text that
	 * bind shows in place of the tag.
	 */
	final class RightImgTagViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootLayout;

		LinearLayout deleteLayout;
		
		ImageView deleteIcon;
		
		RelativeLayout tagLayout;

		TextView tagText;
		
		TextView tagText2;
		
		public RightImgTagViewHolder(View itemView) {
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
			tagLayout = (RelativeLayout) itemView.findViewById(R.id.rlTag);
			tagText = (TextView) itemView.findViewById(R.id.tvTag);
			deleteLayout = (LinearLayout) itemView.findViewById(R.id.llDel);
			deleteIcon = (ImageView) itemView.findViewById(R.id.ivDel);
			tagText2 = (TextView) itemView.findViewById(R.id.tvTag2);
		}

	}

	/**
	 * Handles a tap on a type 6 check tag, using the position captured at bind time.
	 */
	final class CheckTagClickListener implements View.OnClickListener {
		int position;

		CheckTagViewHolder holder;

		public CheckTagClickListener(int position,
				CheckTagViewHolder tagViewHolder) {
			this.position = position;
			this.holder = tagViewHolder;
		}

		@Override
		public final void onClick(View view) {
			CWCommonFilter selectedItem = (CWCommonFilter) filters
					.get(position);
			// reset the seek bar of the same selector type
			int seekBarPosition = -1;
			for (int i = 0; i < filters.size(); ++i) {
				if (((CWCommonFilter) filters.get(i)).getSelectorType() == selectedItem
						.getSelectorType()
						&& ((CWCommonFilter) filters.get(i)).getViewType() == 7) {
					seekBarPosition = i;
					break;
				}
			}
			if (seekBarPosition >= 0) {
				CWCommonFilter tempFilter = (CWCommonFilter) filters
						.get(seekBarPosition);
				tempFilter.setSelected(false);
				tempFilter.setValue1("");
				notifyItemChanged(seekBarPosition);
			}

			// This listener does not change the tapped filter's own selected flag. That is left to
			// the registered callback.
			if (filterClickListener != null) {
				filterClickListener.onFilterClick(position, 6);
			}
		}
	}

	/**
	 * Holder for type 8 rows. Bind sets only the tag text and the root click handler.
	 */
	public class RTViewHolder extends RecyclerView.ViewHolder {
		public FrameLayout tagFrame;

		public TextView tagText;

		public LinearLayout markLayout;

		LinearLayout rootLayout;

		public RTViewHolder(View view) {
			super(view);
			rootLayout = (LinearLayout) view.findViewById(R.id.llRoot);
			tagFrame = (FrameLayout) view.findViewById(R.id.flTag);
			tagText = (TextView) view.findViewById(R.id.tvTag);
			markLayout = (LinearLayout) view.findViewById(R.id.llMark);
		}

	}
}
