/*
 * Handles a tap in the brand grid. Only an entry with a positive id, or whose name contains 不限, is
 * accepted; it becomes the fragment's selected brand and the only entry marked selected, and its
 * series are then loaded.
 */
package com.beldetor.business.aution.fragment.common;

import com.beldetor.business.aution.adapter.common.CWCarCategoryBrandAdapter;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class BrandClickListener implements CWCarCategoryBrandAdapter.ItemClickListener {

    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment

    BrandClickListener(CWCarCategoryChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        // The selection is cleared first, so a tap on a header or any other rejected entry leaves
        // no brand selected.
        fragment.selectedBrand = null;

        if (fragment.brandAdapter.getItems().get(position).getId() > 0
                || CommonUtils.toSafeString(fragment.brandAdapter.getItems().get(position).getName()).contains("不限")) {
            fragment.selectedBrand = fragment.brandAdapter.getItems().get(position);

            for (int i = 0; i < fragment.brandAdapter.getItems().size(); i++) {
                if (i == position)
                    fragment.brandAdapter.getItems().get(i).setSelected(true);
                else
                    fragment.brandAdapter.getItems().get(i).setSelected(false);
            }

            fragment.brandAdapter.notifyDataSetChanged();
            // loadSeries closes the series panel for ids of zero or less, such as the 不限品牌 entry.
            fragment.loadSeries(fragment.brandAdapter.getItems().get(position));
        }
    }
}
