package com.beldetor.business.aution.activity.auction;

/** Personal-tailor car list page of CWWinVehicleActivity: handled like BidPricePageCallback. */
final class DptCarListPageCallback extends BidPricePageCallback {
    DptCarListPageCallback(CWWinVehicleActivity activity, int loadType) {
        super(activity, loadType);
    }
}
