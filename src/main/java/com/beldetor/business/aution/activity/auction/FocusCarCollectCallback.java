/*
 * Receives the reply to a collect request for one vehicle. On success it flips that vehicle's
 * isCollect flag between 1 and 0 and redraws the vehicle list. A reply that is null, has a null
 * code or has a negative code shows a failure toast instead, and other errors go to the activity's
 * shared error display.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * 关注车辆收藏回调
 */
final class FocusCarCollectCallback extends HttpCallback {
    final CWFocusCarActivity activity;
    final CWASCarGetPageListComplete carItem;

    FocusCarCollectCallback(CWFocusCarActivity activity, CWASCarGetPageListComplete carItem) {
        this.activity = activity;
        this.carItem = carItem;
    }

    @Override
    public final void onSuccess(HttpRequest request) {
        if((request != null) && (request.getCode() != null) && (request.getCode().intValue() >= 0)) {
            // Any value other than 1, including 0, becomes 1.
            if(this.carItem.getIsCollect() == 1) {
                this.carItem.setIsCollect(0);
            }
            else {
                this.carItem.setIsCollect(1);
            }

            this.activity.vehicleAdapter.notifyDataSetChanged();
            return;
        }

        CommonUtils.showToast(this.activity, "操作失败！");
    }

    @Override
    public final void onError(int code, String message) {
        // This one server message is handled like a success: the item's flag is flipped in the
        // same way, the list is redrawn and no error is shown.
        if("已关注车辆，请不要重复提交！".equals(message)) {
            if(this.carItem.getIsCollect() == 1) {
                this.carItem.setIsCollect(0);
            }
            else {
                this.carItem.setIsCollect(1);
            }

            this.activity.vehicleAdapter.notifyDataSetChanged();
            return;
        }

        CWFocusCarActivity.showRequestError(this.activity, code, message);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
