/*
 * Shows a bottom-anchored dialog where the user types a bid on a custom number keyboard and, when
 * the auction time status is 4, can also pick from a three-column grid of quick fare-increase
 * amounts. The car and a type arrive as fragment arguments in onCreateView, and onViewCreated then
 * reads the car to set up views, listeners and the quick-amount list. Every text change goes to
 * priceWatcher, and updateOkButton re-runs validatePrice silently to recolour the keyboard's OK
 * key. The static methods take the fragment as a parameter and expose its validation, current
 * price and dismissal steps to code outside the instance. dismiss only starts an exit animation,
 * and the real DialogFragment dismissal sits in superDismiss, reached through dismissImmediately.
 */
package com.beldetor.business.aution.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.auction.CWASDetailAmountAdapter;
import com.beldetor.business.aution.entity.auction.CWASDetailAmount;
import com.beldetor.business.aution.entity.auction.CWASDetailComplete;
import com.beldetor.business.aution.utils.AnimationUtils;
import com.beldetor.business.aution.utils.DensityUtils;
import com.beldetor.business.aution.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.business.aution.view.keyboard.KeyboardController;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 描述：车辆详情页-自主出价
 *
 */
public class CWAVDetailCustomFragment extends DialogFragment implements View.OnClickListener {

    private LinearLayout customPriceLayout;
    private TextView msgText;
    private ImageView closeButton;

    //快捷加价
    private LinearLayout quickPriceLayout;
    private TextView quickMsgText;
    private GridView quickPriceGrid;
    CWASDetailAmountAdapter quickAmountAdapter;

    EditText priceInput;

    //键盘视图
    private CWNumberKeyBoardView keyboardView;
    /**
     * Starts as null, so the first updateOkButton call always differs from the computed value and
     * always sets the OK background.
     */
    Boolean keyboardOkState;

    private View dialogView;
    /**
     * Set at the start of dismiss and cleared only by clearDismissing; while it is true, further
     * dismiss calls are ignored, so repeated taps cannot start a second exit animation.
     */
    boolean dismissing = false;

    private int fragmentType = -1;

    /**
     * Deserialized from the "car" argument; every method here except loadQuickAmounts dereferences
     * it without a null check.
     */
    CWASDetailComplete car;

    // Intentionally empty.
    static void noOp() {}

    /**
     * Re-arms the dismiss guard so a later dismiss can animate again; always returns false.
     */
    static boolean clearDismissing(CWAVDetailCustomFragment fragment) {
        fragment.dismissing = false;
        return false;
    }

    /**
     * Goes straight to DialogFragment.dismiss, skipping the animated override and its guard.
     */
    static void dismissImmediately(CWAVDetailCustomFragment fragment) {
        fragment.superDismiss();
    }

    // Current price: the higher of the bid/start price depending on the auction state, never below the own last bid.
    static float getCurrentPrice(CWAVDetailCustomFragment fragment) {
        float maxPrice;
        // Time statuses 3 and 4 take the larger of max and min; statuses 1 and 2 always take min;
        // any other status takes max only when the auction type is not 2 and max exceeds min.
        if (fragment.car.getAucitonTimeStatus() != 3 && fragment.car.getAucitonTimeStatus() != 4) {
            if (fragment.car.getAucitonTimeStatus() != 1 && fragment.car.getAucitonTimeStatus() != 2) {
                if (fragment.car.getAuctionType() != 2 && fragment.car.getMaxPrice() > fragment.car.getMinPrice()) {
                    maxPrice = fragment.car.getMaxPrice();
                } else {
                    maxPrice = fragment.car.getMinPrice();
                }
            } else {
                maxPrice = fragment.car.getMinPrice();
            }
        } else if (fragment.car.getMaxPrice() > fragment.car.getMinPrice()) {
            maxPrice = fragment.car.getMaxPrice();
        } else {
            maxPrice = fragment.car.getMinPrice();
        }
        // Example: status 3, max 52000, min 50000 gives 52000; if the own last bid is 53000 the
        // result is 53000.
        return maxPrice < fragment.car.getMyBidPrice() ? fragment.car.getMyBidPrice() : maxPrice;
    }

