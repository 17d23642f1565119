/*
 * Builds a menu screen of nine rows, attaching a click listener to each row, and keeps that view
 * so it can be returned again when the fragment's view is recreated. The personal-info row and the
 * coupon row open PersonInfo and CouponsList through explicit intents started from the host
 * activity. Each call to onCreateView ends by detaching the kept view from any earlier parent
 * before returning it.
 */
package com.melteren.sellcars.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.CouponsList;
import com.melteren.sellcars.app.PersonInfo;

import ui.UIFragment;

public class My extends UIFragment {

	/**
	 * Holds the inflated layout across calls to onCreateView, so the rows and their listeners are
	 * set up only on the first call.
	 */
	View currView;

	// 关注车辆
	LinearLayout LinearLayoutGuanZhuCheLiang;

	// 竞拍成功
	LinearLayout LinearLayoutJingPaiChengGong;

	// 竞拍实例
	LinearLayout LinearLayoutJingPaiShiLi;

	// 个人资料
	LinearLayout LinearLayoutGeRenZiLiao;

	// 我的喜好
	LinearLayout LinearLayoutWoDeXiHao;

	// 我的优惠券
	LinearLayout LinearLayoutWoDeYouHuiQuan;

	// 资质认证
	LinearLayout LinearLayoutZiZhiRenZheng;

	// 保证金
	LinearLayout LinearLayoutBaoZhengJin;

	// 更多
	LinearLayout LinearLayoutGengDuo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflation and wiring run only while nothing is cached; later calls go straight to
		// detaching and returning the same view.
		if (currView == null) {
			currView = inflater.inflate(R.layout.fragment_my, container, false);

			// 关注车辆
			LinearLayoutGuanZhuCheLiang = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutGuanZhuCheLiang);
			LinearLayoutGuanZhuCheLiang
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

			// 竞拍成功
			LinearLayoutJingPaiChengGong = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutJingPaiChengGong);
			LinearLayoutJingPaiChengGong
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

			// 竞拍实例
			LinearLayoutJingPaiShiLi = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutJingPaiShiLi);
			LinearLayoutJingPaiShiLi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// 个人资料
			LinearLayoutGeRenZiLiao = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutGeRenZiLiao);
			LinearLayoutGeRenZiLiao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {				

					// getActivity() supplies the context for the explicit intent, so the tap must
					// arrive while the fragment is attached to an activity.
					Intent it = new Intent(getActivity(),
							PersonInfo.class);
					startActivity(it);

				}
			});

			// 我的喜好
			LinearLayoutWoDeXiHao = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutWoDeXiHao);
			LinearLayoutWoDeXiHao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// 我的优惠券
			LinearLayoutWoDeYouHuiQuan = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutWoDeYouHuiQuan);
			LinearLayoutWoDeYouHuiQuan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(getActivity(),
							CouponsList.class);
					startActivity(it);

				}
			});

			// 资质认证
			LinearLayoutZiZhiRenZheng = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutZiZhiRenZheng);
			LinearLayoutZiZhiRenZheng.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// 保证金
			LinearLayoutBaoZhengJin = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutBaoZhengJin);
			LinearLayoutBaoZhengJin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// 更多
			LinearLayoutGengDuo = (LinearLayout) currView
					.findViewById(R.id.LinearLayoutGengDuo);
			LinearLayoutGengDuo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

		}

		// The kept view may still sit in the container from an earlier creation, and a view can
		// have only one parent, so every child of that old parent is removed before the view is
		// returned to be added again.
		ViewGroup p = (ViewGroup) currView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return currView;
	}
}
