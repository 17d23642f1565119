package com.beldetor.business.aution.activity.auction;

/** Followed cars page of CWFocusCarActivity: handled like FocusCarBidPriceCallback. */
final class FocusCarCollectionCallback extends FocusCarBidPriceCallback {
    FocusCarCollectionCallback(CWFocusCarActivity activity, int loadType) {
        super(activity, loadType);
    }
}
