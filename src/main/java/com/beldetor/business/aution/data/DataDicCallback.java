/*
 * Handles the reply to the data dictionary request. On success it parses the body into CWDataDic
 * entries and passes them on wrapped in a ResponseInfo. On error the caller receives null.
 */
package com.beldetor.business.aution.data;

import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWDataDic;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;

import java.util.List;

final class DataDicCallback extends HttpCallback {
    final CarInfoRepository repository;
    final CarInfoRepository.ResultCallback callback;

    DataDicCallback(CarInfoRepository repository, CarInfoRepository.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onError(int errCode, String errMsg) {
        // A null callback means no caller is waiting, so both paths skip reporting and nothing
        // else happens.
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public final void onSuccess(HttpRequest httpRequest) {
        // The parsed list is passed on as is, with no emptiness check and no caching, unlike the
        // brand reply.
        List<CWDataDic> dics = httpRequest.parseList(CWDataDic.class);
        if (callback != null) {
            ResponseInfo<List<CWDataDic>> response = new ResponseInfo();
            response.result = dics;
            callback.onResult(response);
        }
    }
}
