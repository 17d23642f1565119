/*
 * Shows a list of CWCommonFilter items as either option rows (view type 11) or one range seek bar
 * row (view type 7), picking each row's kind from the item's own getViewType. A seek bar row takes
 * its tick values from the item's comma-separated title and its current range from value1 in
 * "min-max" form. When the user drags the bar, the holder writes the rounded range back into the
 * same list and marks that item selected. It then clears the selection on option rows of the same
 * selector type and refreshes the span of rows it touched. Option rows get a click handler only if
 * setOnItemClickListener was called before they were bound.
 */
package com.beldetor.business.aution.adapter.auction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.common.CWCommonFilter;
import com.beldetor.business.aution.view.RangeSeekBar;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class CWCarYearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<CWCommonFilter> filters;
    private Context context;

    /**
     * When this is null at bind time, option rows get no click handler, so set it before the list
     * is first shown.
     */
    OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public CWCarYearAdapter(List<CWCommonFilter> filters,Context context) {
        this.filters = filters;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The view type comes from each filter item; 11 uses the option row layout and 7 uses the
        // seek bar layout.
        if (viewType == 11) {
            view = inflater.inflate(R.layout.cw_item_series_car_category_choice_title2, parent, false);
            holder = new TitleViewHolder(view);
        } else if(viewType == 7) {
            view = inflater.inflate(R.layout.cw_item_common_filter_seekbar, parent, false);
            holder = new SeekBarViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CWCommonFilter currentComp = filters.get(position);
        switch (getItemViewType(position)) {
        case 7:
        	SeekBarViewHolder seekBarHolder = (SeekBarViewHolder) holder;
        	// Holders are recycled, so the position is rewritten on every bind; onRangeChanged
        	// uses it to find which filter to update.
        	seekBarHolder.position = position;
        	seekBarHolder.titleView.setText(currentComp.getTitle2());
        	seekBarHolder.titleView.setVisibility(View.VISIBLE);
        	// The title holds the tick values, e.g. "0,2,4,6,8,10". The first and last entries
        	// become the bar's range, so both must parse as floats.
        	List<String> rangeValues = Arrays.asList(this.filters.get(position).getTitle().split(","));
        	seekBarHolder.seekBar.setData(rangeValues);
        	seekBarHolder.seekBar.setRange(Float.parseFloat(rangeValues.get(0)),Float.parseFloat(rangeValues.get(rangeValues.size()-1)));
        	String[] values = null;
			// value1 is read only for selected items. For example, "2-6" splits into {"2","6"};
			// any other number of parts falls back to the full range from the title.
			if(currentComp.isSelected()) {
				values = currentComp.getValue1().split("-");
			}
        	if(values != null && values.length == 2) {
        		// setMaxText compares against seekBar.getMax(), which depends on the setRange call
        		// above, so the range must be set before the texts.
        		seekBarHolder.setMinText(values[0],this.filters.get(position).getUnit());
        		seekBarHolder.setMaxText(values[1],this.filters.get(position).getUnit());
        		seekBarHolder.seekBar.setValue(Float.parseFloat(values[0]),Float.parseFloat(values[1]));
			} else {
        		seekBarHolder.setMinText(rangeValues.get(0),this.filters.get(position).getUnit());
        		seekBarHolder.setMaxText(rangeValues.get(rangeValues.size()-1),this.filters.get(position).getUnit());
				seekBarHolder.seekBar.setValue(Float.parseFloat(rangeValues.get(0)),Float.parseFloat(rangeValues.get(rangeValues.size()-1)));
			}
             break;
        case 11:
        	TitleViewHolder titleHolder = (TitleViewHolder) holder;
        	// Both branches set the icon visibility and text color, so a recycled holder never
        	// keeps the previous row's checked look.
        	if (currentComp.isSelected()) {
        		titleHolder.checkView.setVisibility(View.VISIBLE);
        		titleHolder.checkView.setImageResource(R.mipmap.cw_icon_right);
        		titleHolder.titleView.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        	} else {
        		titleHolder.checkView.setVisibility(View.GONE);
        		titleHolder.titleView.setTextColor(context.getResources().getColor(R.color.font_color_blank));
        	}
        	// The series title header is always hidden in this list; only the content line is
        	// shown.
        	titleHolder.seriesTitleView.setVisibility(View.GONE);
        	titleHolder.contentLayout.setVisibility(View.VISIBLE);
        	titleHolder.titleView.setText(currentComp.getTitle());

        	if(onItemClickListener != null) {
                // The handler is built with the bind-time position and holder, and is replaced on
                // each rebind.
                titleHolder.rootLayout.setOnClickListener(new CarYearClickListener(this, titleHolder, position));
        	}

            break;
        default:
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return filters.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Returns the field itself, so callers see the range selections that onRangeChanged writes
     * into the items.
     */
    public final List<CWCommonFilter> getFilters() {
        return filters;
    }


    /**
     * 选项标题
     *
     */
    final class TitleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        LinearLayout contentLayout;
    	TextView seriesTitleView;
        TextView titleView;
        ImageView checkView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlRoot);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.llContent);
            seriesTitleView = (TextView) itemView.findViewById(R.id.tvSeriesTitle);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            checkView = (ImageView) itemView.findViewById(R.id.ivCheck);
            // Every option row gets a white background when the holder is created.
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
        }

    }

    /**
     * 滑动选择器
     *
     */
    final class SeekBarViewHolder extends RecyclerView.ViewHolder implements RangeSeekBar.OnRangeChangedListener {
    	LinearLayout rootLayout;
    	TextView titleView;
        LinearLayout rangeLayout;
        TextView minView, splitView, maxView;
        RangeSeekBar seekBar;
        int position;

        public SeekBarViewHolder(View itemView) {
            super(itemView);
            
            rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            rangeLayout = (LinearLayout) itemView.findViewById(R.id.llRang);
            minView = (TextView) itemView.findViewById(R.id.tvMin);
            splitView = (TextView) itemView.findViewById(R.id.tvSplit);
            maxView = (TextView) itemView.findViewById(R.id.tvMax);
            seekBar = (RangeSeekBar) itemView.findViewById(R.id.seekBar);
            // The holder listens to its own bar; the position field links the callback back to the
            // filter item.
            seekBar.setOnRangeChangedListener(this);
        }

        private void  setMinText(String minText, String unit) {
        	minView.setText(minText+unit);
		}

        private void setMaxText(String maxText, String unit) {
            // If the value equals the bar's maximum, the label reads "不限" with no unit. With ticks
            // "0,...,10", "10" shows "不限" and "8" shows "8" plus the unit.
            maxView.setText(seekBar.getMax()==Float.parseFloat(maxText)? "不限":maxText + unit);
		}

        @Override
        public final void onRangeChanged(float min, float max, boolean isFromUser) {  
            // Range changes not flagged as coming from the user are ignored, so the filter item is
            // written only on user input.
            if(isFromUser) {
            	CWCommonFilter filter = filters.get(position);
                // Math.rint rounds to the nearest whole number, with halves going to the even
                // neighbour: 2.5 becomes 2 and 3.6 becomes 4. value1 is then stored as, e.g.,
                // "2-4".
                int minIndex = (int)Math.rint(min), maxIndex = (int)Math.rint(max);

                filter.setSelected(true);
                filter.setValue1(minIndex+"-"+maxIndex);

	            setMinText(String.valueOf(minIndex), CommonUtils.toSafeString(filter.getUnit()));
	            setMaxText(String.valueOf(maxIndex), CommonUtils.toSafeString(filter.getUnit()));
                // 取消同类选项的选中状态，并刷新受影响的范围
                int firstPosition = filters.size()-1;
                int secondPosition = -1;
                for(int i = 0; i < filters.size(); i++) {
                    CWCommonFilter filter2 = filters.get(i);
                    // Only option rows (type 11) in the same selector group are cleared; the seek
                    // bar row itself stays selected.
                    if(filter2.getSelectorType() == filter.getSelectorType() && filter2.getViewType() == 11) {
                        filter2.setSelected(false);
                        if(i < firstPosition) {
                            firstPosition = i;
                        }
                        if(i > secondPosition) {
                            secondPosition = i;
                        }
                    }
                }
                // The count is secondPosition - firstPosition + 1. For example, cleared rows at 1
                // and 4 refresh rows 1 through 4, including any rows between them.
                if(firstPosition != filters.size()-1) {
                    notifyItemRangeChanged(firstPosition, secondPosition - firstPosition + 1);
                }
            }

        }
    }

    
}
