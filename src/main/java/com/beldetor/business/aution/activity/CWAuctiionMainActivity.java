/*
 * Entry screen of the auction module. It registers itself with ActivityRegistry, wires four
 * buttons to listeners that open the session list or one of the user car lists, and asks for the
 * phone-state permission at runtime. The class overrides the layout, data and setup hooks of
 * CWCommonBaseActivity. The permission request made in setupFragment is answered in
 * onRequestPermissionsResult, which closes the screen if the user refuses.
 */
package com.beldetor.business.aution.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWCommonBaseActivity;
import com.beldetor.business.aution.utils.manager.ActivityRegistry;

public class CWAuctiionMainActivity extends CWCommonBaseActivity {
    private Button biddingButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_activity_auction_main;
    }

    @Override
    protected final void initData() {
        ActivityRegistry.register(this); //activity注册
        biddingButton = (Button) findViewById(R.id.jinjia);
        // Only the session-list button is kept in a field. The other three listeners differ only
        // in the list value they pass: 0, 1 or 2.
        biddingButton.setOnClickListener(new SessionListClickListener(this));
        findViewById(R.id.guanzhu).setOnClickListener(new FavoriteCarsClickListener(this));
        findViewById(R.id.chujia).setOnClickListener(new BidCarsClickListener(this));
        findViewById(R.id.zhongbiao).setOnClickListener(new WonCarsClickListener(this));
    }

    @Override
    protected final void setupFragment() {
        // From SDK level 23 on, READ_PHONE_STATE is requested at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(CWAuctiionMainActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 210 must match the case handled in onRequestPermissionsResult. Below
            // SDK 23 no request is made, because permissions are granted at install.
            ActivityCompat.requestPermissions(CWAuctiionMainActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    210);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 210:
                // Only one permission is requested, so index 0 is its result. An empty result
                // array counts as a refusal, as does a denied entry, and either way the screen
                // finishes.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
        }
    }

}
