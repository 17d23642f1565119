/*
 * Receives the fee fetched for a detail automatic bid, stores it on the fragment as commissionFee,
 * and recomputes the total price.
 */
package com.beldetor.business.aution.fragment.auction;

final class DetailAutomaticPriceCallback implements CWAVDetailAutomaticFragment.OnPriceConfirmListener{
    final CWAVDetailAutomaticFragment fragment;

    DetailAutomaticPriceCallback(CWAVDetailAutomaticFragment cwavDetailAutomaticFragment) {
        fragment = cwavDetailAutomaticFragment;
    }

    @Override
    public final void onResult(Float poundage) {
        // A null fee keeps the previous commissionFee, but the total is still recalculated.
        if(poundage != null) {
            fragment.commissionFee = poundage;
        }
        CWAVDetailAutomaticFragment.updateTotalPrice(fragment);
    }
}
