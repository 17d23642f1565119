/*
 * Drawing-board listener that sets hasEdited on CWSmearActivity each time the smear changes;
 * nothing here clears the flag.
 */
package com.beldetor.business.aution.activity.common.photo;

import com.beldetor.business.aution.view.photoedit.scrawl.DrawingBoardView;

final class SmearListener implements DrawingBoardView.DrawingBoardListener {
    final CWSmearActivity activity;

    SmearListener(CWSmearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSmearChanged() {
        this.activity.hasEdited = true;
    }
}
