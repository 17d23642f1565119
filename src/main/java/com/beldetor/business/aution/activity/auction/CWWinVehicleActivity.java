/*
 * Shows one of several vehicle lists for the dealer, chosen by the intent extra "type": 0 followed
 * cars, 1 cars bid on, 2 won cars, 3 a car list for the "objId" extra, 4 dealt cars. initData
 * reads the extras, then setupFragment sets the views, title and empty state for that type and
 * starts the first load. loadData sends the paged request that matches the type. The static
 * onPageLoaded, onLoadFinished and onLoadFailed take the activity as an argument; onPageLoaded
 * tags each row with local display fields and collects auction item IDs. Type 3 pages through its
 * own request object, the other types share one, and loadedPageNo tracks the last page received.
 */
package com.beldetor.business.aution.activity.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWCommonBaseActivity;
import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.api.AuctionItemService;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.constant.NetErrorCode;
import com.beldetor.business.aution.config.RefreshConfig;
import com.beldetor.business.aution.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.aution.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.aution.dto.common.CWParamsPageRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.entity.auction.CWAuctionItemCollectionRequest;
import com.beldetor.business.aution.entity.auction.DPTCarListRequest;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.CustomFooterView;
import com.beldetor.business.aution.view.xrefreshview.ContentStateController;
import com.beldetor.business.aution.view.xrefreshview.XRefreshView;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型展示关注、出价、中标、成交的车辆及车辆列表
 */
public class CWWinVehicleActivity extends CWCommonBaseActivity {

    private ApiHelper apiHelper;

    /**
     * Account user ID, or 0 without an account; sent as the dealer ID in every request type.
     */
    private int dealerId;

    private AuctionItemService carApi;

    /**
     * Shared page request for types 0, 1, 2 and 4; type 3 uses carListParams instead.
     */
    private CWParamsPageRequest<CWAuctionItemCollectionRequest> pageParams;
    private CWAuctionItemCollectionRequest collectionRequest;

    /**
     * Page request used only by type 3; it carries the dealer ID and personalTailorId.
     */
    private CWParamsPageRequest<DPTCarListRequest> carListParams;
    private DPTCarListRequest carListRequest;

    private CWParamsRequest<CWDealerCollectionFollowRequest> followParams;
    private CWDealerCollectionFollowRequest followRequest;

    private CWParamsRequest<CWDealerDepositValidateRequest> depositParams;
    private CWDealerDepositValidateRequest depositRequest;

    ContentStateController refreshHelper;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyTitle, emptySubTitle, emptyAction;
    XRefreshView refreshView;
    private RecyclerView recyclerView;

    CWVehicleAdapter adapter;
    private LinearLayoutManager layoutManager;

    private final String noDataTag = "listNoData";

    boolean noMoreData = false;

    /**
     * Last page number received, 0 before any and after a first-page reload.
     */
    private int loadedPageNo;
    /**
     * From the "type" extra, 0 when absent; it chooses the title, empty state, endpoint and row
     * tagging.
     */
    int listType;
    /**
     * From the "objId" extra and sent only with type 3 requests.
     */
    private int personalTailorId;

    /**
     * IDs of the auction items loaded so far, without duplicates; created on the first non-empty
     * page.
     */
    List<Integer> auctionItemIds;

