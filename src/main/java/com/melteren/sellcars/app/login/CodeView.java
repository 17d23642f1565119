/*
 * Callbacks CodePresenter uses to show loading and error states, toasts, the countdown label, the
 * phone field and the picture-code popup, and to return the entered code through LogFinish.
 */
package com.melteren.sellcars.app.login;

public interface CodeView {
    void showEmptyToast();
    void showViewLoadingStyle();
    void showViewErrorStyle();
    void hideViewAllStyle();
    void LogFinish(String account, String pwd, String validateCode,String checkCodeID,String validateTel);
    void setTxtViewVerificationCodeTime(String str);
    void showWaitToast();
    void showErrorToast(String str);
    void showPicCodePop();

    void setValidateTel(String str);
    void showTel(boolean isShow);
}
