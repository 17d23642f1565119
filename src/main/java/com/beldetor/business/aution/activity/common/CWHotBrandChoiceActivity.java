/*
 * Hosts the brand and series fragment and seeds it with the brands passed in. When the fragment
 * reports a selection, the screen returns that selection as its result and closes.
 */
package com.beldetor.business.aution.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.common.CWCarBrandChoice;
import com.beldetor.business.aution.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.aution.utils.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Brand and series picker of the filter screen: opens with the brands passed in
 * ("brandChoiceList") and returns the confirmed ones under the same key with RESULT_OK.
 */
public class CWHotBrandChoiceActivity extends CWBaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_fragment_container);
        new TitleBar(this).setTitle("选择品牌");

        List<CWCarBrandChoice> selected = null;
        if (getIntent() != null && getIntent().hasExtra("brandChoiceList")) {
            selected = (List<CWCarBrandChoice>) getIntent().getSerializableExtra("brandChoiceList");
        }
        // An absent or null extra starts the picker with nothing selected.
        if (selected == null) {
            selected = new ArrayList<CWCarBrandChoice>();
        }

        CWCarCategoryChoiceFragment fragment = (CWCarCategoryChoiceFragment) getSupportFragmentManager()
                .findFragmentById(R.id.cwFragmentContainer);
        // A fragment restored after recreation is reused as it is, keeping the brands it was first
        // created with.
        if (fragment == null) {
            fragment = CWCarCategoryChoiceFragment.newInstance(selected);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cwFragmentContainer, fragment)
                    .commit();
        }
        // Set on every creation, because a restored fragment is a new object without the earlier
        // callback.
        fragment.setSelectionCallback(new CWCarCategoryChoiceFragment.BrandChoiceCallback() {
            @Override
            public void onBrandsSelected(List<CWCarBrandChoice> selectedBrands) {
                Intent data = new Intent();
                // The selection is copied into an ArrayList so the extra is Serializable whatever
                // list type the fragment passes.
                data.putExtra("brandChoiceList", (Serializable) new ArrayList<CWCarBrandChoice>(selectedBrands));
                setResult(Activity.RESULT_OK, data);
                // Leaving with back instead sets no result, so the caller gets RESULT_CANCELED and
                // no data.
                finish();
            }
        });
    }
}
