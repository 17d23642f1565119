/*
 * Receives the answer to a series request for one brand and rebuilds the fragment's series rows
 * from it. Each callback takes a number from a shared static counter when it is created. When an
 * answer arrives, only the callback holding the latest number may write, so an answer for an
 * earlier brand tap is dropped. After the rows are built, picks stored earlier on the brand are
 * matched by id and name and shown as selected. The adapter is then told to redraw.
 */
package com.beldetor.business.aution.fragment.common;

import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCarBrandChoice;
import com.beldetor.business.aution.entity.common.CWCarSeriesChoice;
import com.beldetor.business.aution.entity.common.CarSeries;
import com.beldetor.business.aution.entity.common.CarSeriesGroup;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

/**
 * Fills the series panel with the series of one brand: a "不限" row first, then each group as a
 * header row (id 0) followed by its series. Series picked earlier under this brand are shown
 * selected again.
 */
final class CarSeriesLoadCallback implements CarInfoRepository.ResultCallback<List<CarSeriesGroup>> {

    /**
     * The callback writes straight into the list that the fragment's seriesAdapter shows.
     */
    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment
    private final CWCarBrandChoice brand;
    // Only the answer to the most recent series request may fill the panel.
    private static int requestCount;
    /**
     * Example: tapping brand A and then brand B creates callbacks 1 and 2 and leaves requestCount
     * at 2. A's late answer has 1 != 2 and is ignored.
     */
    private final int requestNo;

    CarSeriesLoadCallback(CWCarCategoryChoiceFragment fragment, CWCarBrandChoice brand) {
        this.fragment = fragment;
        this.brand = brand;
        this.requestNo = ++requestCount;
    }

    @Override
    public final void onResult(ResponseInfo<List<CarSeriesGroup>> result) {
        // A failed request (null) or an empty answer leaves the panel empty.
        if (fragment.seriesAdapter == null || result == null || !CommonUtils.isNotEmpty(result.result)) {
            return;
        }
        // The null and empty checks above run first, so even the latest callback returns without
        // touching the rows when its answer is empty.
        if (requestNo != requestCount) {
            return;
        }
        List<CWCarSeriesChoice> rows = fragment.seriesAdapter.getSeries();
        // The list was cleared in loadSeries; it is emptied again so that this answer alone
        // fills it.
        rows.clear();
        // Any id other than 0 makes the row selectable; "不限" stands for every series of the brand.
        rows.add(new CWCarSeriesChoice(-1, "不限", "", brand.getId(), 1));
        // Example: group A with series X and Y, then group B with Z, give the rows 不限, A, X, Y, B,
        // Z.
        for (CarSeriesGroup group : result.result) {
            String groupName = CommonUtils.toSafeString(group.getGroupName());
            rows.add(new CWCarSeriesChoice(0, "", groupName, brand.getId(), 5));
            List<CarSeries> values = group.getValues();
            // A group without a values list still keeps its header row.
            if (values == null) {
                continue;
            }
            for (CarSeries series : values) {
                CWCarSeriesChoice choice = new CWCarSeriesChoice(series.getId(), series.getName(), groupName, brand.getId(), 1);
                choice.setSelected(wasSelected(choice));
                rows.add(choice);
            }
        }
        // "不限" is shown selected only if it was the earlier choice.
        rows.get(0).setSelected(wasSelected(rows.get(0)));
        // Runs only after the whole list is rebuilt, so the panel redraws once per answer.
        fragment.seriesAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when a stored pick has the same id and, after toSafeString, the same name.
     * Requiring both means a row with a matching id but another name stays unselected.
     */
    private boolean wasSelected(CWCarSeriesChoice choice) {
        List<CWCarSeriesChoice> picked = brand.getSeriesChoiceList();
        // With no earlier picks, every row starts unselected, "不限" included.
        if (!CommonUtils.isNotEmpty(picked)) {
            return false;
        }
        for (CWCarSeriesChoice old : picked) {
            if (old.getId() == choice.getId()
                    && CommonUtils.toSafeString(old.getName()).equals(CommonUtils.toSafeString(choice.getName()))) {
                return true;
            }
        }
        return false;
    }
}
