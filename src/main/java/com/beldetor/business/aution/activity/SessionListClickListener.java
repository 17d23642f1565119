/*
 * Click listener that launches the session list screen for a result from the main activity.
 */
package com.beldetor.business.aution.activity;

import android.content.Intent;
import android.view.View;

import com.beldetor.business.aution.activity.auction.CWAuctionSessionActivity;

/**
 * Opens the auction session list; request code 100 is what the main activity sees in
 * onActivityResult.
 */
final class SessionListClickListener implements View.OnClickListener {

    /**
     * The launch context; because startActivityForResult is called on it, the result is delivered
     * to this activity, not to the listener.
     */
    final CWAuctiionMainActivity mainActivity;

    SessionListClickListener(CWAuctiionMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.startActivityForResult(
                new Intent(mainActivity, CWAuctionSessionActivity.class),
                100
        );
    }
}
