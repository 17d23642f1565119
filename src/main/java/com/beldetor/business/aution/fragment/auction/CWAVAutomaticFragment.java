/*
 * Bottom-anchored dialog that collects a bid for one auction car and submits it through ApiHelper.
 * onCreateView reads the bid type, starting price and car from the fragment arguments.
 * onViewCreated wires the views and builds one bid request wrapped in a params request. onClick
 * fills that request and sends it when OK is tapped. dismiss plays an exit animation at most once,
 * guarded by a flag, while dismissWithoutAnimation closes the dialog at once.
 * AutomaticBidCallback, AutomaticRefreshCallback and AutomaticDismissTouchListener each receive
 * this fragment.
 */
package com.beldetor.business.aution.fragment.auction;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.AnimationUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * @Description: [拍卖-代理出价、智能加价、一口价]
 *
 */
public class CWAVAutomaticFragment extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private int type = -1;
    private float newPrice = 0;
    private float fareIncrease = 0;  //加价幅度
    private LinearLayout customPriceLayout;
    private ImageView closeImage;
    private TextView firstPriceView, secondPriceView, thirdPriceView, okView; // 第一、二、三 价格
    ProgressDialog progressDialog;
    CWASCarGetPageListComplete car;

    private CWAccount account;
    private ApiHelper presenter;

    PriceConfirmListener priceConfirmListener;

    private CWAuctionBidPriceRequest bidRequest; //用户代理出价保存参数
    private CWParamsRequest<CWAuctionBidPriceRequest> paramsRequest;

    float discountAmount = 0;
    private float deductionAmount = 0; //抵扣金额
    float currentPrice = 0;

    private String deviceDetail = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This call must come before the dialog's content view is set, which is why it sits at the
        // top of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getArguments() must not be null here. Missing keys give 0 for type and newPrice, and
        // null for car; a null car would fail later in onViewCreated or onClick.
        type = getArguments().getInt("type");
        newPrice = getArguments().getFloat("newPrice");
        // currentPrice starts equal to the passed price and is the base from which onClick
        // subtracts the discount and deduction.
        currentPrice = newPrice;
        car = (CWASCarGetPageListComplete) getArguments().getSerializable("car");


        progressDialog = CommonUtils.createProgressDialog(getActivity(), "加载中...");

        rootView = inflater.inflate(R.layout.cw_fragment_av_automatic_price, container, false);

        AnimationUtils.applyDefaultAnimation(rootView);


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, so the window fills the screen. The transparent background set below
        // lets only the bottom-gravity content show.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setOnTouchListener(new AutomaticDismissTouchListener(this));
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        customPriceLayout = view.findViewById(R.id.llCustomPrice);
        closeImage = view.findViewById(R.id.ivClose);
        firstPriceView = view.findViewById(R.id.tvFirst);
        secondPriceView = view.findViewById(R.id.tvSecond);
        thirdPriceView = view.findViewById(R.id.tvThird);
        okView = view.findViewById(R.id.tvOk);

        presenter = new ApiHelper(getActivity());
        account = AccountUtils.getCurrentAccount(getActivity());

        // An existing request is kept if the view is created again on the same instance, so
        // paramsRequest still wraps the object that onClick fills in.
        bidRequest = bidRequest == null ? new CWAuctionBidPriceRequest() : bidRequest; //用户代理出价保存参数
        if (paramsRequest == null) {
            paramsRequest = new CWParamsRequest<CWAuctionBidPriceRequest>();
            paramsRequest.setParam(bidRequest);
        }

        // 设备信息：型号,SDK版本,系统版本
        try {
            // Builds "model,SDK,release"; for example, SDK 28 with release 9 ends in ",28,9". Each
            // part has its own try, so a failure in one part does not drop the others. The field
            // is appended to and not reset.
            deviceDetail += Build.MODEL + ",";
        } catch (Exception e) {
        }
        try {
            deviceDetail += Build.VERSION.SDK_INT + ",";
        } catch (Exception e) {
        }
        try {
            deviceDetail += Build.VERSION.RELEASE;
        } catch (Exception e) {
        }


        // For type 1, the fare increase is taken from the car only when the user is logged in, the
        // car's collect flag is 1 and its auction time status is 4. Otherwise it stays 0. Type 2
        // keeps OK visible, and any other type hides it.
        if (type == 1) { //智能加价
            fareIncrease = 0;
            if (AccountUtils.isLoggedIn(getActivity()) && car.getIsCollect() == 1 && car.getAucitonTimeStatus() == 4) {  //加价幅度
                fareIncrease = car.getFareIncreaseAmount();
            }
        } else if (type != 2) {
            CommonUtils.hideView(okView);
            okView.setOnClickListener(this);
        }

        customPriceLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        okView.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvOk) {
            progressDialog.setMessage("出价中...");
            progressDialog.show();

            // account must not be null here, or getUserID throws.
            bidRequest.setDealerID(account.getUserID());
            bidRequest.setAuctionItemID(car.getAuctionItemID());
            // The price sent is currentPrice minus discountAmount and deductionAmount. Both are 0
            // unless changed, so newPrice 12.5 is sent as 12.5.
            bidRequest.setBidPrice(currentPrice - discountAmount - deductionAmount);
            // The dialog's type is also sent as the bid price type.
            bidRequest.setBidPriceType(type);

            bidRequest.setDeviceType(1);
            bidRequest.setDeviceTypeDetail(deviceDetail);

            // paramsRequest already wraps bidRequest, so the fields set just above are sent with
            // it. The progress dialog shown above is not hidden within this method.
            presenter.placeAuctionBid(paramsRequest, new AutomaticBidCallback(this));
        }
    }


    /**
     * Set by the first dismiss call and never cleared here, so later calls do nothing while the
     * exit animation runs.
     */
    boolean dismissing = false;

    @Override
    public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            // The exit animation is given AutomaticRefreshCallback, which holds this fragment. The
            // override itself never removes the dialog.
            AnimationUtils.animateOut(rootView, new AutomaticRefreshCallback(this));
        }
    }

    /**
     * 直接关闭对话框，不播放退出动画
     */
    void dismissWithoutAnimation() {
        // Calls DialogFragment.dismiss directly, which skips the animated override and its flag.
        super.dismiss();
    }

    public interface PriceConfirmListener {
    }

}
