/*
 * Callbacks through which the presenter drives the screen: detail fields, card label, card
 * chooser, navigation, toasts, dialog and loading indicator.
 */
package com.melteren.sellcars.app.zxzf.pay_zjzs;

import android.app.Activity;
import android.os.Bundle;

import com.melteren.sellcars.pop.ChooseBankCardPop;

public interface IRepayZjzs {
    void fillViewMsg(FinAssDetailBean.DataBean data);

    void setFastOnLineText(String bankNo);

    void showPop(ChooseBankCardPop pop);

    void goAddBack(Bundle bundle);

    void showErrorTips(String message);

    Activity getContext();

    void goCodeActivity(Bundle bundle);

    void showCodeError(String message);

    void showDialog(String msg);

    void showLoading();

    void hideLoading();
}
