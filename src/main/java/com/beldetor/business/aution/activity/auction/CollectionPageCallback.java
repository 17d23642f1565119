package com.beldetor.business.aution.activity.auction;

/** Followed cars page of CWWinVehicleActivity: handled like BidPricePageCallback. */
final class CollectionPageCallback extends BidPricePageCallback {
    CollectionPageCallback(CWWinVehicleActivity activity, int loadType) {
        super(activity, loadType);
    }
}
