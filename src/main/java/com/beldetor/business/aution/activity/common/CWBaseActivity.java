package com.beldetor.business.aution.activity.common;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * Plain base of the module's screens; subclasses set their own content view. It owns the screen's
 * progress dialog (created by the subclass when first needed) and closes it with the screen so
 * the window does not leak.
 */
public abstract class CWBaseActivity extends FragmentActivity {

    protected ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
