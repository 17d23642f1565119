/*
 * Wraps the dealer-side auction endpoints: city and date filters, bid history, follow toggling,
 * manual and robot bids, bid recomputation and deal disputes. Each method is a one-line forward to
 * ApiClient.postJson with a fixed relative path, the caller's envelope and an untyped
 * HttpCallback, so results and errors arrive only through that callback. Every call shares the
 * single ApiClient made in the constructor. No method checks its arguments, so a null or
 * incomplete envelope reaches the client unchanged.
 */
package com.beldetor.business.aution.api.dealer;

import android.content.Context;

import com.beldetor.business.aution.dto.auction.CWAVBidPriceLogRequest;
import com.beldetor.business.aution.dto.auction.CWAuctionBidPriceRequest;
import com.beldetor.business.aution.dto.auction.CWAuctionComputeActRequest;
import com.beldetor.business.aution.dto.auction.CWAuctionItemDealArbitrateCreateRequest;
import com.beldetor.business.aution.dto.auction.CWAuctionRobotBidPriceRequest;
import com.beldetor.business.aution.dto.auction.CWAuctionSessionCityRequest;
import com.beldetor.business.aution.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.aution.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.aution.dto.common.CWParamsPageRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.http.ApiClient;
import com.beldetor.business.aution.http.HttpCallback;

public final class ApiHelper {
    private Context context;
    /**
     * Built once from the constructor's Context and reused by every request method below.
     */
    private ApiClient requestSender;

    public ApiHelper(Context context) {
        this.context = context;
        this.requestSender = new ApiClient(context);
    }

    /**
     * 城市列表集合
     */
    public final void getCityAllByAuctionPlace(CWParamsRequest<CWCityALLByAuctionPlaceRequest> params, HttpCallback callback) {
        requestSender.postJson("api/AuctionDealer/CityALLByAuctionPlace", params, callback);
    }

    /**
     * 获取所有日期列表
     */
    public final void getSessionFilterDateList(CWParamsRequest<CWAuctionSessionCityRequest> params, HttpCallback callback) {
        requestSender.postJson("api/AuctionDealer/ASGetfilterDateList", params, callback);
    }

    /**
     * 竞拍记录分页列表
     */
    public final void getBidPriceLogPage(CWParamsPageRequest<CWAVBidPriceLogRequest> params, HttpCallback callback) {
        // This is the only paged call here: it takes CWParamsPageRequest, whereas every other
        // method takes the plain CWParamsRequest envelope.
        requestSender.postJson("api/AuctionDealer/BidPriceLogGetPageList", params, callback);
    }

    /**
     * 添加关注、取消关注
     */
    public final void createOrDeleteCollection(CWParamsRequest<CWDealerCollectionFollowRequest> params, HttpCallback callback) {
        // Adding and removing a follow both go through this single method and endpoint; there is
        // no separate call for either action.
        requestSender.postJson("api/AuctionDealer/DealerCollectionCreateAndDel", params, callback);
    }

    /**
     * 提交竞价
     */
    public final void placeAuctionBid(CWParamsRequest<CWAuctionBidPriceRequest> params, HttpCallback callback) {
        requestSender.postJson("api/AuctionDealer/AuctionBidPrice", params, callback);
    }

    /**
     * 提交机器人竞价
     */
    public final void placeRobotBid(CWParamsRequest<CWAuctionRobotBidPriceRequest> params, HttpCallback callback) {
        // Posts to a separate robot-bid endpoint with its own payload type, so a manual bid has to
        // go through placeAuctionBid instead.
        requestSender.postJson("api/AuctionDealer/AuctionRobotBidPrice", params, callback);
    }

    /**
     * 计算最新竞拍记录
     */
    public final void computeAuctionAct(CWParamsRequest<CWAuctionComputeActRequest> params, HttpCallback callback) {
        // Sends only a CWAuctionComputeActRequest payload to the recompute endpoint; it does not
        // place a bid itself.
        requestSender.postJson("api/AuctionDealer/AuctionComputeAct", params, callback);
    }

    /**
     * 创建成交争议
     */
    public final void createItemDealArbitrate(CWParamsRequest<CWAuctionItemDealArbitrateCreateRequest> params, HttpCallback callback) {
        requestSender.postJson("api/AuctionDealer/AuctionItemDealArbitrateCreate", params, callback);
    }


}
