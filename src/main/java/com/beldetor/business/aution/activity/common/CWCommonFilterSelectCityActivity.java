/*
 * Hosts the city filter fragment, seeds it with the cities passed in and attaches the callback
 * that hands back the confirmation.
 */
package com.beldetor.business.aution.activity.common;

import android.os.Bundle;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.fragment.auction.CWAVCityFilterFragment;
import com.beldetor.business.aution.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker of the filter screen: shows the city filter with the cities passed in
 * ("selectedCities") and returns the confirmed ones under the same key (see SelectCityCallback).
 */
public class CWCommonFilterSelectCityActivity extends CWBaseActivity {

    /**
     * Never null after onCreate, because an absent or null extra becomes an empty list.
     */
    List<CWCityALLByAuctionPlace> selectedCities;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_fragment_container);
        new TitleBar(this).setTitle("选择城市");

        if (getIntent() != null && getIntent().hasExtra("selectedCities")) {
            selectedCities = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("selectedCities");
        }
        if (selectedCities == null) {
            selectedCities = new ArrayList<CWCityALLByAuctionPlace>();
        }

        CWAVCityFilterFragment fragment = (CWAVCityFilterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.cwFragmentContainer);
        // After recreation the fragment manager restores the fragment, so it is not rebuilt and
        // keeps the cities it was first given.
        if (fragment == null) {
            fragment = CWAVCityFilterFragment.newInstance(selectedCities);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cwFragmentContainer, fragment)
                    .commit();
        }
        // Attached on every creation, because a restored fragment is a new object that does not
        // carry the earlier listener.
        fragment.setOnCityConfirmListener(new SelectCityCallback(this));
    }
}
