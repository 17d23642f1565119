/*
 * Lets the user work with plate address entries in two levels: a first RecyclerView filled from
 * the top level, and a second panel that showSecondLevel fills for a given parent id. onCreate
 * reads any plateAddressList passed in, sets up the first list and asks CarInfoRepository for
 * parent id -1. showSecondLevel shows the second panel, creates or empties its adapter, and
 * fetches the children of that parent. onTouch watches the second list for a rightward swipe and
 * then animates the panel out, and returnSelectedAddresses sends plateAddressList back as the
 * result when it has items.
 */
package com.beldetor.business.aution.activity.auction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.auction.CWCarPlateAddressAdapter;
import com.beldetor.business.aution.adapter.auction.CWCarPlateAddressChildAdapter;
import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;
import com.beldetor.business.aution.utils.AnimationUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择车牌地址
 */
public class CWCarPlateAddressChoiceActivity extends Activity implements View.OnTouchListener {
	
	int selectedIndex = -1;
	
	private RecyclerView firstRecyclerView;
	RecyclerView secondRecyclerView;
	LinearLayout secondLayout;
	
	/**
	 * Serves both levels: parent id -1 asks for the top level, and any other id asks for that
	 * entry's children.
	 */
	CarInfoRepository plateAddressLoader;
	
	CWCarPlateAddressAdapter firstAdapter;
	CWCarPlateAddressChildAdapter secondAdapter;
	private LinearLayoutManager firstLayoutManager;
	LinearLayoutManager secondLayoutManager;
	
	/**
	 * Filled from the intent and returned as a whole by returnSelectedAddresses.
	 */
	List<CWCarPlateAddress> plateAddressList;
	CWCarPlateAddress selectedAddress;
	
	/**
	 * downX, downY, moveX and moveY hold raw screen coordinates from the last down and move
	 * events, and onTouch compares them against swipeThreshold.
	 */
	private int downX;
	private int downY;
	private int moveX;
	private int moveY;
	/**
	 * In pixels. A swipe must move right by more than 20 while drifting by less than 20
	 * vertically.
	 */
	private final int swipeThreshold = 20;
	/**
	 * Set on every ACTION_UP to whether the finished gesture met the swipe test.
	 */
	private boolean isSwipeBack = true;
	
	// 返回已选的车牌地址列表
	static void returnSelectedAddresses(CWCarPlateAddressChoiceActivity activity) {
		// Example: with two addresses, the list goes back under "plateAddressList" with RESULT_OK
		// and the screen closes. With no items, a toast shows and the screen stays open.
		if (CommonUtils.hasItems(activity.plateAddressList)) {
			Intent intent = new Intent();
			// The cast needs the list to implement Serializable, or a ClassCastException is
			// thrown.
			intent.putExtra("plateAddressList", (Serializable) activity.plateAddressList);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			CommonUtils.showToast(activity, "你没有选择任何品牌或车系！");
		}
	}
	
	// 显示并加载第二层地址数据
	static void showSecondLevel(CWCarPlateAddressChoiceActivity activity, int parentId) {
		activity.secondLayout.setVisibility(View.VISIBLE);
		// The layout manager, divider, adapter, click listener and touch listener are set up only
		// once. Later calls just empty the current child list, so old entries are gone while the
		// new fetch runs.
		if (activity.secondAdapter == null) {
			activity.secondLayoutManager = new LinearLayoutManager(activity);
			activity.secondRecyclerView.setLayoutManager(activity.secondLayoutManager);
			activity.secondRecyclerView.addItemDecoration(activity.new BootomSpaceItemDecoration());
			activity.secondAdapter = new CWCarPlateAddressChildAdapter(new ArrayList<>(), activity);
			activity.secondRecyclerView.setAdapter(activity.secondAdapter);
			activity.secondAdapter.setOnItemClickListener(new CarPlateCityClickListener(activity));
			// This registration is what lets onTouch see gestures on rvSecond.
			activity.secondRecyclerView.setOnTouchListener(activity);
		} else {
			activity.secondAdapter.getCities().clear();
			activity.secondAdapter.notifyDataSetChanged();
		}
		// The fetch starts after the list has been created or cleared, so its callback begins from
		// an empty child adapter.
		activity.plateAddressLoader.fetchPlateAddresses(parentId, new CarPlateChildLoadCallback(activity));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cw_activity_car_plate_address_choice);
		
