/*
 * Builds the city list for the second column of the plate address screen. Each returned province
 * that has cities gets a "全部" entry at the front. Each of its cities is marked selected when the
 * activity's saved plateAddressList already holds a child with the same province ID and city name.
 * The cities are then appended to the second adapter, which is redrawn once after all provinces
 * are handled.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;
import com.beldetor.business.aution.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌子地址加载回调
 */
final class CarPlateChildLoadCallback implements CarInfoRepository.ResultCallback<List<CWCarPlateAddress>> {
    final CWCarPlateAddressChoiceActivity activity;

    CarPlateChildLoadCallback(CWCarPlateAddressChoiceActivity cwCarPlateAddressChoiceActivity) {
        this.activity = cwCarPlateAddressChoiceActivity;
    }

    @Override
    public final void onResult(ResponseInfo<List<CWCarPlateAddress>> info) {
        if((info != null) && (CommonUtils.isNotEmpty(info.result))) {
            for (CWCarPlateAddress address : info.result) {
                if(CommonUtils.isNotEmpty(address.getAddressChild())) {
                    // The extra 全部 entry carries the parent province's short name and ID, so the
                    // province-ID match against saved children below can also restore it.
                    CWCarPlateAddressChild allChild = new CWCarPlateAddressChild(address.getProvinceShort(), address.getProvinceID(), "全部", null, false);
                    if(address.getAddressChild() == null) {
                        address.setAddressChild(new ArrayList());
                    }

                    // Inserting at index 0 keeps 全部 ahead of the real cities in the list shown to
                    // the user.
                    address.getAddressChild().add(0, allChild);
                    if(CommonUtils.isNotEmpty(this.activity.plateAddressList)) {
                        for (CWCarPlateAddressChild city : address.getAddressChild()) {
                            int i;
                            for(i = 0; i < this.activity.plateAddressList.size(); ++i) {
                                // Saved entries are skipped when they are null slots, have a
                                // non-positive province ID or have no children. A city is selected
                                // only when both its province ID and its city name equal a saved
                                // child, so a saved 全部 restores the 全部 row.
                                if((this.activity.plateAddressList.get(i) != null) && (this.activity.plateAddressList.get(i).getProvinceID().intValue() > 0) && (CommonUtils.isNotEmpty(this.activity.plateAddressList.get(i).getAddressChild()))) {
                                    int j;
                                    for(j = 0; j < this.activity.plateAddressList.get(i).getAddressChild().size(); ++j) {
                                        CWCarPlateAddressChild savedChild = this.activity.plateAddressList.get(i).getAddressChild().get(j);
                                        if((savedChild.getProvinceID().equals(city.getProvinceID())) && (savedChild.getCityName().equals(city.getCityName()))) {
                                            city.setSelected(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Cities are appended without clearing, so the second adapter's list keeps
                    // whatever it held before this callback ran.
                    this.activity.secondAdapter.getCities().addAll(address.getAddressChild());
                }
            }

            this.activity.secondAdapter.notifyDataSetChanged();
        }
    }
}
