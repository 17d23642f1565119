/*
 * Fills the car model section of the filter list once the dictionary reply arrives. It finds the
 * section header and builds one chip per entry, marking chips that match the filters passed in. It
 * then inserts them right after the header and refreshes the adapter.
 */
package com.beldetor.business.aution.activity.common;

import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCommonFilter;
import com.beldetor.business.aution.entity.common.CWCommonFilterType;
import com.beldetor.business.aution.entity.common.CWDataDic;
import com.beldetor.business.aution.utils.filter.CarFilterTypes;

import java.io.Serializable;
import java.util.List;

/**
 * Adds the car model chips (one per dictionary entry: title = value, value1 = key) under the
 * "车型" header once the dictionary arrives. A chip starts selected when a filter passed in
 * ("filterSelected") has the same title.
 */
final class CarModelFilterCallback implements CarInfoRepository.ResultCallback<List<CWDataDic>> {
    final CWCommonFilterActivity activity;
    final CWCommonFilterType filterType;

    CarModelFilterCallback(CWCommonFilterActivity activity, CWCommonFilterType filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    @Override
    public void onResult(ResponseInfo<List<CWDataDic>> response) {
        // A missing or empty reply, or no adapter yet, leaves the list unchanged.
        if (response == null || response.result == null || response.result.isEmpty()
                || activity.filterAdapter == null) {
            return;
        }
        List<CWCommonFilter> filters = activity.filterAdapter.getFilters();
        int headerIndex = -1;
        for (int i = 0; i < filters.size(); i++) {
            CWCommonFilter f = filters.get(i);
            // The first car model entry with view type 3, a full-row title in the grid, is the
            // header.
            if (f.getSelectorType() == CarFilterTypes.FilterField.CAR_MODEL && f.getViewType() == 3) {
                headerIndex = i;
                break;
            }
        }
        // Without that header there is nowhere to insert, so nothing is added.
        if (headerIndex < 0) {
            return;
        }
        List<?> preselected = null;
        Serializable extra = activity.getIntent() != null ? activity.getIntent().getSerializableExtra("filterSelected") : null;
        // Any extra that is not a List is ignored, so no chip starts selected.
        if (extra instanceof List) {
            preselected = (List<?>) extra;
        }

        // Chips go in dictionary order right after the header: a header at 4 puts three entries at
        // 5, 6 and 7 and pushes the later rows down.
        int insertAt = headerIndex + 1;
        for (CWDataDic dic : response.result) {
            CWCommonFilter chip = new CWCommonFilter();
            chip.setTitle(dic.getDataValue());
            chip.setValue1(dic.getDataKey());
            // Type 6 for multi-select groups and 1 otherwise; the span lookup gives both one
            // column.
            chip.setViewType(filterType.isCheckBox() ? 6 : 1);
            chip.setSelectorType(CarFilterTypes.FilterField.CAR_MODEL);
            if (preselected != null) {
                for (Object o : preselected) {
                    // Only CWCommonFilter items of the car model field match, and only by equal
                    // title, so a chip with a null title never starts selected.
                    if (o instanceof CWCommonFilter
                            && ((CWCommonFilter) o).getSelectorType() == CarFilterTypes.FilterField.CAR_MODEL
                            && chip.getTitle() != null
                            && chip.getTitle().equals(((CWCommonFilter) o).getTitle())) {
                        chip.setSelected(true);
                        break;
                    }
                }
            }
            filters.add(insertAt++, chip);
        }
        activity.filterAdapter.notifyDataSetChanged();
    }
}