		//获取入参
		Intent intent = this.getIntent();
		if(intent != null && intent.hasExtra("plateAddressList")){
			// An unchecked cast: the extra is taken to be a List of CWCarPlateAddress as it
			// stands.
			this.plateAddressList = (List<CWCarPlateAddress>) intent.getSerializableExtra("plateAddressList");
		}
		
		intent = this.getIntent();
		
		firstRecyclerView = (RecyclerView) findViewById(R.id.rvFirst);
		secondRecyclerView = (RecyclerView) findViewById(R.id.rvSecond);
		secondLayout = (LinearLayout) findViewById(R.id.llSecond);
		
		plateAddressLoader = new CarInfoRepository(this);
		
		new TitleBar(this).setRightButton("添加车牌", "确定", new ConfirmClickListener(this));
		
		//默认隐藏第二层地址数据内容
		secondLayout.setVisibility(View.GONE);
		
		//车牌省份列表
		if (firstAdapter == null) {
			firstLayoutManager = new LinearLayoutManager(this);
			firstRecyclerView.setLayoutManager(firstLayoutManager); // 布局管理器。 
			firstRecyclerView.addItemDecoration(new BootomSpaceItemDecoration()); // 设置分隔线。
			
			firstAdapter = new CWCarPlateAddressAdapter(new ArrayList<CWCarPlateAddress>(), this);
			firstRecyclerView.setAdapter(firstAdapter);
			
			firstAdapter.setOnItemClickListener(new CarPlateProvinceClickListener(CWCarPlateAddressChoiceActivity.this));
		} else {
			firstAdapter.getAddresses().clear();
			firstAdapter.notifyDataSetChanged();
		}
		
		//获取最外层地址显示数据
		plateAddressLoader.fetchPlateAddresses(-1, new CarPlateAddressLoadCallback(CWCarPlateAddressChoiceActivity.this));
	}
	
	public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * One pixel of bottom offset per row leaves the gap that serves as the divider line.
         */
        private int bottomSpace = 1;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //每一项都设一个底部的间距
            outRect.bottom = bottomSpace;
        }
    }
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used so the list's own scrolling does not move the
			// reference point.
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE: {
			moveX = (int) event.getRawX();
			moveY = (int) event.getRawY();
			// Only rvSecond can start the hide animation. Example: a move from x=100 to x=130 with
			// y drifting 10 qualifies, and each further qualifying move event starts the animation
			// again.
			if ((moveX - downX) > swipeThreshold && (Math.abs(moveY - downY) < swipeThreshold) && view.getId() == R.id.rvSecond) {
				TranslateAnimation animation = AnimationUtils.createHideAnimation();
				animation.setAnimationListener(new HideViewAnimationListener(CWCarPlateAddressChoiceActivity.this));
				secondLayout.startAnimation(animation);
			}
			break;
		}
		
		case MotionEvent.ACTION_UP: {
			// Applies the same distance test as ACTION_MOVE to the last move point, but without
			// the view check.
			if ((moveX - downX) > swipeThreshold && (Math.abs(moveY - downY) < swipeThreshold)) {
				isSwipeBack = true;
			} else {
				isSwipeBack = false;
			}
			// The last move point becomes the reference until the next ACTION_DOWN replaces it.
			downX = moveX;
			downY = moveY;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		default:
			
			break;
		}
		
		// Returning false leaves every event unconsumed, so the RecyclerView still scrolls and its
		// rows still receive clicks.
		return false;
	}
}
