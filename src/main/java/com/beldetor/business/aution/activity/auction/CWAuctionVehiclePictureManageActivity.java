/*
 * Shows a vehicle's photos as fragment pages in a ViewPager with a TabLayout. initData reads the
 * photosUrl, imageSiteUrl and isBeldetorCheck extras and finds the tab bar and pager.
 * setupFragment shows the loading dialog and, when photosUrl is non-empty, starts LoadPhotosTask
 * with it. initPhotoFragments needs those views and a filled carPhotos. It turns each photo group
 * into a CWAVDetailPhotosFragment that gets imageSiteUrl and its own image list, then binds the
 * fragments to the pager and tabs through CWFragmentPageViewAdapter.
 */
package com.beldetor.business.aution.activity.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWCommonBaseActivity;
import com.beldetor.business.aution.adapter.common.CWFragmentPageViewAdapter;
import com.beldetor.business.aution.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.aution.entity.auction.CWASDetailCarPhotos;
import com.beldetor.business.aution.fragment.auction.CWAVDetailPhotosFragment;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWAuctionVehiclePictureManageActivity extends CWCommonBaseActivity{

	/**
	 * Source of the photo data. When it is null or empty, setupFragment starts no load task.
	 */
	public String photosUrl;
	/**
	 * Copied into every fragment's arguments under "imageSiteUrl". It stays null when the extra is
	 * absent.
	 */
	public String imageSiteUrl;
	ViewPager viewPager;
	TabLayout tabLayout;
	/**
	 * Each tab's fragment is held in its own field as well as in the fragments list that the
	 * adapter pages through.
	 */
	CWAVDetailPhotosFragment carPhotosFragment;
	CWAVDetailPhotosFragment exteriorFragment;
	CWAVDetailPhotosFragment interiorFragment;
	CWAVDetailPhotosFragment frameFragment;
	CWAVDetailPhotosFragment otherFragment;
	CWASDetailCarPhotos carPhotos;
	CWFragmentPageViewAdapter pagerAdapter;
	/**
	 * With 1, the four inspection tabs are shown after the car photos tab. Any other value shows
	 * only the car photos page.
	 */
	int beldetorCheck;
	
	/**
	 * Titles match fragments by position: index 0 is the car image list, then the exterior,
	 * interior, frame and other inspection lists in the order they are added.
	 */
	String[] tabTitles = {"车辆图片","外观照片","内饰照片","骨架照片","其他照片"};
	/**
	 * Only appended to in this code, so each initPhotoFragments call adds its fragments after any
	 * that are already present.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	
	// 根据已加载的图片数据创建各分类页签
	static void initPhotoFragments(CWAuctionVehiclePictureManageActivity activity) {
		// A null carPhotos leaves the pager with no adapter and the tab bar untouched.
		if (activity.carPhotos != null) {
			List<CWASDetailCarKeyValue> carImg = activity.carPhotos.getCarImg();
			List<CWASDetailCarKeyValue> wgJianCeImg = activity.carPhotos.getWgJianCeImg();
			List<CWASDetailCarKeyValue> nsJianCeImg = activity.carPhotos.getNsJianCeImg();
			List<CWASDetailCarKeyValue> gjJianCeImg = activity.carPhotos.getGjJianCeImg();
			List<CWASDetailCarKeyValue> qtJianCeImg = activity.carPhotos.getQtJianCeImg();
			// Each fragment gets a fresh Bundle, because all of them use the same "carImgs" key
			// for different lists.
			Bundle bundle = new Bundle();
			bundle.putString("imageSiteUrl", activity.imageSiteUrl);
			// The cast needs the list returned by getCarImg to implement Serializable, or a
			// ClassCastException is thrown. A null list passes the cast.
			bundle.putSerializable("carImgs", (Serializable) carImg);
			activity.carPhotosFragment = new CWAVDetailPhotosFragment();
			activity.carPhotosFragment.setArguments(bundle);
			activity.fragments.add(activity.carPhotosFragment);
			// The four inspection tabs are only built when beldetorCheck is 1; otherwise there is
			// one fragment and the tab bar is hidden, though five titles are still passed.
			if (activity.beldetorCheck == 1) {
				activity.tabLayout.setVisibility(View.VISIBLE);
				Bundle exteriorBundle = new Bundle();
				exteriorBundle.putString("imageSiteUrl", activity.imageSiteUrl);
				exteriorBundle.putSerializable("carImgs", (Serializable) wgJianCeImg);
				activity.exteriorFragment = new CWAVDetailPhotosFragment();
				activity.exteriorFragment.setArguments(exteriorBundle);
				activity.fragments.add(activity.exteriorFragment);
				Bundle interiorBundle = new Bundle();
				interiorBundle.putString("imageSiteUrl", activity.imageSiteUrl);
				interiorBundle.putSerializable("carImgs", (Serializable) nsJianCeImg);
				activity.interiorFragment = new CWAVDetailPhotosFragment();
				activity.interiorFragment.setArguments(interiorBundle);
				activity.fragments.add(activity.interiorFragment);
				Bundle frameBundle = new Bundle();
				frameBundle.putString("imageSiteUrl", activity.imageSiteUrl);
				frameBundle.putSerializable("carImgs", (Serializable) gjJianCeImg);
				activity.frameFragment = new CWAVDetailPhotosFragment();
				activity.frameFragment.setArguments(frameBundle);
				activity.fragments.add(activity.frameFragment);
				Bundle otherBundle = new Bundle();
				otherBundle.putString("imageSiteUrl", activity.imageSiteUrl);
				otherBundle.putSerializable("carImgs", (Serializable) qtJianCeImg);
				activity.otherFragment = new CWAVDetailPhotosFragment();
				activity.otherFragment.setArguments(otherBundle);
				activity.fragments.add(activity.otherFragment);
			} else {
				activity.tabLayout.setVisibility(View.GONE);
			}
			activity.pagerAdapter = new CWFragmentPageViewAdapter(activity.getSupportFragmentManager(), activity.fragments, activity.tabTitles);
			activity.viewPager.setAdapter(activity.pagerAdapter);
			// MODE_FIXED with GRAVITY_FILL spreads all tabs across the bar's width instead of
			// letting them scroll.
			activity.tabLayout.setTabMode(TabLayout.MODE_FIXED);
			activity.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			// setupWithViewPager builds the tabs from the pager adapter's pages and titles, and it
			// keeps tab selection and swiping in step.
			activity.tabLayout.setupWithViewPager(activity.viewPager);
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.cw_activity_av_detail_photos_manage;
	}

	@Override
	protected final void initData() {
		Intent intent = this.getIntent();
		if(intent != null){
			if(intent.hasExtra("photosUrl")){
				photosUrl = intent.getStringExtra("photosUrl");
			}
			if(intent.hasExtra("imageSiteUrl")){
				imageSiteUrl = intent.getStringExtra("imageSiteUrl");
			}
		}
		// The intent is read without the null check used above; a missing "isBeldetorCheck" extra
		// defaults to 1, so all five tabs show.
		beldetorCheck = intent.getIntExtra("isBeldetorCheck", 1);
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (ViewPager) findViewById(R.id.smarttab_viewpager);

	}
	
	@Override
	protected final void setupFragment() {
		// The dialog is shown even when photosUrl is empty, and in that case nothing is started
		// here.
		loadingDialog.show();
		if(CommonUtils.isNotEmpty(photosUrl)){
			// doInBackground casts its parameter array to String[], so execute gets a String[] itself.
			new LoadPhotosTask(this).execute(new String[]{photosUrl});
		}
		
		// The screen title is set whether or not a load task was started.
		new TitleBar(this).setTitle("车辆图片查看");
	}


}
