/*
 * Handles the follow click on a row of the followed-cars list. It looks up the row's item by
 * position and skips items without a positive auction item ID. It then either shows a warning or
 * lets the activity toggle following.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class FocusCarLikeListener implements CWVehicleAdapter.OnLikeClickListener {
    final CWFocusCarActivity activity;

    FocusCarLikeListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLikeClick(int position) {
        // position is used directly as an index, so it must be valid for the adapter's current
        // item list.
        CWASCarGetPageListComplete complete = (CWASCarGetPageListComplete) activity.vehicleAdapter.getItems().get(position);
        if (complete.getAuctionItemID() > 0) {
            float bidPrice = complete.getMyBidPrice();
            // a followed car that already has a bid of the user's can't be unfollowed
            if (bidPrice > 0.0F && complete.getIsCollect() == 1) {
                CommonUtils.showToast(activity,
                        "亲，出过价的车辆不能取消关注哦！");
            } else {
                activity.toggleFollow(position);
            }
        }
    }
}
