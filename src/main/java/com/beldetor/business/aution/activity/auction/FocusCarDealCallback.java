package com.beldetor.business.aution.activity.auction;

/** Won or dealt cars page of CWFocusCarActivity: handled like FocusCarBidPriceCallback. */
final class FocusCarDealCallback extends FocusCarBidPriceCallback {
    FocusCarDealCallback(CWFocusCarActivity activity, int loadType) {
        super(activity, loadType);
    }
}
