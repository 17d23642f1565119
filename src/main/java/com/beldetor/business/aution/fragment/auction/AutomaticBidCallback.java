/*
 * Handles the server reply to an automatic bid placed from CWAVAutomaticFragment by showing a
 * success or failure toast and closing the fragment, then hides the fragment's progress dialog
 * when the request finishes.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class AutomaticBidCallback extends HttpCallback {
    final CWAVAutomaticFragment fragment;

    AutomaticBidCallback(CWAVAutomaticFragment cwavAutomaticFragment) {
        fragment = cwavAutomaticFragment;
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        // Only a non-null reply whose code is zero or more counts as success; a null reply or a
        // negative code gets the failure toast.
        if ((response != null) && (response.getCode().intValue() >= 0)) {
            CommonUtils.showToast(fragment.getActivity(), "出价成功!");

            if (fragment.priceConfirmListener != null) {
                com.beldetor.business.aution.fragment.auction.CWAVAutomaticFragment.PriceConfirmListener priceConfirmListener = fragment.priceConfirmListener;
                CWASCarGetPageListComplete car = fragment.car;
                float currentPrice = fragment.currentPrice;
                float amount = fragment.discountAmount;
            }
        } else {
            CommonUtils.showToast(fragment.getActivity(), "您出价失败!");
        }
        // This runs after both branches, so the fragment closes whether or not the bid went
        // through.
        fragment.dismiss();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        fragment.progressDialog.dismiss();
    }
}
