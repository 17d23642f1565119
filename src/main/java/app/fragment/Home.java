/*
 * Builds a home screen whose panels open other activities, and uses the application's shared
 * location client to show the device's city. onCreate registers a listener and starts the client.
 * The first result that has both a city and a city code is handled by the listener: it stores the
 * coordinates in currLocation, writes the city into textViewCity, then unregisters itself and
 * stops the client. currLocation is the state shared between that callback, the map panel's click
 * handler and onDestroy, which each branch on whether it is still null. The inflated view is
 * cached in currView, so repeated onCreateView calls reuse it.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.CouponsList;
import app.MemberCarListAttention;
import app.MemberCarListFiltrate;
import app.Screening;
import app.SellDate;
import app.SellMap;
import app.Set;

import application.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;

import helper.MessageUtil;

import ui.UIFragment;

public class Home extends UIFragment {

	/**
	 * Inflated once and kept for the fragment's lifetime, so the click listeners below are
	 * attached only on the first onCreateView.
	 */
	View currView;

	LinearLayout LinearLayoutSaiXuan;
	LinearLayout LinearLayoutDiDian;
	LinearLayout LinearLayoutShiJian;
	LinearLayout LinearLayoutChangYongSouSuo;
	LinearLayout LinearLayoutJingPaiChengGong;
	LinearLayout LinearLayoutJingPaiShiLi;
	LinearLayout LinearLayoutWoDeYouHui;
	LinearLayout LinearLayoutPaiMai;
	LinearLayout LinearLayoutGuanZhu;

	Button btnSet;

	TextView textViewCity;

	/**
	 * Stays null until the listener receives a location with both a city and a city code.
	 */
	LatLng currLocation = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Guards all inflation and listener setup; later calls skip straight to detaching and
		// returning the cached view.
		if (currView == null) {
			currView = inflater.inflate(R.layout.fragment_home, container, false);

			btnSet = (Button) currView.findViewById(R.id.btnSet);
			btnSet.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(), Set.class);
					startActivity(it);
				}
			});

			// Each panel below is looked up in the cached layout and given its own click handler.
			LinearLayoutSaiXuan = (LinearLayout) currView.findViewById(R.id.LinearLayoutSaiXuan);
			LinearLayoutSaiXuan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(), Screening.class);
					startActivity(it);
				}
			});

			LinearLayoutDiDian = (LinearLayout) currView.findViewById(R.id.LinearLayoutDiDian);
			LinearLayoutDiDian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The map screen is given coordinates, so without a fix a toast is shown
					// instead of starting it.
					if (currLocation != null) {
						Intent it = new Intent(getActivity(), SellMap.class);
						// Latitude and longitude go as separate double extras taken from the
						// LatLng fields.
						it.putExtra("latitude", currLocation.latitude);
						it.putExtra("longitude", currLocation.longitude);
						startActivity(it);
					} else {
						MessageUtil.showShortToast(getActivity(), R.string.home_info1);
					}
				}
			});

			LinearLayoutShiJian = (LinearLayout) currView.findViewById(R.id.LinearLayoutShiJian);
			LinearLayoutShiJian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 设置日期
					Intent it = new Intent(getActivity(), SellDate.class);
					startActivity(it);
				}
			});

			LinearLayoutChangYongSouSuo = (LinearLayout) currView.findViewById(R.id.LinearLayoutChangYongSouSuo);
			LinearLayoutChangYongSouSuo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			LinearLayoutJingPaiChengGong = (LinearLayout) currView.findViewById(R.id.LinearLayoutJingPaiChengGong);
			LinearLayoutJingPaiChengGong.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			LinearLayoutJingPaiShiLi = (LinearLayout) currView.findViewById(R.id.LinearLayoutJingPaiShiLi);
			LinearLayoutJingPaiShiLi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(), MemberCarListFiltrate.class);
					// This panel sends the extra tag with the value history, while the GuanZhu
					// panel sends attention to a different activity.
					it.putExtra("tag", "history");
					startActivity(it);
				}
			});

			LinearLayoutWoDeYouHui = (LinearLayout) currView.findViewById(R.id.LinearLayoutWoDeYouHui);
			LinearLayoutWoDeYouHui.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(), CouponsList.class);
					startActivity(it);
				}
			});

			LinearLayoutPaiMai = (LinearLayout) currView.findViewById(R.id.LinearLayoutPaiMai);
			LinearLayoutPaiMai.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			LinearLayoutGuanZhu = (LinearLayout) currView.findViewById(R.id.LinearLayoutGuanZhu);
			LinearLayoutGuanZhu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(), MemberCarListAttention.class);
					it.putExtra("tag", "attention");
					startActivity(it);
				}
			});

			textViewCity = (TextView) currView.findViewById(R.id.textViewCity);

		}

		// A cached view may still be attached to the container from an earlier onCreateView, and a
		// view with a parent cannot be added again. So the old parent's children are removed
		// first; this clears every child of that parent, not only currView.
		ViewGroup p = (ViewGroup) currView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return currView;
	}

	/**
	 * Taken from the Application object in onCreate rather than created here, so the client is
	 * shared with the rest of the app.
	 */
	LocationClient mLocationClient;
	HomeLocationListener mMyLocationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocationClient = ((Application) getActivity().getApplication()).getLocationClient();
		mMyLocationListener = new HomeLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();
	}

	@Override
	public void onDestroy() {
		// Until a usable fix has arrived, the listener is still registered on the shared client.
		if (currLocation == null) {
			// Once a fix has arrived, the callback has already unregistered and stopped the
			// client, so this teardown runs only while the fragment is still waiting.
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Receives results from the location client; once a result names a city, it records it and
	 * detaches itself, so no later results reach it.
	 */
	private class HomeLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			String city = location.getCity();
			String cityCode = location.getCityCode();
			LogUtils.d("city=" + city + ",cityCode=" + cityCode + ",getLatitude()=" + location.getLatitude()
					+ ",getLongitude()=" + location.getLongitude() + ",getLocType=" + location.getLocType());
			// Results that lack a city or a city code are only logged, leaving the listener
			// registered for the next result.
			if (city != null && cityCode != null) {
				currLocation = new LatLng(location.getLatitude(), location.getLongitude());
				// Unregistering and stopping here is why onDestroy skips its own teardown once
				// currLocation is set.
				mLocationClient.unRegisterLocationListener(mMyLocationListener);
				mLocationClient.stop();
				textViewCity.setText(city);
			}
		}
	}
}
