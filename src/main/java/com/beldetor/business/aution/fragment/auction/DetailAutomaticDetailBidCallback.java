/*
 * Handles the reply to an automatic bid placed from CWAVDetailAutomaticFragment. A toast reports
 * success or failure and the fragment then closes. A transport error shows the server message, and
 * the progress dialog is hidden when the request finishes.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.entity.auction.CWASDetailComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class DetailAutomaticDetailBidCallback extends HttpCallback {
    final CWAVDetailAutomaticFragment fragment;

    DetailAutomaticDetailBidCallback(CWAVDetailAutomaticFragment cwavDetailAutomaticFragment) {
        fragment = cwavDetailAutomaticFragment;
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        // Success requires a non-null code of zero or more; a null or negative code gets the
        // failure toast.
        if ((response.getCode() != null) && (response.getCode().intValue() >= 0)) {
            CommonUtils.showToast(fragment.getActivity(), "您出价成功!");

            if (fragment.listener != null) {
                com.beldetor.business.aution.fragment.auction.CWAVDetailAutomaticFragment.OnAutomaticPriceListener listener = fragment.listener;
                CWASDetailComplete carListResponse = fragment.car;
                float totalPrice = fragment.totalPrice;
                float myBidPrice = fragment.commissionFee;
                float commissionFee = fragment.poundage;
            }
        } else {
            CommonUtils.showToast(fragment.getActivity(), "您出价失败!");
        }
        // Reached on both outcomes. onError only shows the message and does not dismiss, so after
        // an error the fragment stays open.
        fragment.dismiss();
    }

    @Override
    public final void onError(int code, String msg) {
        CommonUtils.showToast(fragment.getActivity(), msg);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        fragment.progressDialog.dismiss();
    }
}
