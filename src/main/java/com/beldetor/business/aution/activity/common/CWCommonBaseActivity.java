/*
 * Runs a fixed creation sequence for its subclasses and tears down their loading dialog. onCreate
 * fills the shared fields before any subclass hook runs, so every hook can use activity, account
 * and loadingDialog. setupFragment can also count on initData having run first.
 */
package com.beldetor.business.aution.activity.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * Template for the module's list and form screens: onCreate sets the layout from getLayoutId(),
 * reads the current account, prepares the loading dialog, then calls initData() (read extras) and
 * setupFragment() (build views, start loading).
 * <p>
 * activity, account and loadingDialog are public because the screens' callback and listener
 * classes (in other packages) use them.
 */
public abstract class CWCommonBaseActivity extends CWBaseActivity {

    /** This screen, as the context for dialogs, toasts and API clients. */
    public Activity activity;

    /** The logged-in account when the screen opened; null when nobody is logged in. */
    public CWAccount account;

    /** Loading dialog shown while a request runs. */
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first so the base class has started the image pipeline before the layout below is
        // inflated.
        super.onCreate(savedInstanceState);
        activity = this;
        account = AccountUtils.getCurrentAccount(this);
        loadingDialog = CommonUtils.createCancelableProgressDialog(this, "加载中...");
        int layoutId = getLayoutId();
        // With 0 no content view is set here, yet initData and setupFragment still run, so such a
        // subclass must set its view inside them.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initData();
        setupFragment();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, which handles the separate progressDialog field the
        // same way.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Layout of the screen; 0 when the subclass sets its content view itself. */
    protected abstract int getLayoutId();

    /** Reads the intent extras; runs after the layout is set. */
    protected abstract void initData();

    /** Builds the views and starts the first load; runs after initData. */
    protected abstract void setupFragment();
}