    /**
     * Records a page: sets noMoreData, copies the page number from the request this type uses,
     * tags each row, and replaces the adapter's rows for INIT or REFRESH rather than appending.
     */
    static void onPageLoaded(CWWinVehicleActivity activity, List list, int loadType) {
        // a page of fewer than 10 rows is the last one: load-more stops there
        activity.noMoreData = !CommonUtils.isNotEmpty(list) || list.size() < 10;
        // Type 3 reads carListParams and all other types read pageParams, matching the request
        // loadData filled.
        activity.loadedPageNo = (activity.listType == 3 ? activity.carListParams : activity.pageParams).getPageNo();
        if (CommonUtils.isNotEmpty(list)) {
            // A new list needs no clearing; an existing one is cleared only for first-page loads,
            // so load-more keeps earlier IDs.
            if (activity.auctionItemIds == null) {
                activity.auctionItemIds = new ArrayList<>();
            } else if (loadType == RefreshConfig.LoadType.INIT || loadType == RefreshConfig.LoadType.REFRESH) {
                activity.auctionItemIds.clear();
            }
            for (int index = 0; index < list.size(); index++) {
                // Every row is cast to CWASCarGetPageListComplete, so each endpoint used here must
                // return rows of that type or the cast throws.
                CWASCarGetPageListComplete complete = (CWASCarGetPageListComplete) list.get(index);
                // An ID that appears on two pages is stored once.
                if (!activity.auctionItemIds.contains(complete.getAuctionItemID())) {
                    activity.auctionItemIds.add(Integer.valueOf(complete.getAuctionItemID()));
                }
                // The shown bid is the row's maximum price. Time status 1 or 2 gives bid price
                // type 2, 3 or 4 gives type 1, and any other status leaves the type as received.
                complete.setBidPrice(complete.getMaxPrice());
                if (complete.getAucitonTimeStatus() == 1 || complete.getAucitonTimeStatus() == 2) {
                    complete.setBidPriceType(2);
                } else if (complete.getAucitonTimeStatus() == 3 || complete.getAucitonTimeStatus() == 4) {
                    complete.setBidPriceType(1);
                }
                // Only type 4 rows get local status 6 with the dealt label; every other type,
                // including 0, 1 and 3, gets status 7 with the won label. E.g. a type 2 row with
                // time status 3 ends with bid price type 1 and local status 7.
                if (activity.listType == 4) {
                    complete.setLocalStatusName("成交");
                    complete.setLocalStatus(6);
                } else {
                    complete.setLocalStatusName("中标");
                    complete.setLocalStatus(7);
                }
                // The countdown text is fixed at zero for every row.
                complete.setLocalSecondsName("00:00:00");
            }
        }
        if (loadType == RefreshConfig.LoadType.INIT || loadType == RefreshConfig.LoadType.REFRESH) {
            activity.adapter.getItems().clear();
        }
        if (CommonUtils.isNotEmpty(list)) {
            activity.adapter.getItems().addAll(list);
        }
        // The adapter is not notified here; WinVehicleNotifyRunnable is posted to run 800 ms
        // later.
        new Handler().postDelayed(new WinVehicleNotifyRunnable(activity), 800L);
    }