    /**
     * Same checks as validatePrice, but a failing check also writes its reason into msgText.
     */
    static boolean validateWithMessage(CWAVDetailCustomFragment fragment) {
        return fragment.validatePrice(true);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs in onStart because the dialog window is available by then; bottom gravity with full
        // width turns the dialog into a sheet along the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener(new DismissOnTouchListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Window features must be requested before the dialog's content is set, which is why this
        // happens here rather than in onViewCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fragment must be created with arguments holding "type" and a serializable "car";
        // without arguments this line throws.
        fragmentType = getArguments().getInt("type");
        car = (CWASDetailComplete) getArguments().getSerializable("car");

        dialogView = inflater.inflate(R.layout.cw_fragment_av_detail_custom_amount, container, false);
        AnimationUtils.playEnterAnimation(dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        /**
         * init view
         */
        customPriceLayout = (LinearLayout) view.findViewById(R.id.llCustomPrice);
        msgText = (TextView) view.findViewById(R.id.tvMsg);
        closeButton = (ImageView) view.findViewById(R.id.ivClose);
        quickPriceLayout = (LinearLayout) view.findViewById(R.id.llQuickPrice);
        quickMsgText = (TextView) view.findViewById(R.id.tvQuickMsg);
        quickPriceGrid = (GridView) view.findViewById(R.id.gvQuick);
        priceInput = (EditText) view.findViewById(R.id.etPrice);
        keyboardView = (CWNumberKeyBoardView) view.findViewById(R.id.keyboardView);

        // Quick increments are offered only in time status 4; every other status hides the whole
        // quick-price block.
        if (car.getAucitonTimeStatus() == 4)
        {
            quickPriceLayout.setVisibility(View.VISIBLE);
        } else
        {
            quickPriceLayout.setVisibility(View.GONE);
        }

        msgText.setText("出价金额必须是100的倍数");
        quickMsgText.setText("快捷加价（在当前价基础上加价）");

        // The custom keyboard starts hidden; the touch listener set on priceInput below receives
        // the controller.
        keyboardView.setVisibility(View.GONE);
        KeyboardController keyboardController = new KeyboardController(getActivity(), view);

        // The adapter starts with an empty list; loadQuickAmounts fills it at the end of
        // onViewCreated.
        quickAmountAdapter = new com.beldetor.business.aution.adapter.auction.CWASDetailAmountAdapter(getActivity(), R.layout.cw_item_as_detail_amount, new ArrayList<CWASDetailAmount>());
        quickPriceGrid.setNumColumns(3);
        // 8 dp is converted to pixels for the current screen density.
        quickPriceGrid.setVerticalSpacing(DensityUtils.dpToPx(getActivity(), 8.0F));
        quickPriceGrid.setAdapter(quickAmountAdapter);
        quickPriceGrid.setOnItemClickListener(new FareAmountItemClickListener(this));

        /**
         * set listener
         */
        keyboardController.confirmListener = new PriceConfirmListener(this);
        keyboardController.closeListener = new KeyboardDismissListener(this);

        priceInput.setFocusable(true);
        priceInput.setFocusableInTouchMode(true);

        customPriceLayout.setOnClickListener(this);
        priceInput.setOnTouchListener(new KeyboardTouchListener(this, keyboardController));
        closeButton.setOnClickListener(this);
        priceInput.addTextChangedListener(priceWatcher);

        // Sets the OK key's first colour from the initial text; because keyboardOkState is still
        // null, the background is always applied here.
        updateOkButton();

        loadQuickAmounts();
    }

    @Override
    public void onClick(View view)
    {
        // Only the close icon is handled; clicks on customPriceLayout reach this method but match
        // no branch.
        if (view.getId() == R.id.ivClose)
        {
            dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        // The flag is set before the animation starts, so a dismiss arriving during the animation
        // returns at once.
        if (!dismissing)
        {
            dismissing = true;
            AnimationUtils.playExitAnimation(dialogView, new FragmentRefreshCallback(this));
        }
    }

    private void loadQuickAmounts()
    {
        // A null car or an empty increase list leaves the grid empty.
        if (null != car)
        {
            if (CommonUtils.isNotEmpty(car.getFareIncreaseAmountList()))
            {
                for (int i = 0; i < car.getFareIncreaseAmountList().size(); i++)
                {
                    // Each increase entry is cast to float and wrapped, then appended to the
                    // adapter's own list in order, so duplicates stay as separate cells.
                    CWASDetailAmount detailAmount = new CWASDetailAmount((float) car.getFareIncreaseAmountList().get(i));
                    quickAmountAdapter.getItems().add(detailAmount);
                }

                // The adapter is told to refresh only when its list ended up non-empty.
                if (quickAmountAdapter.getItemList().size() > 0)
                {
                    quickAmountAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A field initializer, so the watcher exists from construction and is bound to this fragment
     * before onViewCreated attaches it.
     */
    TextWatcher priceWatcher = new AmountTextWatcher(this);

    /**
     * Checks run in order: input that does not parse, at or below the start price, not a multiple
     * of 100, and finally not above the own last bid. Example: min 50000, last bid 51000: 50000
     * fails the first check, 51050 fails the multiple-of-100 check, 51000 fails the last check,
     * and 51100 passes. With showMsg false only the result is returned.
     */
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
            } else {
                result = true;
            }
        }

        return result;
    }

    final void updateOkButton() {
        Boolean ok = validatePrice(false);
        // The background changes only when the validity flips, so typing that keeps the same state
        // does not touch the keyboard view.
        if (keyboardOkState != ok) {
            keyboardOkState = ok;
            int resId = keyboardOkState ? R.drawable.cw_bg_keyboard_ok_orange
                    : R.drawable.cw_bg_keyboard_ok_gray;
            keyboardView.setOKBackground(resId);
        }
    }

    /**
     * Wraps super.dismiss so the static dismissImmediately can reach the non-animated path.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
