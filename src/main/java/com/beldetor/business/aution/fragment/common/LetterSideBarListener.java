/*
 * Scrolls the brand grid to the position the adapter reports for the first character of the
 * touched side-bar string. A result of -1 leaves the grid where it is.
 */
package com.beldetor.business.aution.fragment.common;

import com.beldetor.business.aution.view.xrefreshview.LetterSideBar;

final class LetterSideBarListener implements LetterSideBar.OnTouchingLetterChangedListener {

    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment

    LetterSideBarListener(CWCarCategoryChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTouchingLetterChanged(String s) {
        int position = 0;
        if (fragment.brandAdapter != null)
            position = fragment.brandAdapter.findPositionByInitial(s.charAt(0));
        if (position != -1)
            fragment.brandLayoutManager.scrollToPosition(position);
    }
}
