/*
 * Shows a bottom-anchored dialog where the user enters the upper limit for an automatic "robot"
 * bid and submits it. onViewCreated computes basePrice from the auction status and prices, and
 * creates the API helper, the current account, reusable request objects and a progress dialog
 * before wiring the views and keyboard listeners. Each text change revalidates the input.
 * validatePrice applies the same checks as the custom-price dialog, and it also requires the
 * amount to reach basePrice plus two fare increments. submitRobotBid works out the commission,
 * fills the request and sends it through ApiHelper.placeRobotBid with a callback bound to the
 * fragment. Dismissal uses an animation guarded by the dismissing flag.
 */
package com.beldetor.business.aution.fragment.auction;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.dto.auction.CWAuctionRobotBidPriceRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWASDetailComplete;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.AnimationUtils;
import com.beldetor.business.aution.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.business.aution.view.keyboard.KeyboardController;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

public class CWAVDetailRobotAmountFragment extends DialogFragment implements View.OnClickListener {

    private LinearLayout customPriceLayout;
    private ImageView closeButton;

    private TextView plusIntroText;
    private TextView msgText;
    EditText priceInput;

    //键盘视图
    private CWNumberKeyBoardView keyboardView;
    /**
     * Starts as null, so the first updateOkButton call always applies a background.
     */
    private Boolean keyboardOkState;

    private View dialogView;
    /**
     * While true, dismiss is ignored; cleared only through clearDismissing.
     */
    boolean dismissing = false;

    private int fragmentType = -1;
    ProgressDialog loadingDialog;

    CWASDetailComplete car;
    CWAccount account;

    RobotAmountListener listener;
    /**
     * Set in onViewCreated by the same status rules as getCurrentPrice in the custom-price dialog,
     * but without the own-bid floor. Example: status 4, max 52000, min 50000 gives 52000; status 1
     * always gives min. It is the floor in validatePrice and is added to the entered price in
     * submitRobotBid.
     */
    float basePrice = 0.0f;
    float commissionFee = 0.0f;

    ApiHelper auctionClient;
    /**
     * Created once in onViewCreated with bidRequest set as its param; submitRobotBid fills the
     * fields on bidRequest and then sends this wrapper.
     */
    CWParamsRequest<CWAuctionRobotBidPriceRequest> paramsRequest;
    CWAuctionRobotBidPriceRequest bidRequest;
    /**
     * Holds basePrice + entered price + commission after submitRobotBid runs.
     */
    float totalBidPrice;

    // Adds the commission to the entered price and sends the robot bid request.
    static void submitRobotBid(CWAVDetailRobotAmountFragment fragment, float price) {
        // loadingDialog is created in onViewCreated, so this must only run after the view exists.
        fragment.loadingDialog.setMessage("出价中...");
        fragment.loadingDialog.show();
        fragment.totalBidPrice = fragment.basePrice + price;
        float total = fragment.totalBidPrice;
        float commissionFeeValue;
        // Commission type 1 is a fixed fee; any other type is a percentage of the total, clamped
        // to the car's min and max. Example: basePrice 50000, price 10000 gives total 60000, 2% is
        // 1200, and a max of 1000 caps it at 1000.
        if (fragment.car.getCommissionType() == 1) {
            commissionFeeValue = fragment.car.getCommissionFeeValue();
        } else {
            commissionFeeValue = total * fragment.car.getCommissionFeeValue() / 100.0F;
            if (commissionFeeValue > fragment.car.getCommissionMax()) {
                commissionFeeValue = fragment.car.getCommissionMax();
            } else if (commissionFeeValue < fragment.car.getCommissionMin()) {
                commissionFeeValue = fragment.car.getCommissionMin();
            }
        }
        fragment.commissionFee = commissionFeeValue;
        fragment.totalBidPrice += fragment.commissionFee;
        fragment.bidRequest.setDealerID(fragment.account.getUserID());
        fragment.bidRequest.setAuctionItemID(fragment.car.getAuctionItemID());
        // Subtracting the fee again sends basePrice + price as the upper limit; in the example
        // above, 61000 - 1000 = 60000.
        fragment.bidRequest.setBidMaxPrice(fragment.totalBidPrice - fragment.commissionFee);
        fragment.bidRequest.setBidEachPrice(fragment.car.getFareIncreaseAmount());
        fragment.bidRequest.setDeviceType(1);
        // A comma-separated string of model, SDK level and release taken from Build.
        fragment.bidRequest.setDeviceTypeDetail(getDeviceInfo());
        fragment.auctionClient.placeRobotBid(fragment.paramsRequest, new RobotAmountBidCallback(fragment));
    }

    static boolean clearDismissing(CWAVDetailRobotAmountFragment fragment) {
        fragment.dismissing = false;
        return false;
    }

    /**
     * Skips the animated override and dismisses the dialog directly.
     */
    static void dismissImmediately(CWAVDetailRobotAmountFragment fragment) {
        fragment.superDismiss();
    }

    /**
     * Runs validatePrice with messages shown, so a failing check also writes its reason into
     * msgText.
     */
    static boolean validateWithMessage(CWAVDetailRobotAmountFragment fragment) {
        return fragment.validatePrice(true);
    }

