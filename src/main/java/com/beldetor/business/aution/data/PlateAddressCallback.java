/*
 * Handles the reply to the licence plate list. It parses provinces, each holding child addresses,
 * and returns either all of them or only those matching provinceId. In the filtered path, each
 * child first gets its parent's province id and short name copied in, so callers can read these
 * from a child alone. The -1 path skips that copy.
 */
package com.beldetor.business.aution.data;

import com.beldetor.business.aution.dto.common.ResponseInfo;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

final class PlateAddressCallback extends HttpCallback {
    final CarInfoRepository repository;
    final CarInfoRepository.ResultCallback callback;
    /**
     * Either -1 or a value compared against each entry's getProvinceID.
     */
    final int provinceId;

    PlateAddressCallback(CarInfoRepository repository, CarInfoRepository.ResultCallback callback, int provinceId) {
        this.repository = repository;
        this.callback = callback;
        this.provinceId = provinceId;
    }

    @Override
    public final void onError(int errCode, String errMsg) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public final void onSuccess(HttpRequest httpRequest) {
        List<CWCarPlateAddress> addresses = httpRequest.parseList(CWCarPlateAddress.class);
        if (callback != null) {
            // -1 returns every province unfiltered
            if (provinceId == -1) {
                ResponseInfo<List<CWCarPlateAddress>> response = new ResponseInfo();
                response.result = addresses;
                callback.onResult(response);
            } else {
                // If no province matches, the caller still gets an empty list, not null.
                List<CWCarPlateAddress> newList = new ArrayList<>();
                // The loop visits every province, not just matches, so all children are stamped
                // before filtering.
                for (int j = 0; j < addresses.size(); j++) {
                    CWCarPlateAddress address = addresses.get(j);
                    for (int i = 0; i < address.getAddressChild().size(); i++) {
                        // This changes the parsed objects in place, and the kept entries carry
                        // these changes.
                        addresses.get(j).getAddressChild().get(i).setProvinceID(address.getProvinceID());
                        addresses.get(j).getAddressChild().get(i).setProvinceShort(address.getProvinceShort());
                    }
                    // Every matching entry is kept, so duplicate ids add several entries. For
                    // example, provinceId 5 with entries [3, 5] returns only the entry with id 5.
                    if (provinceId != -1 && address.getProvinceID() == provinceId) {
                        newList.add(address);
                    }
                }
                ResponseInfo<List<CWCarPlateAddress>> response = new ResponseInfo();
                response.result = newList;
                callback.onResult(response);
            }
        }
    }
}
