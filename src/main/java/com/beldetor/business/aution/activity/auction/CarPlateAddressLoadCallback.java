/*
 * Fills the province list of the plate address choice screen. When the repository returns a
 * non-empty result, the first adapter's address list is replaced with it and the adapter is told
 * to redraw. A null response or an empty result leaves the current list as it was.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

/**
 * 车牌地址加载回调
 */
final class CarPlateAddressLoadCallback implements CarInfoRepository.ResultCallback<List<CWCarPlateAddress>> {
    final CWCarPlateAddressChoiceActivity activity;

    CarPlateAddressLoadCallback(CWCarPlateAddressChoiceActivity cwCarPlateAddressChoiceActivity) {
        this.activity = cwCarPlateAddressChoiceActivity;
    }

    @Override
    public final void onResult(ResponseInfo<List<CWCarPlateAddress>> info) {
        if((info != null) && CommonUtils.isNotEmpty(info.result)) {
            // Clearing before addAll replaces the list rather than adding to it, so a repeated
            // load does not duplicate provinces.
            this.activity.firstAdapter.getAddresses().clear();
            int i;
            for(i = 0; i < info.result.size(); ++i) {
            }

            this.activity.firstAdapter.getAddresses().addAll(info.result);
            this.activity.firstAdapter.notifyDataSetChanged();
        }
    }
}
