/*
 * Builds a three-column grid of car filter options from the filter groups passed in the launching
 * intent, re-selecting whatever the caller passed back from an earlier run, and lets the user
 * toggle chips, pick brands, plates and cities in child screens, reset, or confirm.
 * buildFilterItems turns each group into a header, option chips and sometimes a slider row, with
 * separator items between groups, and the adapter renders that list and reports taps through
 * onFilterClick and onDeleteClick. Results from the brand, plate and city screens come back in
 * onActivityResult, which rewrites the matching chips in place, while selectedBrands,
 * selectedPlates and selectedCities hold what those screens are opened with next. On confirm the
 * selected items either return to the caller as the "filterSelected" extra, or, in private-custom
 * mode, are turned into a CWDPTCreateRequst and sent through PersonalTailorApi.
 */
package com.beldetor.business.aution.activity.common;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.auction.CWCarPlateAddressChoiceActivity;
import com.beldetor.business.aution.adapter.common.CWCommonFilterAdapter;
import com.beldetor.business.aution.api2.PersonalTailorApi;
import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.dto.auction.CWDPTCreateRequst;
import com.beldetor.business.aution.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.aution.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.entity.common.CWCarBrandChoice;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;
import com.beldetor.business.aution.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.aution.entity.common.CWCommonFilter;
import com.beldetor.business.aution.entity.common.CWCommonFilterType;
import com.beldetor.business.aution.entity.common.CWDataDic;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.utils.filter.CarFilterTypes;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*************************************
 * 功	能：通用筛选Activity
 *************************************/
