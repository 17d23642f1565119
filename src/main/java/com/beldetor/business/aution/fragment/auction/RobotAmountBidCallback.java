/*
 * Handles the server reply to a robot bid submitted from CWAVDetailRobotAmountFragment. A toast
 * reports the outcome and the fragment closes, and the loading dialog is hidden when the request
 * finishes.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.entity.auction.CWASDetailComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class RobotAmountBidCallback extends HttpCallback {
    final CWAVDetailRobotAmountFragment fragment;

    RobotAmountBidCallback(CWAVDetailRobotAmountFragment cwavDetailRobotAmountFragment) {
        fragment = cwavDetailRobotAmountFragment;
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        // A non-null code of zero or more means the bid was accepted; any other code shows the
        // failure toast.
        if ((response.getCode() != null) && (response.getCode().intValue() >= 0)) {
            CommonUtils.showToast(fragment.getActivity(), "您出价成功!");
            if (fragment.listener != null) {
                CWAVDetailRobotAmountFragment.RobotAmountListener listener = fragment.listener;
                CWASDetailComplete carListResponse = fragment.car;
                float totalBidPrice = fragment.totalBidPrice;
                float commissionFee = fragment.commissionFee;
            }
        } else {
            CommonUtils.showToast(fragment.getActivity(), "您出价失败!");
        }
        // The fragment closes after either outcome. onError only shows the message and leaves the
        // fragment open.
        fragment.dismiss();
    }

    @Override
    public final void onError(int code, String msg) {
        CommonUtils.showToast(fragment.getActivity(), msg);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        fragment.loadingDialog.dismiss();
    }
}
