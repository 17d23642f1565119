/*
 * Shows a brand grid with a letter side bar and a sliding series panel for picking car brands and
 * their series. The earlier choices arrive as a serialized argument; initViews sets up the grid
 * and starts the brand load, and BrandListResponseCallback fills the grid and restores the old
 * marks. Tapping a brand loads its series into the series panel, and a rightward swipe over the
 * series or model list slides that panel away. OK collects every marked brand with the marked
 * series and hands the list to the callback; reset clears all marks.
 */
package com.beldetor.business.aution.fragment.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.common.CWCarCategoryBrandAdapter;
import com.beldetor.business.aution.adapter.common.CWCarCategorySeriesAdapter;
import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.entity.common.CWCarBrandChoice;
import com.beldetor.business.aution.utils.AnimationUtils;
import com.beldetor.business.aution.view.xrefreshview.LetterSideBar;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWCarCategoryChoiceFragment extends CWCommontBaseFragment implements View.OnClickListener, View.OnTouchListener {

    private static final String ARG_SELECTED_BRANDS = "selectedBrandChoiceList";

    // 判定滑动的最小距离
    private final int swipeThreshold = 20;
    /**
     * Raw screen coordinates of the touch start and the latest move. ACTION_UP copies the move
     * point into the start point.
     */
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    /**
     * Set on each ACTION_UP to whether the gesture ended more than 20 pixels to the right while
     * drifting less than 20 pixels vertically.
     */
    private boolean isSwipe = true;

    // UI组件
    private TextView currentFlagText;
    private TextView resetText;
    private TextView confirmText;
    private RecyclerView brandRecycler;
    private RecyclerView modelRecycler;
    /**
     * Package-private so the listener classes in this package can reach the panels and the side
     * bar.
     */
    RecyclerView seriesRecycler;
    LinearLayout seriesLayout;
    LinearLayout modelLayout;

    LetterSideBar sideBar;

    // 适配器
    CWCarCategoryBrandAdapter brandAdapter;
    /**
     * Created by the first loadSeries call for a real brand and null until then, which is why
     * onClick checks it.
     */
    CWCarCategorySeriesAdapter seriesAdapter;

    // 布局管理器
    GridLayoutManager brandLayoutManager;
    LinearLayoutManager seriesLayoutManager;

    // 数据仓库
    CarInfoRepository brandRepository;

    // 选择监听器
    private BrandChoiceCallback selectionCallback;

    // 数据变量
    CWCarBrandChoice selectedBrand;
    /**
     * Holds the choices passed in and, after OK, the list rebuilt from the grid; this same list
     * object is handed to the callback.
     */
    List<CWCarBrandChoice> selectedBrands;

    /**
     * 回调接口
     */
    public interface BrandChoiceCallback {
        /**
         * Receives the marked brands, each carrying the marked series, when OK is pressed.
         */
        void onBrandsSelected( List<CWCarBrandChoice> selectedBrands);
    }

    /**
     * 创建Fragment实例
     */
    public static CWCarCategoryChoiceFragment newInstance(List<CWCarBrandChoice> selectedBrandChoiceList) {
        CWCarCategoryChoiceFragment fragment = new CWCarCategoryChoiceFragment();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable list such as
        // ArrayList, or the cast throws ClassCastException.
        args.putSerializable(ARG_SELECTED_BRANDS, (Serializable) selectedBrandChoiceList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_layout_car_category_choice;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void initData() {
        // Requires the fragment to have been made through newInstance, because getArguments
        // returns null otherwise.
        Bundle args = getArguments();
        selectedBrands = (List<CWCarBrandChoice>) args.getSerializable(ARG_SELECTED_BRANDS);

        if (selectedBrands == null) {
            selectedBrands = new ArrayList<>();
        }
    }

    @Override
    protected final void initViews() {
        // 初始化数据仓库
        brandRepository = new CarInfoRepository(getActivity());

        // 初始化UI组件
        brandRecycler = (RecyclerView) findViewById(R.id.rvBrand);
        seriesRecycler = (RecyclerView) findViewById(R.id.rvSeries);
        modelRecycler = (RecyclerView) findViewById(R.id.rvModel);
        seriesLayout = (LinearLayout) findViewById(R.id.llSeries);
        modelLayout = (LinearLayout) findViewById(R.id.llModel);
        sideBar = (LetterSideBar) findViewById(R.id.sideBar);
        currentFlagText = (TextView) findViewById(R.id.tvCurFlag);
        resetText = (TextView) findViewById(R.id.tvRest);
        confirmText = (TextView) findViewById(R.id.tvOk);

        // 初始化品牌选择UI
        if (brandAdapter == null) {
            // Four columns; BrandSpanSizeLookup widens the full-row entries.
            brandLayoutManager = new GridLayoutManager(getActivity(), 4);
            brandLayoutManager.setSpanSizeLookup(new BrandSpanSizeLookup(this));
            brandRecycler.setLayoutManager(brandLayoutManager);
            brandAdapter = new CWCarCategoryBrandAdapter(new ArrayList<>(), getActivity());
            brandRecycler.setAdapter(brandAdapter);

            // 设置事件监听器
            brandAdapter.setItemClickListener(new BrandClickListener(this));
            sideBar.setTextView(currentFlagText);
            sideBar.setOnTouchingLetterChangedListener(new LetterSideBarListener(this));
        } else {
            // Emptied because the brand load below appends to the existing list and would
            // otherwise duplicate every entry.
            brandAdapter.getItems().clear();
            brandAdapter.notifyDataSetChanged();
        }

        // 加载品牌列表
        brandRepository.fetchBrandGroups(new BrandListResponseCallback(this));

        // 设置事件监听器
        modelRecycler.setOnTouchListener(this);
        seriesRecycler.setOnTouchListener(this);
        confirmText.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // OK rebuilds selectedBrands from every marked grid entry and attaches to each one the
        // series currently marked in the series panel.
        if (viewId == R.id.tvOk) {//确定
            selectedBrands.clear();
            // This local shadows the field of the same name, which is why the list is reached
            // below as this.selectedBrands.
            CWCarBrandChoice selectedBrands;
            for (int i = 0; i < brandAdapter.getItems().size(); i++) {
                if(brandAdapter.getItems().get(i).isSelected()) {
                    selectedBrands = brandAdapter.getItems().get(i);
                    // The series list is emptied in place, or created, so pressing OK again does
                    // not stack series from an earlier press.
                    if (selectedBrands.getSeriesChoiceList() != null)
                        selectedBrands.getSeriesChoiceList().clear();
                    else
                        selectedBrands.setSeriesChoiceList(new ArrayList<>());

                    if (seriesAdapter != null && CommonUtils.isNotEmpty(seriesAdapter.getSeries())) {
                        for (int j = 0; j < seriesAdapter.getSeries().size(); j++) {
                            if (seriesAdapter.getSeries().get(j).isSelected()) {
                                selectedBrands.getSeriesChoiceList().add(seriesAdapter.getSeries().get(j));
                            }
                        }
                    }
                    this.selectedBrands.add(selectedBrands);
                }
            }
            // Nothing is reported if setSelectionCallback was never called.
            if (selectionCallback != null)
                selectionCallback.onBrandsSelected(this.selectedBrands);
        } else if (viewId == R.id.tvRest) {//重置
            // Reset unmarks every brand and, once the series panel exists, every series; both
            // lists are redrawn afterwards.
            for (int i = 0; i < brandAdapter.getItems().size(); i++) {
                brandAdapter.getItems().get(i).setSelected(false);
                if(seriesAdapter != null){
                    for (int j=0; j< seriesAdapter.getSeries().size(); j++){
                        seriesAdapter.getSeries().get(j).setSelected(false);
                    }
                }
            }
            if(seriesAdapter != null)
                seriesAdapter.notifyDataSetChanged();
            brandAdapter.notifyDataSetChanged();
        }

    }

    //region Touch event handling for connected lists
    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // A swipe is a move more than 20 pixels to the right with less than 20 pixels of vertical
        // drift from the down point. For example, down at (100, 300) and a move to (130, 310) give
        // dx 30 and dy 10, which starts the slide animation.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                isSwipe = (moveX - downX > swipeThreshold && Math.abs(moveY - downY) < swipeThreshold);
                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                moveY = (int) event.getRawY();
                if (moveX - downX > swipeThreshold && Math.abs(moveY - downY) < swipeThreshold) {
                    // A swipe on the model list closes only the model panel. A swipe on the series
                    // list hides the model panel at once and slides the series panel away, after
                    // which the side bar returns.
                    if (v.getId() == R.id.rvModel) {
                        TranslateAnimation animation = AnimationUtils.createSlideAnimation();
                        animation.setAnimationListener(new ModelPanelAnimationListener(this));
                        modelLayout.startAnimation(animation);
                    } else {
                        TranslateAnimation animation = AnimationUtils.createSlideAnimation();
                        animation.setAnimationListener(new SeriesPanelAnimationListener(this));
                        if (modelLayout.getVisibility() == View.VISIBLE)
                            modelLayout.setVisibility(View.GONE);
                        seriesLayout.startAnimation(animation);
                    }
                }
                break;
        }
        // Returns false so the lists still scroll and handle taps.
        return false;
    }
    //endregion

    // 设置选择监听器
    public final void setSelectionCallback(BrandChoiceCallback callback) {
        this.selectionCallback = callback;
    }

    // 加载车系数据
    void loadSeries(CWCarBrandChoice brand) {
        // Ids of zero or less, such as the 不限品牌 entry, close both panels, show the side bar again
        // and empty any loaded series.
        if (brand.getId() <= 0) {
            seriesLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            if(seriesAdapter != null){
                seriesAdapter.getSeries().clear();
                seriesAdapter.notifyDataSetChanged();
            }
        } else {
            // A real brand opens the series panel in place of the side bar and hides the model
            // panel. Its series are then fetched, and the result goes to CarSeriesLoadCallback
            // together with the brand.
            seriesLayout.setVisibility(View.VISIBLE);
            modelLayout.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);

            // The series list, its divider and its adapter are created on first use only; later
            // calls just empty the old series.
            if (seriesAdapter == null) {
                seriesLayoutManager = new LinearLayoutManager(getActivity());
                seriesRecycler.setLayoutManager(seriesLayoutManager);
                seriesRecycler.addItemDecoration(new BootomSpaceItemDecoration()); // 加分隔线
                seriesAdapter = new CWCarCategorySeriesAdapter(new ArrayList<>(), getActivity());
                seriesRecycler.setAdapter(seriesAdapter);
                seriesAdapter.setItemClickListener(new SeriesChoiceClickListener(this));
            } else {
                seriesAdapter.getSeries().clear();
                seriesAdapter.notifyDataSetChanged();
            }

            brandRepository.fetchSeriesGroups(brand.getId(), new CarSeriesLoadCallback(this, brand));
        }

    }

    /**
     * 底部分隔线
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * A one-pixel gap under each series row acts as the divider.
         */
        private int bottomSpace = 1;

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }
}
