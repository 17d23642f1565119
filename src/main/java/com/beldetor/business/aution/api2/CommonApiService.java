/*
 * Turns each server endpoint for shared data and dealer sign-in into one method that builds a URL
 * and passes it to the ApiClient made in the constructor, together with an optional request body
 * and the caller's HttpCallback. Results reach the caller only through the callback. No method
 * returns a value or keeps state between calls. The methods share only the client, and the shown
 * code requires no calling order.
 */
package com.beldetor.business.aution.api2;

import android.content.Context;

import com.beldetor.business.aution.dto.common.BrandRequest;
import com.beldetor.business.aution.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.dto.user.CWDYCWCheckUserRequest;
import com.beldetor.business.aution.dto.user.CWDYCWDealerLogionRequest;
import com.beldetor.business.aution.dto.user.CWTemporaryDealerEntranceRequest;
import com.beldetor.business.aution.entity.common.CWCarPlateAddress;
import com.beldetor.business.aution.http.ApiClient;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.utils.PublicInitDataUtils;

import java.util.List;

public final class CommonApiService {

	private Context context;

	ApiClient client;

	public CommonApiService(Context context) {
		this.context = context;
		// Each service instance builds its own ApiClient from the context, and every call in this
		// class goes through it.
		client = new ApiClient(context);
	}

	/**
	 * 获取车牌号规则数据接口
	 * @param callback
	 */
	public final void getLicensePlateNumberList(HttpCallback<List<CWCarPlateAddress>> callback) {
		// This URL is prefixed with SAAS_V5_HOST, as are the ones in getAllCarBrands and
		// getCarSeriesByBrand; the remaining paths are passed without it.
		String url = PublicInitDataUtils.SAAS_V5_HOST + "api/PublicData/GetLicensePlateNumberList";
		
		// Sends a null body, and the callback is typed to receive a List<CWCarPlateAddress>,
		// unlike the untyped callbacks elsewhere in this class.
		client.postJson(url, null, callback);
	}


	/**
	 * 获取所有车品牌数据
	 * @param callback
	 */
	public final void getAllCarBrands(HttpCallback callback) {
		String url = PublicInitDataUtils.SAAS_V5_HOST+"api/PublicData/GetAllCarBrandToMobile";
		
		client.postJson(url, null, callback);
	}
	
	/**
	 * 获取数据字典分组列表接口
	 * @param request
	 * @param callback
	 */
	public final void getDataDicGroups(CWDataDicGroupRequest request, HttpCallback callback) {
		String url = "api/DataDic/GetDataDicGroupByCategory";
		
		client.postJson(url, request, callback);
	}
	
	/**
	 * 获取车系列表接口
	 * @param request
	 * @param callback
	 */
	public final void getCarSeriesByBrand(BrandRequest request, HttpCallback callback) {
		String url = PublicInitDataUtils.SAAS_V5_HOST+"api/PublicCarData/GetCarSeriesByBrandIDAndCatalogIDMobile";
		
		client.postJson(url, request, callback);
	}
	
	/**
	 * 外地经销商登录
	 * @param request
	 * @param callback
	 */
	public final void enterForeignDealer(CWParamsRequest<CWTemporaryDealerEntranceRequest> request, HttpCallback callback) {
		String url = "api/User/ForeignDealerEntrance";
		
		client.postJson(url, request, callback);
	}
	
	/**
	 * 校验用户
	 */
	public final void checkUser(CWDYCWCheckUserRequest request, HttpCallback callback) {
		String url = "api/User/DYCWCheckUser";
		
		// The only call here that uses postJsonWithErrorToggle, passing false for the toggle; the
		// other methods use plain postJson.
		client.postJsonWithErrorToggle(url, request, callback, false);
	}
	
	/**
	 * 经销商登录接口
	 */
	public final void loginDealer(CWParamsRequest<CWDYCWDealerLogionRequest> request, HttpCallback callback) {
		String url = "api/User/DYCWDealerLogion";
		
		client.postJson(url, request, callback);
	}
	
	/**
	 * 获取WebSocket服务地址
	 */
	public final void getWebSocketServerUrl(HttpCallback callback) {
		String url = "api/WebConfig/GetWebSocketServerUrl";
		
		// Sends an empty Object as the body instead of null, unlike the other methods that take no
		// request.
		client.postJson(url, new Object(), callback);
	}


}