    /**
     * Zeroes basePrice and always returns 0.
     */
    static float resetBasePrice(CWAVDetailRobotAmountFragment fragment) {
        fragment.basePrice = 0.0F;
        return 0.0F;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Same bottom-sheet window setup as the custom-price dialog: full width at the bottom with
        // a transparent background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener(new RobotAmountDismissTouchListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragment must be created with arguments holding "type" and a serializable "car";
        // without arguments this line throws.
        fragmentType = getArguments().getInt("type");
        car = (CWASDetailComplete) getArguments().getSerializable("car");

        dialogView = inflater.inflate(R.layout.cw_fragment_av_detail_robot_price, container, false);
        AnimationUtils.playEnterAnimation(dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        //基础价
        basePrice = car.getAucitonTimeStatus() == 3 ||
                        car.getAucitonTimeStatus() == 4 ?
                car.getMaxPrice() > car.getMinPrice() ? car.getMaxPrice() : car.getMinPrice() :
                (car.getAucitonTimeStatus() == 1 ||
                        car.getAucitonTimeStatus() == 2) ?
                        car.getMinPrice() :
                            car.getAuctionType() != 2 && car.getMaxPrice() > car.getMinPrice() ?
                            car.getMaxPrice() : car.getMinPrice();

        auctionClient = new ApiHelper(getActivity());
        account = AccountUtils.getCurrentAccount(getActivity());

        // The null checks keep the existing request objects if the view is created again on the
        // same fragment instance.
        if (null == bidRequest)
        {
            bidRequest = new CWAuctionRobotBidPriceRequest();
        }
        if (null == paramsRequest)
        {
            paramsRequest = new CWParamsRequest<CWAuctionRobotBidPriceRequest>();
            paramsRequest.setParam(bidRequest);
        }
        // Created with a loading message; submitRobotBid replaces the message before showing it.
        loadingDialog = CommonUtils.createProgressDialog(getActivity(), "加载中...");

        /**
         * init view
         */
        customPriceLayout = (LinearLayout) view.findViewById(R.id.llCustomPrice);
        closeButton = (ImageView) view.findViewById(R.id.ivClose);
        plusIntroText = (TextView) view.findViewById(R.id.tvPlusIntro);
        msgText = (TextView) view.findViewById(R.id.tvMsg);
        priceInput = (EditText) view.findViewById(R.id.etPrice);
        keyboardView = (CWNumberKeyBoardView) view.findViewById(R.id.keyboardView);

        // A float concatenated into text prints with a decimal, e.g. 200.0.
        plusIntroText.setText("每次加价" + car.getFareIncreaseAmount() + "元");
        msgText.setText("请填写机器人加价全额上限");

        keyboardView.setVisibility(View.GONE);
        KeyboardController keyboardController = new KeyboardController(getActivity(), view);

        /**
         * set listener
         */
        keyboardController.confirmListener = new RobotAmountKeyboardConfirmListener(this);
        keyboardController.closeListener = new RobotAmountKeyboardCloseListener(this);

        priceInput.setFocusable(true);
        priceInput.setFocusableInTouchMode(true);

        customPriceLayout.setOnClickListener(this);
        // The keyboard starts hidden; this touch listener receives the controller.
        priceInput.setOnTouchListener(new RobotAmountKeyboardTouchListener(this, keyboardController));
        closeButton.setOnClickListener(this);
        priceInput.addTextChangedListener(priceWatcher);

        updateOkButton();
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.ivClose)
        {
            dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        if (!dismissing)
        {
            dismissing = true;
            AnimationUtils.playExitAnimation(dialogView, new RobotAmountRefreshCallback(this));
        }
    }

    /**
     * Each part has its own try block, so a part that throws is left out while the others are
     * still appended.
     */
    static String getDeviceInfo() {
        String info = "";

        try {
            info += Build.MODEL + ",";
        } catch (Exception e) {
            // Ignore
        }

        try {
            info += Build.VERSION.SDK_INT + ",";
        } catch (Exception e) {
            // Ignore
        }

        try {
            info += Build.VERSION.RELEASE;
        } catch (Exception e) {
            // Ignore
        }

        return info;
    }

    /**
     * A field initializer, so the watcher is bound to this fragment from construction.
     */
    TextWatcher priceWatcher = new RobotAmountTextWatcher(this);

    final boolean validatePrice(boolean showMsg) {
        boolean result = false;

        String strPrice = priceInput.getText().toString();

        float amount;
        try {
            amount = Float.parseFloat(strPrice);
        } catch (Exception e) {
            if (showMsg) {
                msgText.setText("请输入有效金额哦！");
            }
            return result;
        }

        if (amount <= car.getMinPrice()) {
            if (showMsg) {
                msgText.setText("您的出价小于起拍价哦！");
            }
        } else if (amount % 100 != 0) {
            if (showMsg) {
                msgText.setText("出价金额必须是100的倍数");
            }
        } else {
            // The new-car price warning only writes a message; it does not change the result.
            if (car.getNewCarPrice() > 0 && amount > car.getNewCarPrice() && showMsg) {
                msgText.setText("您的出价已高于新车指导价哦！");
            }

            if (car.getMyBidPrice() >= amount) {
                if (showMsg) {
                    msgText.setText("您的本次出价小于您的上次出价哦！");
                }
            } else if (amount < basePrice + 2 * car.getFareIncreaseAmount()) {
                if (showMsg) {
                    msgText.setText("您的本次出价不能低于" + (basePrice + 2 * car.getFareIncreaseAmount()) + "元哦！");
                }
            } else {
                result = true;
            }
        }

        return result;
    }

    final void updateOkButton() {
        Boolean ok = validatePrice(false);
        // The background changes only when validity flips; a valid state uses the blue OK
        // background.
        if (keyboardOkState != ok) {
            keyboardOkState = ok;
            int resId = keyboardOkState ? R.drawable.cw_bg_keyboard_ok_blue
                    : R.drawable.cw_bg_keyboard_ok_gray;
            keyboardView.setOKBackground(resId);
        }
    }

    public interface RobotAmountListener
    {
    }

    /**
     * Wraps super.dismiss so the static dismissImmediately can reach the non-animated path.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
