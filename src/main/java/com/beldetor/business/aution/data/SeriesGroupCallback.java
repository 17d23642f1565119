/*
 * Handles the reply to the car series request. On success it parses the body into CarSeriesGroup
 * items and passes them on wrapped in a ResponseInfo. On error the caller receives null.
 */
package com.beldetor.business.aution.data;

import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CarSeriesGroup;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;

import java.util.List;

final class SeriesGroupCallback extends HttpCallback {
    final CarInfoRepository repository;
    final CarInfoRepository.ResultCallback callback;

    SeriesGroupCallback(CarInfoRepository repository, CarInfoRepository.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onError(int errCode, String errMsg) {
        if (callback != null) {
            // Failure details are dropped, so the caller only sees a null response.
            callback.onResult(null);
        }
    }

    @Override
    public final void onSuccess(HttpRequest httpRequest) {
        // The list is forwarded without an emptiness check or caching, so an empty reply still
        // arrives as a ResponseInfo.
        List<CarSeriesGroup> list = httpRequest.parseList(CarSeriesGroup.class);
        if (callback != null) {
            ResponseInfo<List<CarSeriesGroup>> response = new ResponseInfo();
            response.result = list;
            callback.onResult(response);
        }
    }
}
