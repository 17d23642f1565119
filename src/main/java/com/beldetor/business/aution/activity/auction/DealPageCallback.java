package com.beldetor.business.aution.activity.auction;

/** Won or dealt cars page of CWWinVehicleActivity: handled like BidPricePageCallback. */
final class DealPageCallback extends BidPricePageCallback {
    DealPageCallback(CWWinVehicleActivity activity, int loadType) {
        super(activity, loadType);
    }
}
