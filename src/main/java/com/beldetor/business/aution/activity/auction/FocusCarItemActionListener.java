package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * Like button of a followed-cars row: toggles the follow, except that a car the dealer has bid on
 * cannot be unfollowed.
 */
final class FocusCarItemActionListener implements CWVehicleAdapter.OnLikeClickListener {
    final CWFocusCarActivity activity;

    FocusCarItemActionListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLikeClick(int position) {
        if (position < 0 || position >= activity.vehicleAdapter.getItems().size()) {
            return;
        }
        CWASCarGetPageListComplete car = activity.vehicleAdapter.getItems().get(position);
        if (car.getAuctionItemID() <= 0) {
            return;
        }
        if (car.getMyBidPrice() > 0 && car.getIsCollect() == 1) {
            CommonUtils.showToast(activity, "亲，出过价的车辆不能取消关注哦！");
        } else {
            activity.toggleFollow(position);
        }
    }
}
