/*
 * Runs a first-run guide as a three-page ViewPager of NavigationFragment pages, with an underline
 * indicator tied to the pager. finishNavigation records the current app version in the local
 * database and opens Login with isBegin set to true. It then closes the guide with a fade.
 * Pressing back does not leave the guide; it asks for confirmation and then exits the whole app.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.fragment.NavigationFragment;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.NavigationVerDBModel;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import helper.DeviceInformant;
import helper.ExitAppUtil;
import helper.MessageUtil;

import ui.FragmentPagerAdapter;
import ui.UIActivity;

public class NavigationHelper extends UIActivity {

	/**
	 * All three entries are null, so page titles are null. The array's length is what getCount
	 * reports, so it must stay the same size as FRAGMENTS.
	 */
	private static final String[]		TITLES			= new String[3];
	/**
	 * Static, so these fragment instances are built once per process and reused by every instance
	 * of this activity.
	 */
	private static final Fragment[]		FRAGMENTS		= new Fragment[] { new NavigationFragment(R.layout.fragment_navigation_1, "navigation_1.png"),
																					new NavigationFragment(R.layout.fragment_navigation_2, "navigation_2.png"),
																					new NavigationFragment(R.layout.fragment_navigation_3, "navigation_3.png") };
	TabAdapter							mAdapter;
	ViewPager							mPager;
	PageIndicator						mIndicator;
	Handler								handler	= new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_helper);
		mAdapter = new TabAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}

	class TabAdapter extends FragmentPagerAdapter {
		public TabAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			return FRAGMENTS[position];

		}

		@Override
		public CharSequence getPageTitle(int position) {

			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;

		}
	}

	public void finishNavigation() {
		DeviceInformant df = new DeviceInformant(this);

		String benjiVersion = (String) df.getParamMap().get("version");
		try{
		// deleteAll followed by save leaves exactly one NavigationVerDBModel row, holding the
		// "version" value from DeviceInformant. If the database step throws, the error is only
		// logged and the move to Login still happens.
		getDB().deleteAll(NavigationVerDBModel.class);
		NavigationVerDBModel nvdb = new NavigationVerDBModel();
		nvdb.versions = benjiVersion;
		getDB().save(nvdb);
		}catch(Exception e){
			LogUtils.e(e.toString());
		}
		// Login starts before this activity finishes, and the fade transition is set right after
		// finish so that it applies to this switch.
		startActivity(new Intent(getApplicationContext(), Login.class).putExtra("isBegin", true));
		try {
			finish();

		} catch (Exception e) {
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		MessageUtil.ShowCustomAlertDialog(this, getString(R.string.logout), getString(R.string.login_app_exit), getString(R.string.confirm), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Only the confirm button exits, through ExitAppUtil; dismissing the dialog
					// leaves the guide open.
					ExitAppUtil.getInstance().exit();

				} catch (Exception e) {
				}
			}
		});
	}
}
