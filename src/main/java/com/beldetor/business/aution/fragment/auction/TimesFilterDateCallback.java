/*
 * Loads the session date list for CWAVTimesFilterFragment. It puts a "不限" (no limit) row first,
 * selects rows whose names match the fragment's selectedDates, and adds every row's session count
 * to that first row. If no row matched, it selects "不限". A request error shows the server message.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

final class TimesFilterDateCallback extends HttpCallback {
    final CWAVTimesFilterFragment fragment;

    TimesFilterDateCallback(CWAVTimesFilterFragment cwavTimesFilterFragment) {
        fragment = cwavTimesFilterFragment;
    }

    @Override
    public final void onError(int code, String msg) {
        CommonUtils.showToast(fragment.getActivity(), msg);
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        // The old rows are cleared before parsing, so an empty reply leaves an empty list rather
        // than stale dates.
        fragment.filterAdapter.getItems().clear();
        List<CWASGetfilterDateListComplete> temp = response.parseList(CWASGetfilterDateListComplete.class);

        if(CommonUtils.isNotEmpty(temp)){
            CWASGetfilterDateListComplete itemAll = new CWASGetfilterDateListComplete();
            itemAll.setSelected(false);
            itemAll.setSessionDate("不限");
            itemAll.setSessionDateName("不限");

            temp.add(0,itemAll);
            int dateCount = 0;
            boolean selectItem = false;

            for (int i = 0; i < temp.size(); i++) {
                //选中状态处理
                boolean selected = false;
                // Rows are matched by session date name, not by object, so earlier selections
                // carry over to the freshly parsed rows.
                for (int j = 0;j < fragment.selectedDates.size();j++) {
                    CWASGetfilterDateListComplete item = fragment.selectedDates.get(j);
                    if(temp.get(i).getSessionDateName().equals(item.getSessionDateName())){
                        selected = true;
                        selectItem = true;
                        break;
                    }
                }
                temp.get(i).setSelected(selected);
                // For example, dates holding 3 and 5 sessions add 8 to the running total that
                // becomes the first row's count.
                dateCount += temp.get(i).getSessionCount();
            }
            temp.get(0).setSessionCount(dateCount);

            // If no stored date matched, "不限" is selected, so a loaded list always has at least
            // one selected row.
            if(!selectItem){
                temp.get(0).setSelected(true);
            }

            fragment.filterAdapter.getItemList().addAll(temp);
        }

        fragment.filterAdapter.notifyDataSetChanged();
    }
}
