/*
 * Opens a three-item menu of brightness, contrast and saturation when its view is clicked.
 * EmbellishActivity is the dialog's item listener and receives the chosen index.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.app.AlertDialog;
import android.view.View;

final class EmbellishMenuClickListener implements View.OnClickListener {
    final EmbellishActivity activity;

    EmbellishMenuClickListener(EmbellishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each label is padded with blank lines and tabs. The activity gets index 0, 1 or 2 in
        // this order.
        String[] items = new String[] {
            "\n\t亮\t度\n",
            "\n\t对\t比\t度\n",
            "\n\t饱\t和\t度\n"
        };
        new AlertDialog.Builder(activity).setItems(items, activity).create().show();
    }
}
