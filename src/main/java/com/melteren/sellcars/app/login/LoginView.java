/*
 * Contract the login screen fulfils for LoginPresenter. It supplies the intent, database and
 * context that the presenter reads, and it exposes the UI-state switches and navigation calls the
 * presenter triggers, often from its request callbacks.
 */
package com.melteren.sellcars.app.login;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.DbUtils;
import com.melteren.sellcars.model.UserDBModel;

public interface LoginView {

    public Intent getViewIntent();
    public DbUtils getViewDB();
    public Context getViewContext();
    public void showToast(String msg);

    public void setUserViewData(UserDBModel model);

    public void userInfoClear();

    public void initActionTitle();

    public void showViewLoadingStyle();//show loading ui
    public void hideViewAllStyle();// hide all ui
    public void showViewErrorStyle();

    public void hideActionBar();

    public void finishLoginActivity();

    public void onBackDialog();

    public void startFindPwdActivity();
    public void startRegisterActivity();
    public void startTestMsgActivity();

    public void startMainActivity(String jsonData,String Banner);

    /**
     * type receives the server ErrorCode (1, 2 or 11) from LoginPresenter; validateTel is empty
     * for a plain login and is the entered number for a code login.
     */
    public void startCodeActivity(String user,String pwd,int type,String validateTel);
}
