/*
 * Declares the screen-side callbacks a wallet recharge presenter uses to drive its view: input
 * prompts, loading state, the fast-card label and picker popup, message toasts and dialogs, and
 * moves to the add-card or SMS-code screens.
 */
package com.melteren.sellcars.app.zxzf.walletRecharge;

import android.app.Activity;
import android.os.Bundle;

import com.melteren.sellcars.pop.ChooseBankCardPop;

public interface IWalletRecharge {
    void showRechargeMoneyEmpty();
    void goAddBankActivity(Bundle bundle);
    void showFastBankChoosePop(ChooseBankCardPop pop);
    void setFastOnLineText(String bankName);
    void showNoFastBankChoose();
    Activity getContext();
    void showLoading();
    void hideLoading();
    void goCodeActivity(Bundle bundle);
    void showCodeError(String message);
    void showTimeNoChoose();
    void showCardNoEmpty();

    void showCardRechargeMessage(String message);
    void finishBack();
    void showDialog(String message);
}
