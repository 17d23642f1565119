/*
 * Timer task that forwards each tick, on the Timer's own background thread, to the auction
 * screen's onTimerTick.
 */
package com.beldetor.business.aution.activity.common;

import java.util.TimerTask;

final class AuctionBaseRefreshTask extends TimerTask {
    final CWCommontAuctionBaseActivity activity;

    AuctionBaseRefreshTask(CWCommontAuctionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onTimerTick();
    }
}
