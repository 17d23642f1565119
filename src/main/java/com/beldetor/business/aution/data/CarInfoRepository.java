/*
 * Entry point for car reference lookups. Each fetch method sends one CommonApiService request and
 * pairs it with an HttpCallback subclass from this package, which parses the reply. Results come
 * back through ResultCallback rather than as return values.
 */
package com.beldetor.business.aution.data;

import android.content.Context;

import com.beldetor.business.aution.api2.CommonApiService;
import com.beldetor.business.aution.dto.common.BrandRequest;
import com.beldetor.business.aution.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCarBrandGroup;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;
import com.beldetor.business.aution.entity.common.CWDataDic;
import com.beldetor.business.aution.entity.common.CarSeriesGroup;

import java.util.ArrayList;
import java.util.List;

public final class CarInfoRepository {

    private CommonApiService api;
    /**
     * Kept package-private so BrandGroupCallback can reach it when it writes the brand cache.
     */
    Context context;

    public CarInfoRepository(Context context) {
        this.context = context;
        api = new CommonApiService(context);
    }

    public void fetchDataDictionary(CWDataDicGroupRequest request, ResultCallback<List<CWDataDic>> callback) {
        api.getDataDicGroups(request, new DataDicCallback(this, callback));
    }

    /**
     * A provinceId of -1 returns every province. Any other value is matched against each province
     * id by PlateAddressCallback after the full list arrives.
     */
    public void fetchPlateAddresses(int provinceId, ResultCallback<List<CWCarPlateAddress>> callback) {
        api.getLicensePlateNumberList(new PlateAddressCallback(this, callback, provinceId));
    }

    public void fetchBrandGroups(ResultCallback<List<CWCarBrandGroup>> callback) {
        List<CWCarBrandGroup> brands = new ArrayList<>();
        api.getAllCarBrands(new BrandGroupCallback(this, callback));
    }

    public void fetchSeriesGroups(int brandId, ResultCallback<List<CarSeriesGroup>> callback) {
        // The numeric brand id is sent as its decimal string inside BrandRequest.
        api.getCarSeriesByBrand(new BrandRequest(String.valueOf(brandId)), new SeriesGroupCallback(this, callback));
    }

    /**
     * Receives null when a request fails, otherwise a ResponseInfo whose result holds the parsed
     * list.
     */
    public interface ResultCallback<T> {
        void onResult(ResponseInfo<T> response);
    }
}