public class CWCommonFilterActivity extends CWBaseActivity implements View.OnClickListener,
        CWCommonFilterAdapter.OnFilterClickListener,CWCommonFilterAdapter.OnDeleteClickListener{
    private RecyclerView recyclerView;
    private LinearLayout titleLayout;
    private TextView titleText;
    private TextView confirmView;
    private TextView resetView;

    /**
     * Filter groups to show, read from the "filterType" extra; when absent or empty,
     * buildFilterItems produces an empty list.
     */
    private List<CWCommonFilterType> filterTypes;
    CWCommonFilterAdapter filterAdapter;
    /**
     * Flat list of every row in the grid (headers, chips, sliders, separators, add buttons); it is
     * handed to the adapter in onCreate and removed from directly in onDeleteClick.
     */
    List<CWCommonFilter> filterItems;
    /**
     * Cleared and refilled on confirm with the adapter's selected items, so the same list is both
     * the input and the "filterSelected" result.
     */
    private List<CWCommonFilter> selectedFilters;//传入的筛选条件
    private List<CWCarBrandChoice> selectedBrands;
    /**
     * Provinces chosen in the plate screen; passed to it as "plateAddressList" and replaced by its
     * result, and rebuilt from incoming plate chips by restorePlateFilters.
     */
    private List<CWCarPlateAddress> selectedPlates;
    /**
     * Cities chosen in the city screen; passed to it as "selectedCities" and replaced by its
     * result, and rebuilt from incoming city chips by restoreCityFilters.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;
    private PersonalTailorApi submitter;
    private CarInfoRepository dataDicLoader;
    /**
     * From the "isPrivate" extra; switches both the title and what the confirm button does.
     */
    private boolean privateCustom;
    /**
     * Built lazily on the first private-custom confirm and reused afterwards, with its fields and
     * lists cleared at the start of each later confirm so entries do not pile up.
     */
    private CWDPTCreateRequst dptRequest;
    /**
     * Created once, wrapping dptRequest; later confirms change the wrapped request in place
     * instead of making a new wrapper.
     */
    private CWParamsRequest<CWDPTCreateRequst> paramsRequest;
    private GridLayoutManager gridLayoutManager;
    private CWAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when this screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_common_filter);
        Intent intent = getIntent();
        if(intent != null){
            // Each extra is read only when present, so a missing one leaves its field at its
            // default (null or false).
            if(intent.hasExtra("filterType")) {
                filterTypes = (List<CWCommonFilterType>) intent.getSerializableExtra("filterType");
            }
            if(intent.hasExtra("filterSelected")) {
                selectedFilters = (List<CWCommonFilter>) intent.getSerializableExtra("filterSelected");
            }
            if(intent.hasExtra("isPrivate")) {
                privateCustom = intent.getBooleanExtra("isPrivate", false);
            }
        }
        // These four lists are made non-null here because buildFilterItems, the restore helpers
        // and the click handlers loop over or add to them without null checks.
        if(selectedFilters == null){
            selectedFilters = new  ArrayList<>();
        }
        if(selectedBrands == null){
            selectedBrands = new  ArrayList<>();
        }
        if(selectedPlates == null){
            selectedPlates = new  ArrayList<>();
        }
        if(selectedCities == null){
            selectedCities = new  ArrayList<>();
        }

        // Must run before the adapter is created below, since the adapter is built over
        // filterItems and this call fills it, including chips restored from selectedFilters.
        buildFilterItems();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleLayout = (LinearLayout) findViewById(R.id.llTitle);
        titleText = (TextView) findViewById(R.id.tvTitle);
        confirmView = (TextView) findViewById(R.id.tvOk);
        resetView = (TextView) findViewById(R.id.tvRest);

        recyclerView.setBackgroundResource(R.color.pure_white);
        // Three columns; how many columns each row spans is decided per item by
        // FilterSpanSizeLookup.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new FilterSpanSizeLookup(CWCommonFilterActivity.this));
        recyclerView.setLayoutManager(gridLayoutManager);
        // A zero change duration means notifyItemChanged after a chip toggle redraws it at once,
        // without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        filterAdapter = new CWCommonFilterAdapter(filterItems, CWCommonFilterActivity.this);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setFilterClickListener(this);
        filterAdapter.setDeleteListener(this);

        confirmView.setOnClickListener(this);
        resetView.setOnClickListener(this);

        String title = privateCustom ? "添加私人定制" : "筛选";
        new TitleBar(this).setTitle(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm: gather every selected item, then either submit a private-custom request or
        // return the selection to the caller.
        if (id == R.id.tvOk) {
            // Rebuilt from the adapter's rows, so only rows currently marked selected (chips,
            // slider rows, brand row) end up in the result.
            selectedFilters.clear();
            for(int i=0; i< filterAdapter.getFilters().size(); i++){
                CWCommonFilter item = filterAdapter.getFilters().get(i);
                if(item.isSelected()){
                    selectedFilters.add(item);
                }
            }
            if (privateCustom) {
                // A new API object and a fresh account lookup on each confirm, so the dealer ID
                // matches the account signed in at that moment.
                submitter = new PersonalTailorApi(this);

                account = AccountUtils.getCurrentAccount(CWCommonFilterActivity.this);

                if (dptRequest == null) {
                    // On the first confirm the request is built new; on later ones the else branch
                    // resets each field that the loop below fills.
                    dptRequest = new CWDPTCreateRequst(true);
                }else {
                    dptRequest.setDealerID(account.getUserID());
                    dptRequest.setBrandID(0);
                    dptRequest.setBrandName("");
                    dptRequest.getSeriesNameList().clear();
                    dptRequest.getCityNameList().clear();
                    dptRequest.getPlateList().clear();
                    dptRequest.getBetweenPriceList().clear();
                    dptRequest.getBetweenCarYearList().clear();
                    dptRequest.getBetweenKmList().clear();
                    dptRequest.getCarTypeNameList().clear();
                    dptRequest.getReviewGradeList().clear();
                }
                if (paramsRequest == null) {
                    paramsRequest = new CWParamsRequest<>();
                    paramsRequest.setParam(dptRequest);
                }

                // Each selected item adds to the request according to its selector type; types
                // with no case here, such as LIBRARY_AGE and CAR_MODEL, add nothing.
                for (int i = 0; i < selectedFilters.size(); i++) {
                    CWCommonFilter item = selectedFilters.get(i);
                    switch (item.getSelectorType()) {
                        case CAR_BRAND: {
                            // The brand row carries the list returned by the brand screen as its
                            // selected object; null when no brand was picked.
                            List<CWCarBrandChoice> brands = (List<CWCarBrandChoice>) item.getSelectedValue1Obj();
                            if (brands != null) {
                                // Brand ID and name are overwritten on every pass, so only the
                                // last brand's ID and name stay, while series names from every
                                // brand are appended.
                                for (int j = 0; j < brands.size(); j++) {
                                    dptRequest.setBrandID(brands.get(j).getId());
                                    dptRequest.setBrandName(CommonUtils.toSafeString(brands.get(j).getName()));
                                    if (CommonUtils.isNotEmpty(brands.get(j).getSeriesChoiceList())) {
                                        for (int k = 0; k < brands.get(j).getSeriesChoiceList().size(); k++) {
                                            dptRequest.getSeriesNameList().add(CommonUtils.toSafeString(brands.get(j).getSeriesChoiceList().get(k).getName()));
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case SALE_PRICE: {
                            // The chip values built in buildFilterItems are written as start-end
                            // pairs; the first piece becomes start and the second end, with 0 used
                            // when a piece is missing, and open-top chips such as "50-0" (50万以上)
                            // give an end of 0.
                            String[] values = CommonUtils.splitValue(item.getValue1());
                            CWBetweenFloatRequest priceRequest = new CWBetweenFloatRequest();
                            priceRequest.setStart(values.length > 0 ? CommonUtils.toFloat(values[0]) : 0);
                            priceRequest.setEnd(values.length > 1 ? CommonUtils.toFloat(values[1]) : 0);
                            dptRequest.getBetweenPriceList().add(priceRequest);
                            break;
                        }
                        case CAR_YEAR: {
                            String[] values = CommonUtils.splitValue(item.getValue1());
                            CWBetweenFloatRequest carYearRequest = new CWBetweenFloatRequest();
                            carYearRequest.setStart(values.length > 0 ? CommonUtils.toFloat(values[0]) : 0);
                            carYearRequest.setEnd(values.length > 1 ? CommonUtils.toFloat(values[1]) : 0);
                            dptRequest.getBetweenCarYearList().add(carYearRequest);
                            break;
                        }
                        case LI_CHENG: {
                            String[] values = CommonUtils.splitValue(item.getValue1());
                            CWBetweenFloatRequest kmRequest = new CWBetweenFloatRequest();
                            kmRequest.setStart(values.length > 0 ? CommonUtils.toFloat(values[0]) : 0);
                            kmRequest.setEnd(values.length > 1 ? CommonUtils.toFloat(values[1]) : 0);
                            dptRequest.getBetweenKmList().add(kmRequest);
                            break;
                        }
                        case CAR_LEVEL: {
                            // Condition chips carry the grade letter (A, B, C, D or G) in value1,
                            // so that letter goes straight into the grade list.
                            dptRequest.getReviewGradeList().add(CommonUtils.toSafeString(item.getValue1()));
                            break;
                        }
                        case CITY: {
                            // City chips hold the city name as their title, which is what the
                            // request takes.
                            dptRequest.getCityNameList().add(CommonUtils.toSafeString(item.getTitle()));
                            break;
                        }
                        case CAR_PLATE: {
                            // The selected-value object may hold a province list or, for chips
                            // made in onActivityResult, a single province; both add plate entries.
                            Object plates = item.getSelectedValue1Obj();
                            if (plates instanceof CWCarPlateAddress) {
                                plates = Collections.singletonList(plates);
                            }
                            if(plates instanceof  List<?>) {
                                List<?> list = (List<?>) plates;
                                if (CommonUtils.isNotEmpty(list) && (list.get(0) instanceof CWCarPlateAddress)) {
                                    List<CWCarPlateAddress> provinceList = (List<CWCarPlateAddress>) list;
                                    for (CWCarPlateAddress province : provinceList) {
                                        if (CommonUtils.isNotEmpty(province.getAddressChild())) {
                                            for (CWCarPlateAddressChild city : province.getAddressChild()) {
                                                // One plate string per city: the province short name
                                                // followed by the city name; for a whole-province
                                                // pick the city name is 全部, so the string ends in
                                                // 全部.
                                                dptRequest.getPlateList().add(CommonUtils.toSafeString(province.getProvinceShort()) + CommonUtils.toSafeString(city.getCityName()));
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // Set after the loop as well, since the first-confirm branch above does not set
                // the dealer ID.
                dptRequest.setDealerID(account.getUserID());
                // progressDialog is created once and reused; only its message changes here.
                if (progressDialog == null) {
                    progressDialog = CommonUtils.createProgressDialog(this, "加载中...");
                }
                progressDialog.setMessage("正在创建私人定制...");
                progressDialog.show();
                // The screen stays open while the request runs; what happens after the reply is
                // left to CommonFilterSaveCallback.
                submitter.createPersonalTailor(paramsRequest, new CommonFilterSaveCallback(this));
            }else {
                // Normal mode: return the selected items as a serializable list and close.
                Intent intent = new Intent();
                intent.putExtra("filterSelected", (Serializable) selectedFilters);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.tvRest) {
            for (int i = 0; i < filterAdapter.getFilters().size(); i++) {
                CWCommonFilter item = filterAdapter.getFilters().get(i);
                // City chips that were added are taken out entirely, but the "+ 添加城市" button
                // (value1 "newintent") stays; plate chips are only deselected.
                if(item.getSelectorType() == CarFilterTypes.FilterField.CITY && !"newintent".equals(item.getValue1())){
                    filterAdapter.getFilters().remove(i);
                    // Stepping back one keeps the loop from skipping the row that slid into index
                    // i after the removal.
                    i --;
                }
                // The brand row also loses its stored brand list, so the brand screen opens empty
                // next time.
                if(item.getSelectorType() == CarFilterTypes.FilterField.CAR_BRAND){
                    item.setSelected(false);
                    item.setSelectedValue1Obj(null);
                }
                if(item.isSelected()) {
                    item.setSelected(!item.isSelected());
                }
            }
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFilterClick(int position, int viewType) {
        // viewType is the adapter's layout type for the tapped row; the row is read from the
        // adapter's own list.
        CWCommonFilter item = filterAdapter.getFilters().get(position);

        //这个viewType是多种布局类型，viewType是这些布局的类型号
        switch (viewType) {
            // Type 1 is a single option chip: toggled and redrawn alone.
            case 1: {
                item.setSelected(!item.isSelected());
                filterAdapter.notifyItemChanged(position);
                break;
            }

            // Types 2, 3 and 4 take no action on tap.
            case 2: {

                break;
            }

            case 3: {

                break;
            }

            case 4: {

                break;
            }

            // Type 5 is the brand row; the current brand list goes to the brand screen and its
            // result returns under request code 100.
            case 5: {
                if (CarFilterTypes.FilterField.CAR_BRAND == item.getSelectorType()) {
                    Intent intent = new Intent(this, CWHotBrandChoiceActivity.class);
                    intent.putExtra("brandChoiceList", (Serializable) item.getSelectedValue1Obj());
                    startActivityForResult(intent, 100);
                }
                break;
            }

            // Type 6 is a check-box chip: toggled, then the adapter's resetSelection is given its
            // selector and view type to update the rest of its group.
            case 6: {
                item.setSelected(!item.isSelected());
                filterAdapter.resetSelection(item.getSelectorType(), item.getViewType());
                break;
            }
            // Type 10 rows are the add buttons and the added plate or city chips; only a button
            // whose value1 is "newintent" opens a picker.
            case 10: {
                if (10 == item.getViewType() &&
                        CarFilterTypes.FilterField.CAR_PLATE == item.getSelectorType() && item.getValue1().equals("newintent")) {
                    // Opens the plate picker with the current provinces; the result returns under
                    // request code 201.
                    Intent intent = new Intent(this, CWCarPlateAddressChoiceActivity.class);
                    intent.putExtra("plateAddressList", (Serializable) selectedPlates);
                    startActivityForResult(intent, 201);
                }else if (10 == item.getViewType() &&
                        CarFilterTypes.FilterField.CITY == item.getSelectorType() && item.getValue1().equals("newintent")) {
                    // Opens the city picker with the current cities; the result returns under
                    // request code 202.
                    Intent intent = new Intent(this, CWCommonFilterSelectCityActivity.class);
                    intent.putExtra("selectedCities", (Serializable) selectedCities);
                    startActivityForResult(intent, 202);
                }
                break;
            }
        }
    }

    @Override
    public final void onDeleteClick(int position) {
        CWCommonFilter item = filterAdapter.getFilters().get(position);
        // For a plate chip, the matching city is also removed from selectedPlates so the plate
        // picker does not show it again.
        if(item.getSelectorType() == CarFilterTypes.FilterField.CAR_PLATE){//车牌
            // Both loops walk backwards so that removing an entry does not shift the ones still to
            // be checked.
            for(int i = selectedPlates.size() - 1; i>=0; i--){
                CWCarPlateAddress province = selectedPlates.get(i);
                if(CommonUtils.isNotEmpty(province.getAddressChild())){
                    for(int j = province.getAddressChild().size() - 1; j>= 0; j--){
                        // The title is rebuilt the same way onActivityResult builds chip titles
                        // (just the province short name for 全部), so it matches the tapped chip's
                        // title.
                        String cityTitle = "全部".equals(province.getAddressChild().get(j).getCityName()) ? province.getProvinceShort() : province.getProvinceShort()+province.getAddressChild().get(j).getCityName();
                        String cityValue = province.getProvinceID() + "-" + province.getAddressChild().get(j).getCityID();
                        if(cityTitle.equals(item.getTitle())){
                            province.getAddressChild().remove(j);
                        }
                    }
                    // A province with no cities left is dropped from selectedPlates.
                    if(!CommonUtils.isNotEmpty(province.getAddressChild())){
                        selectedPlates.remove(i);
                    }
                }
            }
        }else if(item.getSelectorType() == CarFilterTypes.FilterField.CITY){//所在地
            // City chips store the city code as text in value1, so the code is compared as a
            // string.
            for(Iterator<CWCityALLByAuctionPlace> cityIterator = selectedCities.iterator(); cityIterator.hasNext(); ){
                CWCityALLByAuctionPlace city = cityIterator.next();
                String cityValue = String.valueOf(city.getCode());
                if(cityValue.equals(item.getValue1())){
                    cityIterator.remove();
                }
            }
        }
        // The row goes from filterItems by the adapter position it was tapped at.
        filterItems.remove(position);
        filterAdapter.notifyItemRemoved(position);
        // Rows after the removed one are rebound so they pick up their new positions.
        filterAdapter.notifyItemRangeChanged(position, filterAdapter.getItemCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data means nothing to apply, and every branch below reads extras from it.
        if (data == null) {
            return;
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if(data.hasExtra("brandChoiceList")) {
                selectedBrands = (List<CWCarBrandChoice>)data.getSerializableExtra("brandChoiceList");
                for(int i = 0; i< filterAdapter.getFilters().size(); i++){
                    CWCommonFilter brandFilter =  filterAdapter.getFilters().get(i);
                    if(brandFilter.getSelectorType() == CarFilterTypes.FilterField.CAR_BRAND){
                        // The brand row is selected only when at least one brand came back; the
                        // list is stored either way, and only the first brand row is updated.
                        brandFilter.setSelected(CommonUtils.isNotEmpty(selectedBrands));
                        brandFilter.setSelectedValue1Obj(selectedBrands);
                        filterAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }else if (requestCode == 201 && resultCode == RESULT_OK) {
            if(data.hasExtra("plateAddressList")) {
                selectedPlates = (List<CWCarPlateAddress>)data.getSerializableExtra("plateAddressList");
                // The chip list is rebuilt from the returned provinces: find the plate header,
                // drop the old plate chips, insert new ones after the header.
                int insertIndex = -1;
                // The first CAR_PLATE row is the group header added first in buildFilterItems, and
                // new chips go right after it.
                for(int i=0; i< filterAdapter.getFilters().size(); i++){
                    if(filterAdapter.getFilters().get(i).getSelectorType() == CarFilterTypes.FilterField.CAR_PLATE){
                        insertIndex = i;
                        break;
                    }
                }
                // Removes the old plate chips but keeps the "newintent" add button; these chips
                // sit after the header, so insertIndex stays valid.
                for(Iterator<CWCommonFilter> filterIterator = filterAdapter.getFilters().iterator(); filterIterator.hasNext(); ){
                    CWCommonFilter filter = filterIterator.next();
                    if(filter.getSelectorType() == CarFilterTypes.FilterField.CAR_PLATE && filter.getViewType() == 10 && !filter.getValue1().equals("newintent"))
                    filterIterator.remove();
                }
                // With no plate group on the screen (insertIndex -1) or no provinces returned,
                // nothing is added and only the old chips are gone.
                if(insertIndex >= 0 && CommonUtils.isNotEmpty(selectedPlates)){
                    for(int i=0; i< selectedPlates.size(); i++){
                        CWCarPlateAddress province = selectedPlates.get(i);
                        if(CommonUtils.isNotEmpty(province.getAddressChild())){
                            for(int j =0; j<province.getAddressChild().size(); j++) {
                                // Incremented before each insert, so with the header at 5 and one
                                // province holding two cities, the chips land at 6 and 7 and the
                                // add button follows them.
                                insertIndex++;
                                CWCarPlateAddressChild city = province.getAddressChild().get(j);
                                String cityTitle = "", cityValue = "";
                                // A whole-province pick (city named 全部) shows only the province
                                // short name and uses city ID 0 in its value.
                                if("全部".equals(city.getCityName())){
                                    cityTitle = province.getProvinceShort();
                                    cityValue = province.getProvinceID() + "-0";
                                }else {
                                    cityTitle = province.getProvinceShort()+city.getCityName();
                                    cityValue = province.getProvinceID() + "-" + city.getCityID();
                                }

                                // Each chip gets its own province copy holding just this one city,
                                // which is the single-province shape the confirm handler and
                                // restorePlateFilters read.
                                CWCarPlateAddress newProvince = new CWCarPlateAddress(province.getProvinceShort(), province.getProvinceID(), true);
                                if(!CommonUtils.isNotEmpty(newProvince.getAddressChild())){
                                    newProvince.setAddressChild(new ArrayList<CWCarPlateAddressChild>());
                                }
                                CWCarPlateAddressChild newCity = new CWCarPlateAddressChild(city.getProvinceShort(), city.getProvinceID(), city.getCityName(), city.getCityID(), true);
                                newProvince.getAddressChild().add(newCity);
                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setSelected(true);
                                filter.setTitle(cityTitle);
                                filter.setValue1(cityValue);
                                filter.setSelectedValue1Obj(newProvince);
                                filter.setViewType(10);
                                filter.setSelectorType(CarFilterTypes.FilterField.CAR_PLATE);
                                filterAdapter.getFilters().add(insertIndex, filter);
                            }
                        }
                    }
                }
                // A full refresh, since rows were both removed and inserted at several positions.
                filterAdapter.notifyDataSetChanged();
            }
        }else if (requestCode == 202 && resultCode == RESULT_OK) {
            if(data.hasExtra("selectedCities")) {
                // Same rebuild as for plates, with one chip per returned city after the city
                // header.
                selectedCities = (List<CWCityALLByAuctionPlace>)data.getSerializableExtra("selectedCities");
                int insertIndex = -1;
                for(int i=0; i< filterAdapter.getFilters().size(); i++){
                    if(filterAdapter.getFilters().get(i).getSelectorType() == CarFilterTypes.FilterField.CITY){
                        insertIndex = i;
                        break;
                    }
                }
                for(Iterator<CWCommonFilter> filterIterator = filterAdapter.getFilters().iterator(); filterIterator.hasNext(); ){
                    CWCommonFilter filter = filterIterator.next();
                    if(filter.getSelectorType() == CarFilterTypes.FilterField.CITY && filter.getViewType() == 10 && !filter.getValue1().equals("newintent"))
                        filterIterator.remove();
                }
                if(insertIndex >= 0 && CommonUtils.isNotEmpty(selectedCities)){
                    for(CWCityALLByAuctionPlace city: selectedCities) {
                        insertIndex++;
                        // The city code becomes the chip's value and its name the title;
                        // onDeleteClick and restoreCityFilters rely on that pairing.
                        String cityTitle = city.getName(), cityValue = String.valueOf(city.getCode());

                        CWCommonFilter filter = new CWCommonFilter();
                        filter.setSelected(true);
                        filter.setTitle(cityTitle);
                        filter.setValue1(cityValue);
                        filter.setViewType(10);
                        filter.setSelectorType(CarFilterTypes.FilterField.CITY);
                        // Outside private-custom mode the chip also keeps the city's auction car
                        // count as its selected object; in private-custom mode that object stays
                        // null.
                        if(!privateCustom) {
                            filter.setSelectedValue1Obj(city.getAuctionCarCount());
                        }
                        filterAdapter.getFilters().add(insertIndex, filter);
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    private void buildFilterItems() {
        // Reuses the list when it already exists so anything holding it sees the rebuilt rows.
        if(filterItems == null){
            filterItems = new ArrayList<>();
        }else {
            filterItems.clear();
        }
        // With no filter groups the list stays empty and no separator is added.
        if(CommonUtils.isNotEmpty(filterTypes)){
            CWCommonFilter filter = null;
            if(dataDicLoader == null){
                dataDicLoader = new CarInfoRepository(CWCommonFilterActivity.this);
            }
            for (int i = 0; i < filterTypes.size(); i++) {
                CWCommonFilterType filterType = filterTypes.get(i);

                // A CWCommonFilter(4) row goes between groups, so n groups give n-1 of these plus
                // one trailing row at the end.
                if (i > 0) {
                    filter = new CWCommonFilter(4);
                    filterItems.add(filter);
                }
                // The brand group is one row of type 5; its brand list comes from selectedFilters
                // through markPreselected or later from the brand screen.
                if (filterType.getType() == CWCommonFilterType.CAR_BRAND) {//车辆品牌通过本界面（选择品牌界面）进行数据初使化
                    filter = new CWCommonFilter();
                    filter.setTitle("品牌");
                    filter.setViewType(5);
                    filter.setSelectorType(CarFilterTypes.FilterField.CAR_BRAND);
                    filter.setCanEdited(filterType.isCanEdited());
                    markPreselected(filter);
                    filterItems.add(filter);
                } else if (filterType.getType() == CWCommonFilterType.LIBRARY_AGE) {//库龄
                    filter = new CWCommonFilter();
                    filter.setTitle("库龄");
                    filter.setTitleIntro("（可多选）");
                    // Type 3 is the group header, carrying the title, the intro text, the unit and
                    // whether the group can be edited.
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.LIBRARY_AGE);
                    filter.setUnit("天");
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    final String titles[] = new String[]{"0-15天", "16-30天", "31-45天", "46-60天", "61-75天", "76-90天", "90天以上"};
                    // Titles and values pair by index; values are start-end in the group's unit,
                    // and an end of 0 marks the open top range (90-0 for 90天以上).
                    final String values[] = new String[]{"0-15", "16-30", "31-45", "46-60", "61-75", "76-90", "90-0"};
                    for (int j = 0; j < titles.length; j++) {
                        filter = new CWCommonFilter();
                        filter.setTitle(titles[j]);
                        filter.setValue1(values[j]);
                        // Check-box groups use type 6 chips, the others single-toggle type 1
                        // chips; each chip is re-selected when a passed-in filter has the same
                        // title.
                        filter.setViewType(filterType.isCheckBox() ? 6 : 1);
                        filter.setSelectorType(CarFilterTypes.FilterField.LIBRARY_AGE);
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                } else if (filterType.getType() == CWCommonFilterType.SALE_PRICE) {//车价
                    filter = new CWCommonFilter();
                    filter.setTitle("车价");
                    filter.setTitleIntro("（可多选）");
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.SALE_PRICE);
                    filter.setUnit("万");
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    final String titles[] = new String[]{"10万以下", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上"};
                    final String values[] = new String[]{"0-10", "10-20", "20-30", "30-40", "40-50", "50-0"};
                    for (int j = 0; j < titles.length; j++) {
                        filter = new CWCommonFilter();
                        filter.setTitle(titles[j]);
                        filter.setValue1(values[j]);
                        filter.setViewType(filterType.isCheckBox() ? 6 : 1);
                        filter.setSelectorType(CarFilterTypes.FilterField.SALE_PRICE);
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                    //显示数字标签模块
                    if(filterType.isNeedSideBar()){
                        filter = new CWCommonFilter();
                        // The slider row (type 7) keeps its tick labels as a comma-separated
                        // title; markPreselected copies a passed-in slider value into its value1.
                        filter.setTitle("0,10,20,30,40,50,60");
                        filter.setViewType(7);
                        filter.setSelectorType(CarFilterTypes.FilterField.SALE_PRICE);
                        filter.setUnit("万");
                        filter.setCanEdited(filterType.isCanEdited());
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                } else if (filterType.getType() == CWCommonFilterType.CAR_YEAR) {//车龄
                    filter = new CWCommonFilter();
                    filter.setTitle("车龄");
                    filter.setTitleIntro("（可多选）");
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.CAR_YEAR);
                    filter.setUnit("年");
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    final String titles[] = new String[]{"1年以下", "1-3年", "3-5年", "5-7年", "7-9年", "9年以上"};
                    final String values[] = new String[]{"0-1", "1-3", "3-5", "5-7", "7-9", "9-0"};
                    for (int j = 0; j < titles.length; j++) {
                        filter = new CWCommonFilter();
                        filter.setTitle(titles[j]);
                        filter.setValue1(values[j]);
                        filter.setViewType(filterType.isCheckBox() ? 6 : 1);
                        filter.setSelectorType(CarFilterTypes.FilterField.CAR_YEAR);
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                    //显示数字标签模块
                    if(filterType.isNeedSideBar()){
                        filter = new CWCommonFilter();
                        filter.setTitle("0,2,4,6,8,10,12");
                        filter.setViewType(7);
                        filter.setSelectorType(CarFilterTypes.FilterField.CAR_YEAR);
                        filter.setUnit("年");
                        filter.setCanEdited(filterType.isCanEdited());
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                } else if (filterType.getType() == CWCommonFilterType.LI_CHENG) {//行驶里程
                    filter = new CWCommonFilter();
                    filter.setTitle("行驶里程");
                    filter.setTitleIntro("（可多选）");
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.LI_CHENG);
                    filter.setUnit("万公里");
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    final String titles[] = new String[]{"1万公里内", "1-3万公里", "3-5万公里", "5-7万公里", "7-9万公里", "9万公里以上"};
                    final String values[] = new String[]{"0-1", "1-3", "3-5", "5-7", "7-9", "9-0"};
                    for (int j = 0; j < titles.length; j++) {
                        filter = new CWCommonFilter();
                        filter.setTitle(titles[j]);
                        filter.setValue1(values[j]);
                        filter.setViewType(filterType.isCheckBox() ? 6 : 1);
                        filter.setSelectorType(CarFilterTypes.FilterField.LI_CHENG);
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                    //显示数字标签模块
                    if(filterType.isNeedSideBar()){
                        filter = new CWCommonFilter();
                        filter.setTitle("0,2,4,6,8,10,12");
                        filter.setViewType(7);
                        filter.setSelectorType(CarFilterTypes.FilterField.LI_CHENG);
                        filter.setUnit("万公里");
                        filter.setCanEdited(filterType.isCanEdited());
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                } else if (filterType.getType() == CWCommonFilterType.CAR_MODEL) {//车型
                    filter = new CWCommonFilter();
                    filter.setTitle("车型");
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.CAR_MODEL);
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    // Car model options are not fixed: only the header is added here, and the data
                    // dictionary fetch for the car type category passes its result to
                    // CarModelFilterCallback.
                    CWDataDicGroupRequest carModelRequest = new CWDataDicGroupRequest();
                    carModelRequest.setCategory(CWDataDic.CWDataDicType.CARTYPE.getName());
                    carModelRequest.setInstitutionID("0");
                    dataDicLoader.fetchDataDictionary(carModelRequest, new CarModelFilterCallback(CWCommonFilterActivity.this, filterType));
                } else if (filterType.getType() == CWCommonFilterType.CAR_PLATE) {//车牌
                    filter = new CWCommonFilter();
                    filter.setTitle("车牌");
                    filter.setTitleIntro("（可添加多个）");
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.CAR_PLATE);
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    // Previously chosen plate chips go between the header and the add button.
                    restorePlateFilters();

                    filter = new CWCommonFilter();
                    filter.setTitle("+ 添加车牌");
                    // "newintent" marks the add button; onFilterClick, reset and both result
                    // handlers tell it apart from real chips by this value.
                    filter.setValue1("newintent");
                    filter.setViewType(10);
                    filter.setSelectorType(CarFilterTypes.FilterField.CAR_PLATE);
                    filterItems.add(filter);
                } else if (filterType.getType() == CWCommonFilterType.CAR_LEVEL) {//车况
                    filter = new CWCommonFilter();
                    filter.setTitle("车况");
                    filter.setTitleIntro("（可多选）");
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.CAR_LEVEL);
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    final String titles[] = new String[]{"A", "B", "C", "D", "G"};
                    final String values[] = new String[]{"A", "B", "C", "D", "G"};
                    for (int j = 0; j < titles.length; j++) {
                        filter = new CWCommonFilter();
                        filter.setTitle(titles[j]);
                        filter.setValue1(values[j]);
                        filter.setViewType(filterType.isCheckBox() ? 6 : 1);
                        filter.setSelectorType(CarFilterTypes.FilterField.CAR_LEVEL);
                        markPreselected(filter);
                        filterItems.add(filter);
                    }
                } else if (filterType.getType() == CWCommonFilterType.CITY) {//所在城市
                    filter = new CWCommonFilter();
                    filter.setTitle("所在城市");
                    filter.setTitleIntro("（可添加多个）");
                    filter.setViewType(3);
                    filter.setSelectorType(CarFilterTypes.FilterField.CITY);
                    filter.setCanEdited(filterType.isCanEdited());
                    filterItems.add(filter);

                    // Previously chosen city chips go between the header and the add button, and
                    // selectedCities is filled from them.
                    restoreCityFilters();

                    filter = new CWCommonFilter();
                    filter.setTitle("+ 添加城市");
                    filter.setValue1("newintent");
                    filter.setViewType(10);
                    filter.setSelectorType(CarFilterTypes.FilterField.CITY);
                    filterItems.add(filter);
                }
            }
            // Adds the closing separator after the last group.
            if(filterItems.size() > 0) {
                filter = new CWCommonFilter(4);
                filterItems.add(filter);
            }
        }
    }

    /**
     * Moves each incoming plate chip from selectedFilters into the grid as selected and records
     * its province in selectedPlates. Each such chip's selected object must be a single
     * CWCarPlateAddress, as chips built in onActivityResult are, or the cast fails.
     */
    private void restorePlateFilters(){
        for(int i=0; i< selectedFilters.size(); i++){
            CWCommonFilter f = selectedFilters.get(i);
            if(f.getSelectorType() == CarFilterTypes.FilterField.CAR_PLATE){
                f.setSelected(true);
                filterItems.add(f);
                selectedPlates.add((CWCarPlateAddress) f.getSelectedValue1Obj());
            }
        }
    }

    /**
     * Moves each incoming city chip into the grid as selected and records its city in
     * selectedCities, so the city screen opens with them ticked.
     */
    private void restoreCityFilters(){
        for(int i=0; i< selectedFilters.size(); i++){
            CWCommonFilter f = selectedFilters.get(i);
            if(f.getSelectorType() == CarFilterTypes.FilterField.CITY){
                f.setSelected(true);
                filterItems.add(f);
                if(f.getSelectedValue1Obj() instanceof CWCityALLByAuctionPlace) {
                    // Chips built outside private-custom mode hold the car count here, not a city
                    // object, so they take the else branch.
                    selectedCities.add((CWCityALLByAuctionPlace) f.getSelectedValue1Obj());
                } else {
                    // A city chip keeps the city's code in value1 and its name as the title.
                    selectedCities.add(new CWCityALLByAuctionPlace(Integer.parseInt(f.getValue1()), f.getTitle(), null));
                }
            }
        }
    }

    /**
     * Marks a newly built row selected when selectedFilters holds a match. Brand rows take the
     * first brand filter's stored brand list; slider rows (type 7) take the matching slider's
     * value1; other rows match by equal title, such as an incoming "10-20万" selecting the chip
     * titled "10-20万".
     */
    private void markPreselected(CWCommonFilter filterItem){
        for(int i=0; i< selectedFilters.size(); i++){
            CWCommonFilter f = selectedFilters.get(i);
            // The brand test comes first so a brand row never falls through to title matching.
            if(f.getSelectorType() == filterItem.getSelectorType() && filterItem.getSelectorType() == CarFilterTypes.FilterField.CAR_BRAND){
                filterItem.setSelected(true);
                filterItem.setSelectedValue1Obj(f.getSelectedValue1Obj());
                break;
            }else if(f.getSelectorType() == filterItem.getSelectorType()){
                // Both rows must be sliders, so a passed-in chip of the same selector type does
                // not set a slider's value.
                if(f.getViewType() == filterItem.getViewType() && filterItem.getViewType() == 7){
                    filterItem.setSelected(true);
                    filterItem.setValue1(f.getValue1());
                    return;
                }
                // The row's title is always set before this call in buildFilterItems, so this
                // equals call has a non-null receiver.
                if(filterItem.getTitle().equals(f.getTitle())){
                    filterItem.setSelected(true);
                    return;
                }
            }
        }
    }

    /**
     * Item spacing for the grid: every row gets bottom spacing and type 1 chips also get left
     * spacing. The activity field must be set before the decoration is attached, since
     * getItemOffsets reads its filterItems.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        CWCommonFilterActivity activity;
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            int itemPosition = parent.getChildLayoutPosition(view);
            // NO_POSITION is checked first because a view being removed has no layout position to
            // index filterItems with.
            if (itemPosition != RecyclerView.NO_POSITION && activity.filterItems.get(itemPosition).getViewType() == 1) {
                outRect.left = spacing;
            }
        }
    }
}
