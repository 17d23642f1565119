/*
 * Shows a bottom dialog in which a bid price is typed on a custom number keyboard and checked
 * against the car's rules. A text watcher and updateOkButton keep the keyboard's OK button orange
 * or gray as the typed price becomes valid or invalid. Confirming closes the dialog only when
 * checkPrice passes with messages shown. Every dismiss plays the exit animation before the dialog
 * really closes.
 */
package com.beldetor.business.aution.fragment.auction;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.utils.AnimationUtils;
import com.beldetor.business.aution.view.keyboard.CWNumberKeyBoardView;
import com.beldetor.business.aution.view.keyboard.KeyboardController;

public class CWAVCustomFragment extends DialogFragment implements View.OnClickListener {

	private LinearLayout llCustomPrice;
	private TextView tvMsg;
	EditText etPrice;
	private CWNumberKeyBoardView keyboardView;
	KeyboardController keyBoard;

	private View rootView;
	/**
	 * Null until the first updateOkButton call, so that first call always paints the OK button.
	 */
	private Boolean isValid;

	int type = -1;
	CWASCarGetPageListComplete car;

	OnCustomPriceListener listener;

	@Override
	public void onStart() {
		super.onStart();
		// Pins the dialog to the bottom at full width on a transparent background. A touch outside
		// the window dismisses it.
		final Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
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
		// Both "type" and "car" arguments are required; car is read by every checkPrice call.
		type = getArguments().getInt("type");
		car = (CWASCarGetPageListComplete) getArguments().getSerializable("car");
		rootView = inflater.inflate(R.layout.cw_fragment_av_custom_price, container, false);
		AnimationUtils.startEnterAnimation(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 进行初始化方法
		llCustomPrice = (LinearLayout) view.findViewById(R.id.llCustomPrice);
		tvMsg = (TextView) view.findViewById(R.id.tvMsg);
		etPrice = (EditText) view.findViewById(R.id.etPrice);
		keyboardView = (CWNumberKeyBoardView) view.findViewById(R.id.keyboardView);
		tvMsg.setText("出价金额必须是100的倍数");
		keyBoard = new KeyboardController(getActivity(), view);
		// The keyboard's confirm only closes the dialog for a valid price; otherwise tvMsg shows
		// the reason.
		keyBoard.onConfirmListener = new KeyboardController.OnKeyboardConfirmListener() {
			@Override
			public void onConfirm() {
				if(checkPrice(true)){
					dismiss();
				}
			}
		};
		keyBoard.onCloseListener = new KeyboardController.OnKeyboardCloseListener() {
			@Override
			public void onClose() {
				dismiss();
			}
		};
		keyBoard.setTargetEditText(etPrice);
		etPrice.setFocusable(true);
		etPrice.setFocusableInTouchMode(true);
		etPrice.requestFocus();
		llCustomPrice.setVisibility(View.VISIBLE);
		llCustomPrice.setOnClickListener(this);

		// Returning true consumes the touch, so the EditText's own touch handling does not run.
		// The touch only re-targets the custom keyboard at this field.
		etPrice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoard.setTargetEditText(etPrice);
				return true;
			}
		});
		etPrice.addTextChangedListener(textWatcher);

		updateOkButton();
	}

	/**
	 * Guards against repeated dismiss calls while the exit animation runs. The real dismiss
	 * happens when the animation posts to the Handler.
	 */
	boolean isDismissing = false;
	@Override
	public void dismiss() {
		if(!isDismissing){
			isDismissing = true;
			AnimationUtils.startExitAnimation(rootView, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					isDismissing = false;
					CWAVCustomFragment.super.dismiss();
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.llCustomPrice) {
			// clicks on the price area are consumed without action
		}
	}

	TextWatcher textWatcher = new CustomTextWatcher(this);

	/**
	 * Rules are checked in order: parse, above the start price (equal is rejected), a multiple of
	 * 100, then above the user's last bid. Exceeding the new-car guide price only sets a message
	 * and does not make the price invalid. For example, with a start price of 5000 and a last bid
	 * of 6000: "6050" fails the multiple check, "6000" fails the last-bid check, and "6100" is
	 * valid. With isFinal false, nothing is written to tvMsg.
	 */
	final boolean checkPrice(boolean isFinal){
		boolean isValidPrice = false;
		String priceString = etPrice.getText().toString();
		float price;
		try{
			price = Float.parseFloat(priceString);
		}catch (Exception e){
			// An empty or non-numeric entry fails parsing and counts as invalid.
			if(isFinal) tvMsg.setText("请输入有效金额哦！");
			return isValidPrice;
		}
		if(price <= car.getMinPrice()){
			if(isFinal) tvMsg.setText("您的出价小于起拍价哦！");
		}else if(price % 100 != 0){
			if(isFinal) tvMsg.setText("出价金额必须是100的倍数");
		}else{
			if(car.getNewCarPrice() > 0 && price > car.getNewCarPrice()){
				if(isFinal) tvMsg.setText("您的出价已高于新车指导价哦！");
			}
			if(car.getMyBidPrice() >= price){
				if(isFinal) tvMsg.setText("您的本次出价小于您的上次出价哦！");
			}else{
				isValidPrice = true;
			}
		}
		return isValidPrice;
	}

	/**
	 * Touches the keyboard background only when validity changes.
	 */
	final void updateOkButton(){
		Boolean isValidPrice = checkPrice(false);
		if(isValid !=isValidPrice){
			isValid = isValidPrice;
			int resourceId = isValid ? R.drawable.cw_bg_keyboard_ok_orange: R.drawable.cw_bg_keyboard_ok_gray;
			keyboardView.setOKBackground(resourceId);
		}
	}

	public interface OnCustomPriceListener {
	}
}
