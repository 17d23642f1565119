/*
 * Shows a full-screen bottom dialog that confirms a bid of newPrice plus plusPrice. It works out
 * the commission, either as a fixed value, from a server call or as a clamped percentage. It then
 * adds the platform service fee, shows the bid and the total, and on OK sends the bid request. The
 * OK button is enabled and wired only in showPriceInfo, which runs once the commission is known.
 * The shared fields commissionFee, poundage and totalPrice carry the figures from that step to the
 * bid.
 */
package com.beldetor.business.aution.fragment.auction;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.dto.auction.CWAuctionBidPriceRequest;
import com.beldetor.business.aution.dto.auction.CWAuctionComputeActRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWASDetailComplete;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.AnimationUtils;
import com.beldetor.business.aution.utils.PriceUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

public class CWAVDetailAutomaticFragment extends DialogFragment implements View.OnClickListener {

	private LinearLayout llCustomPrice;
	private ImageView closeView;
	TextView thirdText, okView;
	TextView secondText;
	TextView firstText;
	ProgressDialog progressDialog;

	private View rootView;

	int type = -1;
	/**
	 * totalPrice is set only in showPriceInfo for type 1 or 2; for any other type it stays 0.
	 */
	float newPrice = 0,plusPrice = 0, commissionFee = 0, poundage = 0, totalPrice = 0;
	CWASDetailComplete car;

	OnAutomaticPriceListener listener;

	private ApiHelper auctionApi;
	private CWAuctionComputeActRequest computeActRequest;
	private CWParamsRequest<CWAuctionComputeActRequest> computeRequest;
	private CWAuctionBidPriceRequest bidPriceRequest;
	private CWParamsRequest<CWAuctionBidPriceRequest> bidRequest;
	private CWAccount account;

	/**
	 * Built as model, SDK level and release joined by commas. Each part is appended in its own
	 * try, so a failure skips just that part.
	 */
	private String deviceInfo = "";

	@Override
	public void onStart() {
		super.onStart();
		final Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_OUTSIDE : {
						dismiss();
						return true;
					}
				}
				return false;
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Requires "type", "newPrice", "plusPrice" and "car" arguments.
		type = getArguments().getInt("type");
		newPrice = getArguments().getFloat("newPrice");
		plusPrice = getArguments().getFloat("plusPrice");

		car = (CWASDetailComplete) getArguments().getSerializable("car");
		progressDialog = CommonUtils.createProgressDialog(getActivity(), "加载中...");
		rootView = inflater.inflate(R.layout.cw_fragment_av_automatic_price, container, false);

