/*
 * Toggles series in the series panel while keeping the 不限 entry exclusive of the specific series.
 */
package com.beldetor.business.aution.fragment.common;

import com.beldetor.business.aution.adapter.common.CWCarCategorySeriesAdapter;
import com.beldetor.business.aution.entity.common.CWCarSeriesChoice;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class SeriesChoiceClickListener implements CWCarCategorySeriesAdapter.SeriesClickListener {

    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment

    SeriesChoiceClickListener(CWCarCategoryChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        CWCarSeriesChoice selectedSeries = fragment.seriesAdapter.getSeries().get(position);

        // Tapping 不限 toggles it and unmarks every other series, so choosing it clears any specific
        // picks.
        if (CommonUtils.toSafeString(selectedSeries.getName()).equals("不限")) {// 选择“不限”
            for (int i = 0; i < fragment.seriesAdapter.getSeries().size(); i++) {
                if (i == position)
                    selectedSeries.setSelected(!selectedSeries.isSelected());
                else
                    fragment.seriesAdapter.getSeries().get(i).setSelected(false);
            }
        } else {// 选择具体的车系
            // Tapping a specific series toggles only that one and unmarks 不限. Other specific
            // series keep their marks, so several can be chosen: marking A and then B leaves both
            // marked.
            for (int i = 0; i < fragment.seriesAdapter.getSeries().size(); i++) {
                if (i == position)
                    selectedSeries.setSelected(!selectedSeries.isSelected());
                else if (CommonUtils.toSafeString(fragment.seriesAdapter.getSeries().get(i).getName()).equals("不限"))
                    fragment.seriesAdapter.getSeries().get(i).setSelected(false);
            }
        }

        // One full redraw after all marks have changed.
        fragment.seriesAdapter.notifyDataSetChanged();
    }
}
