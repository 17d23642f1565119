/*
 * Car price filter page. It lists seven fixed price ranges plus one custom-range row and
 * preselects rows that match the "selectedCarPriceFilters" argument. initViews relies on initData
 * having run first, because buildFilterList reads selectedFilters. onItemClick keeps "不限"
 * exclusive of the other rows and clears the custom row on each tap. OK copies the selected rows
 * into selectedFilters, and reset unselects every row.
 */
package com.beldetor.business.aution.fragment.auction;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.auction.CWCarYearAdapter;
import com.beldetor.business.aution.entity.common.CWCommonFilter;
import com.beldetor.business.aution.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.aution.utils.filter.CarFilterTypes;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: [拍卖-系统筛选-车价]
 *
 */
public class CWAVCarPriceFilterFragment extends CWCommontBaseFragment
        implements View.OnClickListener, CWCarYearAdapter.OnItemClickListener {
    private TextView resetButton;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    private CWCarYearAdapter adapter;

    /**
     * Filled from the arguments or set to an empty list. buildFilterList matches against it to
     * preselect rows, and OK replaces its contents.
     */
    private List<CWCommonFilter> selectedFilters;

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_layout_common_filter;
    }

    @Override
    protected final void initData() {
        // Unchecked cast. A missing or null argument becomes an empty list, so the matching loops
        // in buildFilterList can still run.
        selectedFilters = (List<CWCommonFilter>) getArguments().getSerializable("selectedCarPriceFilters");
        if (selectedFilters == null) {
            selectedFilters = new ArrayList<>();
        }
    }

    @Override
    protected final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        resetButton = (TextView) findViewById(R.id.tvRest);
        confirmButton = (TextView) findViewById(R.id.tvOk);

        // Only smooth scrolling differs from a plain LinearLayoutManager; the layout is unchanged.
        ScrollSpeedLinearLayoutManger layoutManger = new ScrollSpeedLinearLayoutManger(getActivity());
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.addItemDecoration(new BootomSpaceItemDecoration());

        List<CWCommonFilter> filters = new ArrayList<>();

        adapter = new CWCarYearAdapter(filters, getActivity());

        recyclerView.setAdapter(adapter);
        //去除item闪烁
        recyclerView.getItemAnimator().setChangeDuration(0);

        // This must run after the adapter is created, because it fills adapter.getFilters() in
        // place and then refreshes.
        buildFilterList();

        adapter.setOnItemClickListener(this);

        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOk) {
            // Clearing first means the list ends up holding exactly the rows selected now, or
            // nothing if none are selected. The adapter's own filter objects are added.
            selectedFilters.clear();
            for (int i = 0; i < adapter.getFilters().size(); i++) {
                CWCommonFilter filter = (CWCommonFilter) adapter.getFilters().get(i);
                if (filter.isSelected()) {
                    selectedFilters.add(filter);
                }
            }
        } else if (id == R.id.tvRest) {
            for (int i = 0; i < adapter.getFilters().size(); i++) {
                CWCommonFilter f = (CWCommonFilter) adapter.getFilters().get(i);
                // Reset clears the selection, and the stored range of the custom range row.
                if (f.getViewType() == 7) {
                    f.setValue1("");
                }
                f.setSelected(false);
            }
            // One full refresh after every row has changed, instead of one per row.
            adapter.notifyDataSetChanged();
        }
    }

    private void buildFilterList() {
        adapter.getFilters().clear();

        // titles and toalPrice are parallel arrays and must stay the same length. Each value is
        // "low-high" in units of 万 (10,000), and "不限" has an empty value. The pairing "50-0" with
        // 50万以上 uses 0 at the high end for no upper bound.
        String[] titles = new String[]{"不限", "10万以下", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上"};
        String[] toalPrice = new String[]{"", "0-10", "10-20", "20-30", "30-40", "40-50", "50-0"};

        for (int i = 0; i < titles.length; i++) {
            CWCommonFilter filter = new CWCommonFilter();
            filter.setTitle(titles[i]);
            filter.setValue1(toalPrice[i]);
            // Every fixed row gets view type 11 and the custom row gets 7. onClick and onItemClick
            // find the custom row by that 7.
            filter.setViewType(11);

            filter.setSelectorType(CarFilterTypes.FilterField.SALE_PRICE);
            for (int j = 0; j < selectedFilters.size(); j++) {
                CWCommonFilter f = selectedFilters.get(j);
                // Matches on view type, field and range value.
                if (f.getViewType() == filter.getViewType() && f.getSelectorType() == filter.getSelectorType()
                        && filter.getValue1().equals(CommonUtils.toSafeString(f.getValue1()))) {
                    filter.setSelected(true);
                    // Stops at the first matching stored filter, so duplicates in selectedFilters
                    // have no further effect.
                    break;
                }
            }
            adapter.getFilters().add(filter);
        }


        //自定义价格
        CWCommonFilter filterCustom = new CWCommonFilter();
        // The title holds the comma-separated stop values, not display text. The visible label is
        // in title2, and the unit 万 is appended.
        filterCustom.setTitle("0,10,20,30,40,50,60"); //自定义可选项
        filterCustom.setTitle2("自定义价格");
        filterCustom.setUnit("万");
        filterCustom.setViewType(7);
        filterCustom.setSelectorType(CarFilterTypes.FilterField.SALE_PRICE);
        for (int j = 0; j < selectedFilters.size(); j++) {
            CWCommonFilter f = selectedFilters.get(j);
            // Matches only on view type and field, so any stored custom-price row selects this
            // one, whatever its value.
            if (f.getViewType() == filterCustom.getViewType() && f.getSelectorType() == filterCustom.getSelectorType()) {
                filterCustom.setSelected(true);
                // A stored value containing a dash is reused. Anything else falls back to "0-60",
                // the first and last stops.
                if (CommonUtils.isNotEmpty(f.getValue1()) && f.getValue1().contains("-")) {
                    filterCustom.setValue1(f.getValue1());
                } else {
                    filterCustom.setValue1("0-60");
                }
                break;
            }
        }
        // Added after the seven fixed rows, so the custom row is always at index 7, the last
        // position.
        adapter.getFilters().add(filterCustom);

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(int position) {
        // item is read before the loop changes anything, so isSelected() gives its state before
        // this tap.
        CWCommonFilter item = (CWCommonFilter) adapter.getFilters().get(position);

        for (int i = 0; i < adapter.getFilters().size(); i++) {
            CWCommonFilter f = (CWCommonFilter) adapter.getFilters().get(i);
            // Tapping "不限" toggles it and unselects every other row. Tapping any other row toggles
            // that row and unselects only "不限", so several ranges can be picked together. For
            // example, with 10-20万 selected, tapping "不限" leaves only "不限" selected.
            if (CommonUtils.toSafeString(item.getTitle()).equals("不限")) {
                if (i == position) {
                    f.setSelected(!item.isSelected());
                } else {
                    f.setSelected(false);
                }
            } else {
                if (i == position) {
                    f.setSelected(!item.isSelected());
                } else if (CommonUtils.toSafeString(f.getTitle()).equals("不限")) {
                    f.setSelected(false);
                }
            }
            // On every tap, the custom row for the same field is unselected and its range is
            // wiped. Because it is the last row, the break comes only after all fixed rows have
            // been handled.
            if (f.getViewType() == 7 && f.getSelectorType() == item.getSelectorType()) {
                f.setSelected(false);
                f.setValue1("");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 控制滑动速度
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        private Context context;

        float MILLISECONDS_PER_INCH = 0.03f;

        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
            this.context = context;

        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            // Smooth scrolls go through CarPriceScroller, which is given this manager and the
            // RecyclerView's context.
            LinearSmoothScroller linearSmoothScroller = new CarPriceScroller(this, recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);

        }
    }


    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int leftSpace;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Every row except the first gets leftSpace pixels on its left.
            if (parent.getChildPosition(view) != 0) {
                outRect.left = leftSpace;
            }

        }

    }

    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int bottomSpace = 2;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Adds a 2-pixel gap below every row, the last one included.
            outRect.bottom = bottomSpace;

        }

    }
}