		AnimationUtils.startEnterAnimation(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 进行初始化方法
		llCustomPrice = (LinearLayout) view.findViewById(R.id.llCustomPrice);

		closeView = (ImageView) view.findViewById(R.id.ivClose);
		firstText = (TextView) view.findViewById(R.id.tvFirst);
		secondText = (TextView) view.findViewById(R.id.tvSecond);
		thirdText = (TextView) view.findViewById(R.id.tvThird);
		okView = (TextView) view.findViewById(R.id.tvOk);

		auctionApi = new ApiHelper(getActivity());
		account = AccountUtils.getCurrentAccount(getActivity());

		// bidRequest wraps this same bidPriceRequest object, so the setters called in onClick
		// change what is sent.
		if (bidPriceRequest == null) {
			bidPriceRequest = new CWAuctionBidPriceRequest();
		}
		if (bidRequest == null) {
			bidRequest = new CWParamsRequest<>();
			bidRequest.setParam(bidPriceRequest);
		}
		try {
			deviceInfo += android.os.Build.MODEL + ",";
		} catch (Exception e) {}
		try {
			deviceInfo += android.os.Build.VERSION.SDK_INT + ",";
		} catch (Exception e) {}
		try {
			deviceInfo += android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {}

		//获取佣金
		final OnPriceConfirmListener listener = new OnPriceConfirmListener() {
			@Override
			public void onResult(Float commissionFee) {
				CWAVDetailAutomaticFragment.this.commissionFee = commissionFee;
				showPriceInfo();
			}
		};
		// Commission type 1 is a fixed amount. Type 3 is computed by the server for the bid of
		// newPrice plus plusPrice, with the result coming back through the callback. Any other
		// type is a percentage clamped to the configured max and min.
		if(car.getCommissionType() == 1){//固定值
			listener.onResult(car.getCommissionFeeValue());
		}else if(car.getCommissionType() == 3){
			final float bidPrice = newPrice + plusPrice;

			if(computeActRequest == null){
				computeActRequest = new CWAuctionComputeActRequest();
			}
			computeActRequest.setAuctionItemID(car.getAuctionItemID());
			computeActRequest.setBidPrice(bidPrice);
			if (computeRequest == null) {
				computeRequest = new CWParamsRequest<>();
				computeRequest.setParam(computeActRequest);
			}
			progressDialog.setMessage("获取佣金中...");
			progressDialog.show();
			auctionApi.computeAuctionAct(computeRequest, new DetailAutomaticPriceBidCallback(this, listener));
		}else{
			// Example: 100000 + 500 = 100500 at a value of 2 gives 2010. With a max of 2000 that
			// becomes 2000; with a min of 3000 and a max of 5000 it becomes 3000.
			float totalPrice = newPrice + plusPrice;
			float commissionFee = totalPrice * car.getCommissionFeeValue() / 100;
			if(commissionFee > car.getCommissionMax()){
				commissionFee = car.getCommissionMax();
			}else if(commissionFee < car.getCommissionMin()){
				commissionFee = car.getCommissionMin();
			}
			listener.onResult(commissionFee);
		}

		llCustomPrice.setOnClickListener(this);
		closeView.setOnClickListener(this);
	}

	// 计算平台服务费并显示出价与合手价
	private void showPriceInfo() {
		// The fee applies only when isPoundage is 1. Type 1 is a fixed value; otherwise it is a
		// percentage of the bid clamped like the commission. For example, 100500 at 1 gives 1005.
		float poundageValue;
		if (car.getIsPoundage() == 1) {
			if (car.getPoundageType() == 1) {
				poundageValue = car.getPoundageValue();
			} else {
				poundageValue = (newPrice + plusPrice) * car.getPoundageValue() / 100;
				if (poundageValue > car.getPoundageMax()) {
					poundageValue = car.getPoundageMax();
				} else if (poundageValue < car.getPoundageMin()) {
					poundageValue = car.getPoundageMin();
				}
			}
		} else {
			poundageValue = 0;
		}
		poundage = poundageValue;
		// Type 1 shows three lines, including the split into newPrice and plusPrice. Type 2 hides
		// the third line and shows the total on the second. Both totals are the bid plus
		// commission plus fee.
		if (type == 1) {
			totalPrice = newPrice + plusPrice + commissionFee + poundage;
			firstText.setVisibility(View.VISIBLE);
			secondText.setVisibility(View.VISIBLE);
			thirdText.setVisibility(View.VISIBLE);
			firstText.setText(PriceUtils.formatTenThousand(newPrice + plusPrice) + "万元");
			if (plusPrice > 0) {
				secondText.setText("您的出价（" + newPrice + "元+" + plusPrice + "元）");
			} else {
				secondText.setText("您的出价（" + newPrice + "元）");
			}
			thirdText.setText("您的合手价" + PriceUtils.formatTenThousand(totalPrice)
					+ "万（包含佣金" + commissionFee + "元，平台服务费" + poundage + "元）");
		} else if (type == 2) {
			totalPrice = newPrice + plusPrice + commissionFee + poundage;
			firstText.setVisibility(View.VISIBLE);
			secondText.setVisibility(View.VISIBLE);
			thirdText.setVisibility(View.GONE);
			firstText.setText(PriceUtils.formatTenThousand(newPrice + plusPrice) + "万元");
			secondText.setText("您的合手价" + PriceUtils.formatTenThousand(totalPrice)
					+ "万（包含佣金" + commissionFee + "元，平台服务费" + poundage + "元）");
		}
		// This is the only place the OK button is enabled and given its click handler.
		CommonUtils.enableButton(okView);
		okView.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		// Ignores repeated calls while the exit animation runs; the Handler performs the real
		// dismiss.
		if(!isDismissing){
			isDismissing = true;
			AnimationUtils.startExitAnimation(rootView, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					isDismissing = false;
					CWAVDetailAutomaticFragment.super.dismiss();
				}
			});
		}
	}

	boolean isDismissing = false;
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ivClose) {
			dismiss();
		} else if (id == R.id.tvOk) {
			progressDialog.setMessage("出价中...");
			progressDialog.show();

			bidPriceRequest.setDealerID(account.getUserID());
			bidPriceRequest.setAuctionItemID(car.getAuctionItemID());
			// Removing the commission and fee from totalPrice leaves newPrice plus plusPrice for
			// types 1 and 2. Device type 1 is sent along with the device string.
			bidPriceRequest.setBidPrice(totalPrice - commissionFee - poundage);
			bidPriceRequest.setBidPriceType(type);
			bidPriceRequest.setDeviceType(1);
			bidPriceRequest.setDeviceTypeDetail(deviceInfo);
			auctionApi.placeAuctionBid(bidRequest, new DetailAutomaticDetailBidCallback(this));
		}
	}

	public interface OnAutomaticPriceListener {
	}

	/**
	 * Delivers the commission once it is known, whether fixed, computed locally or returned by the
	 * server.
	 */
	public interface OnPriceConfirmListener {
		void onResult(Float commissionFee);
	}
}