    /**
     * Hides the loading dialog, shows the empty view or the content with its row count, then after
     * 500 ms posts the first-page runnable for INIT and REFRESH or the load-more runnable
     * otherwise.
     */
    static void onLoadFinished(CWWinVehicleActivity activity, int loadType) {
        activity.loadingDialog.dismiss();
        if (!CommonUtils.isNotEmpty(activity.adapter.getItems())) {
            activity.refreshHelper.showState(activity.noDataTag);
        } else {
            activity.refreshHelper.showContent(activity.adapter.getItems().size());
        }
        boolean firstPage = loadType == RefreshConfig.LoadType.INIT || loadType == RefreshConfig.LoadType.REFRESH;
        if (!firstPage) {
            new Handler().postDelayed(new WinVehicleLoadFinishRunnable(activity), 500L);
        } else {
            new Handler().postDelayed(new WinVehicleLoadCompleteRunnable(activity), 500L);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_activity_focus_car;
    }

    /**
     * Fills listType and personalTailorId from the intent. setupFragment and loadData both read
     * listType, so it must be set before they run; a missing extra keeps the field's default of 0.
     */
    @Override
    protected final void initData() {
        if(getIntent().hasExtra("type")) {
            listType = getIntent().getIntExtra("type", 0);
        }
        if(getIntent().hasExtra("objId")) {
            personalTailorId = getIntent().getIntExtra("objId", 0);
        }

    }

    @Override
    protected final void setupFragment() {
        carApi = new AuctionItemService(activity);
        apiHelper = new ApiHelper(activity);
        dealerId = account != null ? account.getUserID() : 0;

        // Each request object is created once and wrapped once, so a repeated setup keeps the same
        // objects.
        if (followRequest == null) {
            followRequest = new CWDealerCollectionFollowRequest();
        }
        if (followParams == null) {
            followParams = new CWParamsRequest<CWDealerCollectionFollowRequest>();
            followParams.setParam(followRequest);
        }

        if (depositRequest == null) {
            depositRequest = new CWDealerDepositValidateRequest();
        }
        if (depositParams == null) {
            depositParams = new CWParamsRequest<CWDealerDepositValidateRequest>();
            depositParams.setParam(depositRequest);
        }

        refreshView = (XRefreshView) findViewById(R.id.xRefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The retry listener handed to the state controller holds this activity.
        refreshHelper = new ContentStateController(CWWinVehicleActivity.this, refreshView, new WinVehicleRetryClickListener(this));

        // Registered under noDataTag so onLoadFinished can show it when no rows are loaded.
        emptyView = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        emptyImage = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyTitle = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
        emptySubTitle = (TextView) emptyView.findViewById(R.id.tvEmptySubTitle);
        emptyAction = (TextView) emptyView.findViewById(R.id.tvEmptyAction);

        refreshHelper.addStateView(emptyView, noDataTag);

        layoutManager = new LinearLayoutManager(CWWinVehicleActivity.this);
        adapter = new CWVehicleAdapter(CWWinVehicleActivity.this, new ArrayList<>());

        recyclerView.setLayoutManager(layoutManager);
        //减小闪动
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        refreshView.setPinnedTime(800);
        refreshView.setMoveForHorizontal(true);
        // Pull-to-refresh with automatic load-more, using the custom footer set below as the
        // load-more view.
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(true);

        adapter.setCustomLoadMoreView(new CustomFooterView(CWWinVehicleActivity.this));

        recyclerView.setAdapter(adapter);
        // Both listeners are field initialisers, so they exist as soon as the activity is
        // constructed.
        refreshView.setXRefreshViewListener(refreshListener);
        adapter.setOnItemClickListener(itemClickListener);

        // Each type sets its title and empty-state content. Types 1, 2 and 4 also set the
        // adapter's list type to the type plus 1 (1 gives 2, 2 gives 3, 4 gives 5). Type 3 sets
        // only the title, so its empty-view texts are not set here, and a type outside 0 to 4
        // leaves the title empty.
        String title = "";
        switch (listType) {
            case 0:
                title = "关注的车";
                emptySubTitle.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.cw_no_follow_car);
                emptyTitle.setText("您还没有关注的车辆");
                emptySubTitle.setText("看中的车辆找不到了？添加关注查看更方便哦~");
                emptyAction.setText("去看车");
                break;
            case 1:
                title = "出价的车";
                emptySubTitle.setVisibility(View.GONE);
                emptyImage.setImageResource(R.mipmap.cw_no_chujia_car);
                emptyTitle.setText("您还没有出价的车辆");
                emptyAction.setText("去竞价");
                adapter.setListType(2);
                break;
            case 2:
                title = "中标的车";
                emptySubTitle.setVisibility(View.GONE);
                emptyImage.setImageResource(R.mipmap.cw_no_zhongbiao_car);
                emptyTitle.setText("您还没有中标的车辆");
                emptyAction.setText("去竞价");
                adapter.setListType(3);
                break;
            case 3:
                title = "车辆列表";
                break;
            case 4:
                title = "成交的车";
                emptySubTitle.setVisibility(View.GONE);
                emptyImage.setImageResource(R.mipmap.cw_no_zhongbiao_car);
                emptyTitle.setText("您还没有成交的车辆");
                emptyAction.setText("去竞价");
                adapter.setListType(5);
                break;
        }

        new TitleBar(CWWinVehicleActivity.this).setTitle(title);

        // Starts from page 1 with the loading dialog shown.
        loadData(RefreshConfig.LoadType.INIT);
    }

    XRefreshView.a refreshListener = new WinVehicleRefreshListener(this);

    CWVehicleAdapter.OnItemClickListener itemClickListener = new WinVehicleItemClickListener(this);

    /**
     * Sends the request for listType: 0 calls getAuctionItemCollectionPage, 1
     * getAuctionItemBidPricePage, 2 and 4 getAuctionItemDealPage, and 3 getDptCarListPage. Each
     * branch shows the loading dialog only for INIT, and for INIT or REFRESH clears the adapter
     * and restarts at page 1. A listType outside 0 to 4 sends nothing.
     */
    final void loadData(final int loadType) {

        switch (listType) {
            case 0:
                if (loadType == RefreshConfig.LoadType.INIT) {
                    loadingDialog.show();
                }

                if (pageParams == null)
                    pageParams = new CWParamsPageRequest<>();
                if (collectionRequest == null)
                    collectionRequest = new CWAuctionItemCollectionRequest();
                collectionRequest.setDealerID(dealerId);
                pageParams.setParam(collectionRequest);
                // Load-more asks for the page after the last one received, e.g. after page 2 has
                // arrived it sends page 3.
                if (loadType != RefreshConfig.LoadType.INIT && loadType != RefreshConfig.LoadType.REFRESH) {
                    pageParams.setPageNo(loadedPageNo + 1);
                } else {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    pageParams.setPageNo(1);
                    loadedPageNo = 0;
                }

                carApi.getAuctionItemCollectionPage(pageParams, new WinVehicleRequestCallback(this, loadType));
                break;
            case 1:
                if (loadType == RefreshConfig.LoadType.INIT) {
                    loadingDialog.show();
                }

                if (pageParams == null)
                    pageParams = new CWParamsPageRequest<>();
                if (collectionRequest == null)
                    collectionRequest = new CWAuctionItemCollectionRequest();
                collectionRequest.setDealerID(dealerId);
                pageParams.setParam(collectionRequest);
                if (loadType != RefreshConfig.LoadType.INIT && loadType != RefreshConfig.LoadType.REFRESH) {
                    pageParams.setPageNo(loadedPageNo + 1);
                } else {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    pageParams.setPageNo(1);
                    loadedPageNo = 0;
                }

                carApi.getAuctionItemBidPricePage(pageParams, new WinVehicleRequestCallback(this, loadType));
                break;
            case 2:
            case 4:
                if (loadType == RefreshConfig.LoadType.INIT) {
                    loadingDialog.show();
                }

                if (pageParams == null)
                    pageParams = new CWParamsPageRequest<>();
                if (collectionRequest == null)
                    collectionRequest = new CWAuctionItemCollectionRequest();
                // Types 2 and 4 share the deal endpoint; the only difference in the request is the
                // deal type 1 set for type 4.
                if (listType == 4) {
                    collectionRequest.setDealType(1);
                }
                collectionRequest.setDealerID(dealerId);
                pageParams.setParam(collectionRequest);
                if (loadType != RefreshConfig.LoadType.INIT && loadType != RefreshConfig.LoadType.REFRESH) {
                    pageParams.setPageNo(loadedPageNo + 1);
                } else {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    pageParams.setPageNo(1);
                    loadedPageNo = 0;
                }

                carApi.getAuctionItemDealPage(pageParams, new WinVehicleRequestCallback(this, loadType));
                break;
            case 3:
                if (loadType == RefreshConfig.LoadType.INIT) {
                    loadingDialog.show();
                }

                // Type 3 keeps its own request pair, so its page numbers never mix with
                // pageParams.
                if (carListRequest == null) {
                    carListRequest = new DPTCarListRequest();
                }

                if (carListParams == null) {
                    carListParams = new CWParamsPageRequest<DPTCarListRequest>();
                }

                // The dealer ID set in onCreate, which is 0 without an account.
                carListRequest.setDealerID(dealerId);
                // personalTailorId is sent only in this branch.
                carListRequest.setDealerPersonalTailorID(personalTailorId);

                carListParams.setParam(carListRequest);

                if (loadType != RefreshConfig.LoadType.INIT && loadType != RefreshConfig.LoadType.REFRESH) {
                    carListParams.setPageNo(loadedPageNo + 1);
                } else {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    carListParams.setPageNo(1);
                    loadedPageNo = 0;
                }

                carApi.getDptCarListPage(carListParams, new WinVehicleRequestCallback(this, loadType));
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Each return from the stopped state rebuilds the list from page 1 with the loading dialog
        // shown.
        loadData(RefreshConfig.LoadType.INIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 211 needs RESULT_OK, while 210 only needs a non-null Intent; both lead to
        // the same refreshView call.
        if (211 == requestCode && resultCode == Activity.RESULT_OK) {
            refreshView.c();
        } else if (data != null && requestCode == 210) {
            refreshView.c();
        }

        //结果码-10010：随上级页面一起关闭
        if (resultCode == -10010) {
            // setResult comes before finish so the caller receives this code when the activity
            // closes.
            setResult(-10010);
            finish();
        }
    }

    /**
     * Signature-failure and session-expired codes open the re-login dialog with a dismiss listener
     * holding this activity; every other code only shows the message as a toast.
     */
    static void onLoadFailed(CWWinVehicleActivity activity, int code, String message) {
        if (code != NetErrorCode.CWNetErrorCodeSignatureFailure.getCode()
                && code != NetErrorCode.CWNetErrorCodeSessionExpired.getCode()) {
            CommonUtils.showToast(activity.activity, message);
        } else {
            CommonUtils.showReLoginDialog(activity, message, new WinVehicleDismissListener(activity));
        }
    }

}
