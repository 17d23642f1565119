/*
 * Handles a click on a category view in the arbitration screen. It stores the clicked view's tag
 * as the selected index, then refreshes the categories and then the files.
 */
package com.beldetor.business.aution.activity.auction;

import android.view.View;

final class ArbitrationCategoryClickListener implements View.OnClickListener {
    final CWArbitrationActivity activity;

    ArbitrationCategoryClickListener(CWArbitrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Casting the tag to Integer assumes each category view was tagged with its index when it
        // was built.
        this.activity.selectedViewIndex = (Integer) view.getTag();
        CWArbitrationActivity.refreshCategories(this.activity);
        CWArbitrationActivity.refreshFiles(this.activity);
    }
}
