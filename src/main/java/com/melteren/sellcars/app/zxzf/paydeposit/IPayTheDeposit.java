/*
 * The view contract for the deposit payment screen. It covers loading state, input prompts, submit
 * results, balance and bank text, navigation with Bundle extras, pop and dialog display, and
 * access to the hosting Activity.
 */
package com.melteren.sellcars.app.zxzf.paydeposit;

import android.app.Activity;
import android.os.Bundle;

import com.melteren.sellcars.pop.ChooseBankCardPop;

public interface IPayTheDeposit {

    void showLoading();

    void hideLoading();

    void showRechargeMoneyEmpty();

    void showTimeNoChoose();

    void showCardNoEmpty();

    void showPayBJZSuccess();

    void showPayBJZFalse(String message);

    void setBzjYuEText(String jinE);

    void goAddBack(Bundle bundle);

    void showPop(ChooseBankCardPop pop);

    void setFastOnLineText(String bank);

    void showErrorTips(String errorTips);

    Activity getContext();

    void goCodeActivity(Bundle bundle);

    void showCodeError(String message);

    void showDialog(String msg);
}
