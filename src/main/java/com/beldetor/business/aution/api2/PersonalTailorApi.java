/*
 * Sends one create request: createPersonalTailor posts the wrapped CWDPTCreateRequst body through
 * the ApiClient built in the constructor. The outcome reaches the caller only through the
 * HttpCallback, and nothing is returned.
 */
package com.beldetor.business.aution.api2;

import android.content.Context;

import com.beldetor.business.aution.dto.auction.CWDPTCreateRequst;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.http.ApiClient;
import com.beldetor.business.aution.http.HttpCallback;

public final class PersonalTailorApi {

	private Context context;

	private ApiClient client;

	public PersonalTailorApi(Context context) {
		this.context = context;
		client = new ApiClient(context);
	}

	/**
	 * 我要求购创建接口
	 * @param request
	 * @param callback
	 */
	public final void createPersonalTailor(CWParamsRequest<CWDPTCreateRequst> request, HttpCallback callback) {
		// This path carries no host prefix, like several paths in CommonApiService.
		String url = "api/DealerPersonalTailorManage/DealerPersonalTailorCreate";
		
		client.postJson(url, request, callback);
	}

}
