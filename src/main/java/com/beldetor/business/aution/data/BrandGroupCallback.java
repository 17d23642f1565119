/*
 * Handles the reply to the brand list request for CarInfoRepository. On success it parses the body
 * into brand groups and caches the raw body in shared preferences when the list is not empty. It
 * then hands the list to the caller wrapped in a ResponseInfo. On error the caller receives null.
 */
package com.beldetor.business.aution.data;

import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCarBrandGroup;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.utils.SharedPrefsUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

final class BrandGroupCallback extends HttpCallback {
    final CarInfoRepository repository;
    final CarInfoRepository.ResultCallback callback;

    BrandGroupCallback(CarInfoRepository repository, CarInfoRepository.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onError(int errCode, String errMsg) {
        // The error code and message are dropped, so a caller sees failure only as a null
        // response.
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public final void onSuccess(HttpRequest httpRequest) {
        List<CWCarBrandGroup> groupList = httpRequest.parseList(CWCarBrandGroup.class);
        if (CommonUtils.isNotEmpty(groupList)) {
            // Only a list that passes isNotEmpty overwrites the cached body, so an empty reply
            // leaves any earlier cache in place.
            SharedPrefsUtils.putString(repository.context, "shared_preferences_car_brands", httpRequest.getBody());
        }

        if (callback != null) {
            ResponseInfo<List<CWCarBrandGroup>> response = new ResponseInfo<>();
            response.result = groupList;
            callback.onResult(response);
        }
    }
}
