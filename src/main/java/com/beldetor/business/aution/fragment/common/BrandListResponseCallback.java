/*
 * Fills the brand grid from the repository's brand groups and restores earlier choices. Each group
 * adds a header entry followed by its brands. The group named hots goes to the top under a 热门
 * header and is closed by a blank spacer and a 不限品牌 entry; other groups are appended in arrival
 * order. Entries that match an earlier choice by id, name and group name are marked, the grid
 * scrolls to the first match, and that brand's series load when its id is positive.
 */
package com.beldetor.business.aution.fragment.common;

import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCarBrand;
import com.beldetor.business.aution.entity.common.CWCarBrandChoice;
import com.beldetor.business.aution.entity.common.CWCarBrandGroup;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

final class BrandListResponseCallback implements CarInfoRepository.ResultCallback<List<CWCarBrandGroup>> {

    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment

    BrandListResponseCallback(CWCarCategoryChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ResponseInfo<List<CWCarBrandGroup>> result) {
        CWCarBrandChoice initialSelection = null;
        // -1 means no earlier choice was found, so the grid is not scrolled.
        int scrollPosition = -1;
        int currentIndex = 0;

        // Process brand groups if data is available
        if (result != null && CommonUtils.isNotEmpty(result.result)) {
            List<CWCarBrandGroup> brandGroups = result.result;
            // Tracks the last slot used in the hot block. Because the hot header sits at index 0,
            // hot brands go to 1, 2, 3 and so on, ahead of any groups already appended.
            int insertPosition = 0;

            for (CWCarBrandGroup group : brandGroups) {
                boolean isHotGroup = CommonUtils.toSafeString(group.getGroupName()).equals("hots");

                if (isHotGroup) {
                    fragment.brandAdapter.getItems().add(0, new CWCarBrandChoice("热门", 5));
                } else {
                    fragment.brandAdapter.getItems().add(new CWCarBrandChoice(CommonUtils.toSafeString(group.getGroupName()), 5));
                }

                List<CWCarBrand> brands = group.getValues();
                if (CommonUtils.isNotEmpty(brands)) {
                    for (CWCarBrand brand : brands) {
                        // The image address is the group's image prefix, then the brand id, then
                        // .jpg; for example, prefix P and id 12 give P12.jpg.
                        String imageUrl = group.getImgUrl() + brand.getId() + ".jpg";
                        CWCarBrandChoice brandChoice = new CWCarBrandChoice(
                                brand.getId(),
                                brand.getName(),
                                imageUrl,
                                brand.getGroupName(),
                                isHotGroup ? 1 : 2
                        );

                        if (isHotGroup) {
                            insertPosition++;
                            fragment.brandAdapter.getItems().add(insertPosition, brandChoice);
                        } else {
                            fragment.brandAdapter.getItems().add(brandChoice);
                        }
                    }
                }

                if (isHotGroup) {
                    // With three hot brands at 1 to 3, the spacer lands at 4 and the 不限品牌 entry
                    // with id 0 lands at 5, which closes the hot block.
                    insertPosition = insertPosition + 1;
                    fragment.brandAdapter.getItems().add(insertPosition++, new CWCarBrandChoice("", 5));
                    fragment.brandAdapter.getItems().add(insertPosition++, new CWCarBrandChoice(0, "不限品牌", "", "不限", 2));
                }
            }

            // Mark previously selected brands
            if (CommonUtils.isNotEmpty(fragment.selectedBrands)) {
                // A match needs the id, the name and the group name to agree. currentIndex counts
                // every grid entry, headers included, so scrollPosition is an adapter position.
                for (CWCarBrandChoice brand : fragment.brandAdapter.getItems()) {
                    boolean found = false;
                    for (CWCarBrandChoice selected : fragment.selectedBrands) {
                        if (selected.getId() == brand.getId()
                                && CommonUtils.toSafeString(selected.getName()).equals(CommonUtils.toSafeString(brand.getName()))
                                && CommonUtils.toSafeString(selected.getGroupName()).equals(CommonUtils.toSafeString(brand.getGroupName()))) {
                            found = true;

                            // Only the first match sets the scroll target and the brand whose
                            // series load, even when several brands are marked.
                            if (initialSelection == null) {
                                scrollPosition = currentIndex;
                                initialSelection = selected;
                            }
                            break;
                        }
                    }

                    if (found) {
                        brand.setSelected(true);
                    }
                    currentIndex++;
                }
            }

            fragment.brandAdapter.notifyDataSetChanged();

            if (scrollPosition != -1) {
                fragment.brandLayoutManager.scrollToPosition(scrollPosition);
            }
        }

        // Restore previous selection if available
        if (initialSelection != null && initialSelection.getId() > 0) {
            // Reloads the series only for a real brand; a 不限 entry with id 0 is skipped.
            fragment.loadSeries(initialSelection);
        }
    }
}
