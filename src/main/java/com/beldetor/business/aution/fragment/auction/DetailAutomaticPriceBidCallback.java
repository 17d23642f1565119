package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class DetailAutomaticPriceBidCallback extends HttpCallback<Float> {
    final CWAVDetailAutomaticFragment fragment;
    final CWAVDetailAutomaticFragment.OnPriceConfirmListener listener;

    DetailAutomaticPriceBidCallback(CWAVDetailAutomaticFragment cwavDetailAutomaticFragment, CWAVDetailAutomaticFragment.OnPriceConfirmListener onPriceConfirmListener) {
        fragment = cwavDetailAutomaticFragment;
        listener = onPriceConfirmListener;
    }

    @Override
    public final void onError(int code, String msg) {
        CommonUtils.showToast(fragment.getActivity(), msg);
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        // Only a non-null response with a code of zero or more is treated as success. The fee is
        // parsed from that response and goes to the listener, which shows the prices and lets the
        // bid be confirmed; a failure closes the dialog.
        if ((response != null) && (response.getCode().intValue() >= 0)) {
            if (listener != null) {
                Float poundage = response.parseObject(Float.class);
                listener.onResult(poundage);
            }
        } else {
            CommonUtils.showToast(fragment.getActivity(), "您出价失败!");
            fragment.dismiss();
        }
    }

    @Override
    public final void onFinish() {
        // The progress dialog closes after every request, whatever the outcome.
        super.onFinish();
        fragment.progressDialog.dismiss();
    }
}
