/*
 * Shows a popup list of auction session dates to filter by. initData must run before initViews,
 * because initViews sends paramsRequest, which initData creates and fills with the chosen city
 * codes. initViews sizes the list, attaches an empty adapter and starts the date request, and
 * TimesFilterDateCallback fills the adapter later. The "不限" (no limit) row is kept apart from the
 * real dates by onItemClick. OK copies the selected rows into selectedDates, and reset unselects
 * every row.
 */
package com.beldetor.business.aution.fragment.auction;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.auction.CWFilterTimeAdapter;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.dto.auction.CWAuctionSessionCityRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.fragment.common.CWCommontBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 场次日期选择
 *
 */
public class CWAVTimesFilterFragment extends CWCommontBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TimesFilterListener listener;

    /**
     * paramsRequest and sessionCityRequest are created only once. Later initData calls keep both
     * objects and just clear and refill the city ID list.
     */
    private ApiHelper dateRequester;
    private CWParamsRequest<CWAuctionSessionCityRequest>paramsRequest;
    private CWAuctionSessionCityRequest sessionCityRequest;

    CWFilterTimeAdapter filterAdapter;
    private ListView listView;
    private TextView resetButton;
    private TextView okButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_popup_window_filter_time;
    }

    /**
     * Holds the dates chosen before the popup opened. TimesFilterDateCallback reads it to
     * preselect rows, and OK overwrites it. It is never null after initData.
     */
    List<CWASGetfilterDateListComplete> selectedDates;

    @Override
    protected final void initData() {
        // Both arguments are read as serialized lists. A missing date list becomes empty, but
        // selectedCities must be present, because the loop below calls size() on it.
        selectedDates = (List<CWASGetfilterDateListComplete>) getArguments().getSerializable("selectedTimes");
        List<CWCityALLByAuctionPlace>selectedCities = (List<CWCityALLByAuctionPlace>) getArguments().getSerializable("selectedCities");

        if (selectedDates == null) {
            selectedDates = new ArrayList<>();
        }

        if(sessionCityRequest == null){
            sessionCityRequest = new CWAuctionSessionCityRequest(new ArrayList<Integer>());
        }

        if(paramsRequest == null){
            paramsRequest = new CWParamsRequest<>();
            paramsRequest.setParam(sessionCityRequest);
        }

        sessionCityRequest.getCityIDList().clear();
        for (int i = 0;i < selectedCities.size();i++){
            sessionCityRequest.getCityIDList().add(Integer.valueOf(selectedCities.get(i).getCode()));
        }
    }

    @Override
    protected final void initViews() {
        dateRequester = new ApiHelper(activity);

        listView = (ListView) findViewById(R.id.listView);
        resetButton = (TextView) findViewById(R.id.tvRest);
        okButton = (TextView) findViewById(R.id.tvOk);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The list gets 40% of the screen height, e.g. 768 px on a 1920 px tall display. The cast
        // requires the list's layout params to be LinearLayout params.
        layoutParams.height = (int)(dm.heightPixels * 0.4);
        listView.setLayoutParams(layoutParams);

        // The adapter starts with no rows; TimesFilterDateCallback fills it when the date request
        // returns.
        filterAdapter = new CWFilterTimeAdapter(getActivity(), new ArrayList<CWASGetfilterDateListComplete>());

        listView.setAdapter(filterAdapter);

        dateRequester.getSessionFilterDateList(paramsRequest, new TimesFilterDateCallback(this));

        listView.setOnItemClickListener(this);
        okButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOk) {
                // selectedDates is rebuilt from the adapter rows. If the "不限" row is selected, the
                // list is emptied and the scan stops, so an empty list means no date limit.
                // Otherwise, selected rows A and C give [A, C].
                selectedDates.clear();
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if(filterAdapter.getItems().get(i).isSelected()){
                        if(filterAdapter.getItems().get(i).getSessionDateName().equals("不限")){
                            selectedDates.clear();
                            break;
                        }else{
                            selectedDates.add(filterAdapter.getItems().get(i));
                        }
                    }
                }
        } else if (id == R.id.tvRest) {
                // Unselects every selected row. The list is redrawn only if at least one row
                // changed.
                boolean hasClicked = false;
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if(filterAdapter.getItems().get(i).isSelected()){
                        filterAdapter.getItems().get(i).setSelected(!filterAdapter.getItems().get(i).isSelected());
                        hasClicked = true;
                    }
                }
                if(hasClicked){
                    filterAdapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CWASGetfilterDateListComplete item = filterAdapter.getItems().get(position);
        // Tapping a real date unselects "不限", and tapping "不限" unselects every real date. After
        // any tap, "不限" and specific dates are not selected together.
        if (!item.getSessionDateName().equals("不限")) {
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWASGetfilterDateListComplete temp = filterAdapter.getItems().get(i);
                if (temp.getSessionDateName().equals("不限")) {
                    temp.setSelected(false);
                    break;
                }
            }
        }else{
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWASGetfilterDateListComplete temp = filterAdapter.getItems().get(i);
                if (!temp.getSessionDateName().equals("不限")) {
                    temp.setSelected(false);
                }
            }
        }

        // The tapped row is toggled last, so tapping a selected row unselects it. This includes
        // "不限", and it can leave no row selected; OK then yields an empty list.
        item.setSelected(!item.isSelected());

        filterAdapter.notifyDataSetChanged();
    }

    public interface TimesFilterListener{

    }
}
