/*
 * Click handler for the add cell of a category photo grid that prepares the activity's selection
 * state and then opens the photo source choice.
 */
package com.beldetor.business.aution.activity.auction;

import android.view.View;

/**
 * The add cell of a category's photo grid: remembers which category it belongs to (the view's tag)
 * and asks camera or gallery for a new photo, which is then added rather than replacing one.
 */
final class AddFileClickListener implements View.OnClickListener {
    final CWArbitrationActivity activity;

    AddFileClickListener(CWArbitrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A view without an Integer tag leaves selectedViewIndex as it was, so the photo goes to
        // the category chosen last.
        if (view.getTag() instanceof Integer) {
            activity.selectedViewIndex = (Integer) view.getTag();
        }
        CWArbitrationActivity.resetSelectedFileIndex(activity);
        CWArbitrationActivity.showPhotoSourceDialog(activity);
    }
}
