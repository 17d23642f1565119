/*
 * Shows a grid of cities to pick from, with a header tag for an all-cities item ("全国", code 0)
 * whose selected flag stands for every city at once. Selection state lives on the selected flag of
 * each city object held by the adapter, plus allCityItem's flag. initData reads the arguments and
 * builds the city request, and initViews relies on allCityItem and cityParamsRequest from it.
 * initViews builds the grid with an empty adapter and sends the request, passing this fragment to
 * CityFilterDataCallback. On OK the selected cities, or an empty list when all cities is chosen,
 * go to the OnCityConfirmListener.
 */
package com.beldetor.business.aution.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.auction.CWFilterCityAdapter;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.aution.utils.DensityUtils;
import com.beldetor.business.aution.utils.SharedPrefsUtils;
import com.beldetor.business.aution.view.GridViewWithHeaderAndFooter;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWAVCityFilterFragment extends CWCommontBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridViewWithHeaderAndFooter gridView;
    private TextView resetText, okText;
    private View headerView;
    private TextView tagView;
    CWFilterCityAdapter adapter;
    List<CWCityALLByAuctionPlace> selectedCities;
    private CWCityALLByAuctionPlace allCityItem;

    private boolean isShowCityCount;
    private int auctionSessionId;

    private ApiHelper auctionApi;
    private CWCityALLByAuctionPlaceRequest cityRequest;
    private CWParamsRequest<CWCityALLByAuctionPlaceRequest> cityParamsRequest;

    /**
     * The list is cast to Serializable, so the runtime list type must implement it or the cast
     * throws. The fragment is always full screen, hides city counts and uses auction session 0.
     */
    public static CWAVCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> cities) {
        CWAVCityFilterFragment fragment = new CWAVCityFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedCities", (Serializable) cities);
        bundle.putBoolean("isFullScreen", true);
        bundle.putBoolean("isShowCityCount", false);
        bundle.putInt("auctionSessionID", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the list object itself, or a new empty list for null. Before initViews creates the
     * adapter it only stores the list. Afterwards it also pushes the selection onto the grid.
     */
    public final void setSelectedCities(List<CWCityALLByAuctionPlace> cities) {
        if(cities==null){
            this.selectedCities = new ArrayList<>();
        }else {
            this.selectedCities = cities;
        }
        if(adapter != null){

            // An empty list, or one holding an item with code 0, means all cities. For example, a
            // list of just the code-0 item selects the header, and toggleAllCities then marks
            // every city.
            if(CommonUtils.isNotEmpty(selectedCities)){
                boolean isAllSelected = false;
                for(int i =0; i<selectedCities.size(); i++){
                    if(selectedCities.get(i).getCode() == allCityItem.getCode()){
                        isAllSelected = true;
                        break;
                    }
                }
                allCityItem.setSelected(isAllSelected);
            }else{
                allCityItem.setSelected(true);
            }

            if(allCityItem.isSelected()){
                toggleAllCities();
            }else{
                // Otherwise each adapter city is selected exactly when some item in the list has
                // the same code. This is a nested scan over both lists.
                for(int i = 0; i<adapter.getItemList().size(); i++){
                    CWCityALLByAuctionPlace cityALLByAuctionPlace =(CWCityALLByAuctionPlace) adapter.getItemList().get(i);
                    boolean isSelectedCity = false;
                    for(int j =0; j<selectedCities.size(); j++){
                        if(selectedCities.get(j).getCode() == cityALLByAuctionPlace.getCode()){
                            isSelectedCity = true;
                            break;
                        }
                    }
                    cityALLByAuctionPlace.setSelected(isSelectedCity);
                }
                // The header is not part of the adapter, so its style is refreshed separately from
                // notifyDataSetChanged.
                updateTagStyle();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        // Needs arguments set; newInstance always puts true here, so that path gets the full
        // layout.
        if(getArguments().getBoolean("isFullScreen")){
            return R.layout.cw_layout_city_filter_full;
        } else {
            return R.layout.cw_layout_city_filter_wrap;
        }
    }

    @Override
    protected final void initData() {
        // Unchecked cast of whatever list was put under "selectedCities".
        selectedCities = (List<CWCityALLByAuctionPlace>) getArguments().getSerializable("selectedCities");
        isShowCityCount = (Boolean) getArguments().getSerializable("isShowCityCount");
        auctionSessionId = getArguments().getInt("auctionSessionID");
        if(selectedCities == null){
            selectedCities = new ArrayList<>();
        }

        // The request objects are reused if already built, but the session id is set on every
        // call. cityParamsRequest wraps the same cityRequest object, so the new id is what gets
        // sent.
        if (cityRequest == null) {
            cityRequest = new CWCityALLByAuctionPlaceRequest();
        }
        cityRequest.setAuctionSessionID(auctionSessionId);
        if (cityParamsRequest == null) {
            cityParamsRequest = new CWParamsRequest<>();
            cityParamsRequest.setParam(cityRequest);
        }

        // Item type 12 tells the adapter-side code this is the all-cities entry. It starts
        // selected only when no cities were passed in.
        allCityItem = new CWCityALLByAuctionPlace(0, "全国", "");
        allCityItem.setCode(0);
        allCityItem.setItemType(12);
        allCityItem.setSelected(!CommonUtils.isNotEmpty(selectedCities));
    }

    @Override
    protected final void initViews() {
        auctionApi = new ApiHelper(activity);

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        resetText = (TextView) findViewById(R.id.tvRest);
        okText = (TextView) findViewById(R.id.tvOk);

        //添加全国
        headerView = getActivity().getLayoutInflater().inflate(R.layout.cw_item_common_filter2_tag2, null);
        // Sets an 8dp top padding on the header tag.
        headerView.setPadding(headerView.getLeft(), DensityUtils.dip2px(getActivity(), 8), headerView.getRight(), headerView.getBottom());
        tagView = (TextView) headerView.findViewById(R.id.tvTag);
        tagView.setText(CommonUtils.toText(allCityItem.getName()));
        tagView.setTextColor(headerView.getResources().getColor(R.color.font_color_orange));
        tagView.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        gridView.addHeaderView(headerView);

        // The adapter starts with an empty list, so the grid is empty until the city list arrives.
        // It uses three columns when counts are shown and four otherwise.
        adapter = new CWFilterCityAdapter(getActivity(), new ArrayList<CWCityALLByAuctionPlace>(), isShowCityCount);
        if(isShowCityCount){
            gridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 4));
            gridView.setNumColumns(3);
        } else {
            gridView.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 4));
            gridView.setNumColumns(4);
        }
        gridView.setAdapter(adapter);

        if (auctionApi == null) {
            auctionApi = new ApiHelper(activity);
        }

        auctionApi.getCityAllByAuctionPlace(cityParamsRequest, new CityFilterDataCallback(this));

        tagView.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        okText.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Refills selectedCities in place, so a list handed to newInstance or setSelectedCities is
        // changed too. When all cities is selected the list stays empty, which setSelectedCities
        // reads back as all cities.
        if (id == R.id.tvOk) {
            //去除未选中的
            selectedCities.clear();
            if(!allCityItem.isSelected()){
                for(int i = 0; i<adapter.getItemList().size(); i++){
                    if(adapter.getItemList().get(i).isSelected()){
                        selectedCities.add((CWCityALLByAuctionPlace) adapter.getItemList().get(i));
                    }
                }
            }
            if(listener != null) listener.onConfirm(selectedCities);
        } else if (id == R.id.tvRest) {
            // Restores the selection saved as JSON under "selectCities". A null result is treated
            // by setSelectedCities as all cities.
            String savedCitiesStr = SharedPrefsUtils.getString(getActivity(), "selectCities");
            setSelectedCities(JSON.parseArray(savedCitiesStr, CWCityALLByAuctionPlace.class));
        } else if (id == R.id.tvTag) {
            //选择全国，全国以下应全部重置
            allCityItem.setSelected(!allCityItem.isSelected());
            toggleAllCities();
        }
    }

    /**
     * Any city tap first drops the all-cities state, then flips the tapped city. If that leaves
     * every city selected, all cities is switched back on. For example, with 5 cities and 4
     * selected, tapping the fifth gives a count of 5, so the header turns orange again.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //全国重置
        allCityItem.setSelected(false);
        tagView.setTextColor(headerView.getResources().getColor(R.color.font_border_gray));
        tagView.setBackgroundResource(R.drawable.cw_bg_white_border_gray);

        //选中当前项反选
        adapter.getItems().get(i).setSelected(!adapter.getItems().get(i).isSelected());

        //全部选中默认显示全国
        int selectedCount = 0;
        for(int j = 0; j<adapter.getItemList().size(); j++){
            if(adapter.getItemList().get(j).isSelected()){
                selectedCount++;
            }
        }
        if(selectedCount == adapter.getItemList().size()){
            allCityItem.setSelected(true);
            tagView.setTextColor(headerView.getResources().getColor(R.color.font_color_orange));
            tagView.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        }

        adapter.notifyDataSetChanged();
    }

    private void updateTagStyle(){
        if(allCityItem.isSelected()){
            tagView.setTextColor(headerView.getResources().getColor(R.color.font_color_orange));
            tagView.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
        }else {
            tagView.setTextColor(headerView.getResources().getColor(R.color.font_border_gray));
            tagView.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
        }
    }

    /**
     * Copies the all-cities flag onto every city and restyles the header. The adapter is refreshed
     * only if some city's flag actually changed.
     */
    private void toggleAllCities(){
        updateTagStyle();
        if(allCityItem.isSelected()){
            //全选
            boolean isUpdateAdapter = false;
            for(int k =0; k<adapter.getItemList().size(); k++){
                if(!adapter.getItemList().get(k).isSelected()){
                    adapter.getItemList().get(k).setSelected(true);
                    isUpdateAdapter = true;
                }
            }
            if(isUpdateAdapter){
                adapter.notifyDataSetChanged();
            }
        }else {
            //全不选
            boolean isUpdateAdapter = false;
            for(int m =0; m<adapter.getItemList().size(); m++){
                if(adapter.getItemList().get(m).isSelected()){
                    adapter.getItemList().get(m).setSelected(false);
                    isUpdateAdapter = true;
                }
            }
            if(isUpdateAdapter){
                adapter.notifyDataSetChanged();
            }
        }
    }

    private OnCityConfirmListener listener;
    public final void setOnCityConfirmListener(OnCityConfirmListener listener){
        this.listener = listener;
    }

    /**
     * Receives the chosen cities. An empty list means all cities.
     */
    public interface OnCityConfirmListener{
        void onConfirm(List<CWCityALLByAuctionPlace> selectCities);
    }
}
