/*
 * Sends auction-dealer and user requests to the backend. Each public method passes a fixed
 * relative endpoint path, the caller's request envelope and the callback straight to one ApiClient
 * built in the constructor. No method transforms the parameters or handles the result itself, so
 * the outcome reaches the caller only through the HttpCallback. The paged list calls take a
 * CWParamsPageRequest wrapping a filter type chosen per endpoint, while the SMS code call takes a
 * plain CWParamsRequest.
 */
package com.beldetor.business.aution.api;

import android.content.Context;

import com.beldetor.business.aution.dto.auction.CWFocusHistoryCarRequest;
import com.beldetor.business.aution.dto.common.CWParamsPageRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.entity.auction.CWAuctionItemCollectionRequest;
import com.beldetor.business.aution.entity.auction.CWFocusHistoryCar;
import com.beldetor.business.aution.entity.auction.DPTCarListRequest;
import com.beldetor.business.aution.http.ApiClient;
import com.beldetor.business.aution.http.HttpCallback;

import java.util.List;

/**
 * 拍卖项目API服务接口
 *
 */
public final class AuctionItemService {
    private Context context;
    /**
     * Created once in the constructor from the same Context and shared by every request method of
     * this service.
     */
    private ApiClient requestSender;
    /**
     * 初始化服务实例
     *
     * @param context 上下文传递
     */
    public AuctionItemService(Context context) {
        this.context = context;
        this.requestSender = new ApiClient(context);
    }

    /**
     * 获取关注的车分页列表
     */
    public final void getAuctionItemCollectionPage(CWParamsPageRequest<CWAuctionItemCollectionRequest> params, HttpCallback callback) {
        requestSender.postJson("api/AuctionDealer/AuctionItemCollectionGetPageList", params, callback);
    }

    /**
     * 获取私人定制车辆分页列表
     */
    public final void getDptCarListPage(CWParamsPageRequest<DPTCarListRequest> params, HttpCallback callback) {
        requestSender.postJson("api/DealerPersonalTailorManage/DPTCarListGetPageList", params, callback);
    }

    /**
     * 竞拍记录分页列表
     */
    public final void getAuctionItemBidPricePage(CWParamsPageRequest<CWAuctionItemCollectionRequest> params, HttpCallback<List<CWASCarGetPageListComplete>> callback) {
        // Takes the same filter type as the collection list but posts to the bid-price endpoint,
        // and its callback is typed to a list of CWASCarGetPageListComplete.
        requestSender.postJson("api/AuctionDealer/AuctionItemBidPriceGetPageList", params, callback);
    }

    /**
     * 拍车列表
     */
    public final void getAuctionItemDealPage(CWParamsPageRequest<CWAuctionItemCollectionRequest> params, HttpCallback<List<CWASCarGetPageListComplete>> callback) {
        // Request and callback types match the bid-price list exactly, so only this endpoint path
        // decides which list comes back.
        requestSender.postJson("api/AuctionDealer/AuctionItemDealGetPageList", params, callback);
    }

    /**
     * 发送用户验证码
     */
    public final void sendUserSmsCode(CWParamsRequest params, HttpCallback callback) {
        // Takes the raw, non-paged CWParamsRequest, unlike the list methods in this class.
        requestSender.postJson("api/User/UserSmsCode", params, callback);
    }

    /**
     * 浏览过的车
     */
    public final void getFocusHistoryCarPage(CWParamsPageRequest<CWFocusHistoryCarRequest> params, HttpCallback<List<CWFocusHistoryCar>> callback) {
        requestSender.postJson("api/AuctionDealer/AICollectionHistoryGPList", params, callback);
    }
}
