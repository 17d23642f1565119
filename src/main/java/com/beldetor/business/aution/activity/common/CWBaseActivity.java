/*
 * Base activity that starts the image pipeline once per process and dismisses its progress dialog
 * when the screen is destroyed.
 */
package com.beldetor.business.aution.activity.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Plain base of the module's screens; subclasses set their own content view. It owns the screen's
 * progress dialog (created by the subclass when first needed) and closes it with the screen so
 * the window does not leak. The first module screen starts the image pipeline that the module's
 * picture views (SimpleDraweeView) load through.
 */
public abstract class CWBaseActivity extends FragmentActivity {

    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!Fresco.hasBeenInitialized()) {
            // This runs before super.onCreate, so the pipeline is ready before any subclass
            // inflates a layout with picture views; the application context keeps the pipeline
            // from being tied to this activity.
            Fresco.initialize(getApplicationContext());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
