/*
 * Handles a tap on a city in the second column and keeps two structures in step: the selected
 * flags in the second adapter's list, and the activity's plateAddressList, which stores each
 * province with the cities picked for it. The 全部 row and individual cities exclude each other.
 * Choosing 全部 clears the other rows, choosing a city clears 全部, and tapping a row that is already
 * selected deselects only that row. The change is mirrored into plateAddressList only when
 * activity.selectedAddress, set by the province click handler, is non-null and has a positive
 * province ID.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.adapter.auction.CWCarPlateAddressChildAdapter;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 城市列表项点击监听
 */
final class CarPlateCityClickListener implements CWCarPlateAddressChildAdapter.OnItemClickListener {
    final CWCarPlateAddressChoiceActivity activity;

    CarPlateCityClickListener(CWCarPlateAddressChoiceActivity cwCarPlateAddressChoiceActivity) {
        this.activity = cwCarPlateAddressChoiceActivity;
    }

    @Override
    public final void onItemClick(int position) {
        // i is used further down as the tapped city's index inside the saved province's child
        // list, and that search starts from 0.
        int i = 0;
        // Rows with a null or non-positive province ID ignore taps entirely, so neither the flags
        // nor the saved list change.
        if(this.activity.secondAdapter.getCities().get(position).getProvinceID() != null && (this.activity.secondAdapter.getCities().get(position).getProvinceID().intValue() > 0)) {
            // Both flags are read before any selection changes, so the sync step below acts on the
            // state as it was at the moment of the tap.
            boolean isAll = this.activity.secondAdapter.getCities().get(position).getCityName().equals("全部");
            boolean isSelected = this.activity.secondAdapter.getCities().get(position).isSelected();
            if(!isSelected) {
                if(!isAll) {
                    int index = 0;
                    // Only the first 全部 row found is cleared, because the loop stops there.
                    while (index < this.activity.secondAdapter.getCities().size()) {
                        if (this.activity.secondAdapter.getCities().get(index).getCityName().equals("全部")) {
                            this.activity.secondAdapter.getCities().get(index).setSelected(false);
                            break;
                        }
                        else {
                            ++index;
                        }
                    }

                    this.activity.secondAdapter.getCities().get(position).setSelected(true);
                    this.activity.secondAdapter.notifyDataSetChanged();
                }
                else {
                    // Each row's flag becomes true exactly when its name is 全部, so all cities are
                    // deselected in one pass.
                    for (int index = 0; index < this.activity.secondAdapter.getCities().size(); ++index) {
                        this.activity.secondAdapter.getCities().get(index).setSelected(this.activity.secondAdapter.getCities().get(index).getCityName().equals("全部"));
                    }

                    this.activity.secondAdapter.notifyDataSetChanged();
                }
            }
            else {
                // Deselecting changes only this row, so only this item is redrawn.
                this.activity.secondAdapter.getCities().get(position).setSelected(false);
                this.activity.secondAdapter.notifyItemChanged(position);
            }

            // 将城市的选择状态同步到所选省份的已选城市列表
            if(this.activity.selectedAddress != null) {
                if(this.activity.selectedAddress.getProvinceID().intValue() > 0) {
                    // The list is recreated whenever isNotEmpty reports it empty, so the code
                    // below can always add to it.
                    if (!CommonUtils.isNotEmpty(this.activity.plateAddressList)) {
                        this.activity.plateAddressList = new ArrayList();
                    }

                    // Linear search by province ID. index ends at the matching position, or at -1
                    // when no entry matches.
                    int index = 0;
                    while (true) {
                        if (index >= this.activity.plateAddressList.size()) {
                            index = -1;
                            break;
                        }

                        if (this.activity.plateAddressList.get(index).getProvinceID().equals(this.activity.selectedAddress.getProvinceID())) {
                            break;
                        }

                        ++index;
                    }

                    // A missing province is added as the selectedAddress object itself, and its
                    // children are then set to null. Because the stored entry is the same object,
                    // this also clears selectedAddress's own child list, so the stored province
                    // starts with no cities.
                    if (index == -1) {
                        this.activity.plateAddressList.add(this.activity.selectedAddress);
                        this.activity.plateAddressList.get(this.activity.plateAddressList.size() - 1).setAddressChild(null);
                        index = this.activity.plateAddressList.size() - 1;
                    }

                    if (this.activity.plateAddressList.get(index).getAddressChild() == null) {
                        activity.plateAddressList.get(index).setAddressChild(new ArrayList());
                    }

                    // Finds the tapped city's name among the saved children of this one province,
                    // matching by name only. i becomes -1 when the name is absent.
                    while (true) {
                        if (i >= activity.plateAddressList.get(index).getAddressChild().size()) {
                            i = -1;
                            break;
                        }

                        if (activity.plateAddressList.get(index).getAddressChild().get(i).getCityName().equals(activity.secondAdapter.getCities().get(position).getCityName())) {
                            break;
                        }

                        ++i;
                    }

                    if (!isSelected) {
                        // Choosing 全部 removes every saved child that is not a 全部 row. Walking from
                        // the end keeps the remaining indices valid while removing. For example,
                        // saved [A, B] becomes [], and the add below then gives [全部].
                        if (isAll) {
                            int childIndex = activity.plateAddressList.get(index).getAddressChild().size() - 1;
                            while (childIndex >= 0) {
                                if (!activity.plateAddressList.get(index).getAddressChild().get(childIndex).getCityName().equals("全部")) {
                                    activity.plateAddressList.get(index).getAddressChild().remove(childIndex);
                                }

                                --childIndex;
                            }
                        }
                        else {
                            // Choosing a city drops any saved 全部 rows, so a province ends up
                            // holding specific cities instead of 全部.
                            for (int childIndex = activity.plateAddressList.get(index).getAddressChild().size() - 1; childIndex >= 0; --childIndex) {
                                if (activity.plateAddressList.get(index).getAddressChild().get(childIndex).getCityName().equals("全部")) {
                                    activity.plateAddressList.get(index).getAddressChild().remove(childIndex);
                                }
                            }
                        }

                        // The adapter's own object is stored here, so later flag changes on that
                        // row are also visible through plateAddressList.
                        activity.plateAddressList.get(index).getAddressChild().add(activity.secondAdapter.getCities().get(position));
                    }
                    else {
                        // If the city was not in the saved list, i is -1 and nothing is removed.
                        if (i != -1) {
                            activity.plateAddressList.get(index).getAddressChild().remove(i);
                        }
                    }
                }
            }
        }
    }
}
