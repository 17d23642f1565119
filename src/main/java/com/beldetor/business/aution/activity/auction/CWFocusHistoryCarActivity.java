/*
 * Shows the signed-in dealer's follow history as a paged, pull-to-refresh list. setupFragment
 * builds the views, the empty-state view and the adapter, then starts the first load. loadData
 * fills one reused page request and sends it together with a callback object holding this activity
 * and the load type. The static onPageLoaded, onLoadFinished and onLoadFailed take the activity as
 * an argument and update its adapter rows, page counter and shown state. Pages are numbered from
 * 1, loadedPageNo holds the last page that arrived, and every return to the screen reloads from
 * page 1.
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
import com.beldetor.business.aution.adapter.auction.CWFocusHistoryCarAdapter;
import com.beldetor.business.aution.api.AuctionItemService;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.constant.NetErrorCode;
import com.beldetor.business.aution.config.RefreshConfig;
import com.beldetor.business.aution.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.aution.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.aution.dto.auction.CWFocusHistoryCarRequest;
import com.beldetor.business.aution.dto.common.CWParamsPageRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.CustomFooterView;
import com.beldetor.business.aution.view.xrefreshview.ContentStateController;
import com.beldetor.business.aution.view.xrefreshview.XRefreshView;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注历史
 */
public class CWFocusHistoryCarActivity extends CWCommonBaseActivity {

    private ApiHelper apiHelper;

    /**
     * Dealer ID taken from the account, or 0 when there is no account; it is written into every
     * page request.
     */
    private int dealerId;

    private AuctionItemService carApi;

    /**
     * One page request reused across loads; the page number set on it decides which page the next
     * call asks for.
     */
    private CWParamsPageRequest<CWFocusHistoryCarRequest> pageParams;
    private CWFocusHistoryCarRequest focusRequest;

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

    CWFocusHistoryCarAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Tag under which the empty view is registered with refreshHelper and later shown by
     * onLoadFinished.
     */
    private final String noDataTag = "listNoData";

    /**
     * Set each time a page arrives; true when that page was empty or had fewer than 10 rows.
     */
    boolean noMoreData = false;

    /**
     * Number of the last page that arrived, 0 before any and after a first-page reload; load-more
     * asks for this plus 1.
     */
    private int loadedPageNo;

    /**
     * Records a received page: sets noMoreData, copies the requested page number into
     * loadedPageNo, and replaces the adapter's rows for INIT or REFRESH instead of appending. E.g.
     * a LOAD_MORE answer for page 3 with 7 rows appends 7 rows, sets loadedPageNo to 3 and
     * noMoreData to true.
     */
    static void onPageLoaded(CWFocusHistoryCarActivity activity, List list, int isRefreshing) {
        // a page of fewer than 10 rows is the last one: load-more stops there
        activity.noMoreData = !CommonUtils.isNotEmpty(list) || list.size() < 10;
        // Read from the request, not the response, so it is the page number loadData set before
        // sending.
        activity.loadedPageNo = activity.pageParams.getPageNo();
        if (isRefreshing == RefreshConfig.LoadType.INIT || isRefreshing == RefreshConfig.LoadType.REFRESH) {
            activity.adapter.getCars().clear();
        }
        if (CommonUtils.isNotEmpty(list)) {
            activity.adapter.getCars().addAll(list);
        }
        // This method changes the adapter's list without notifying it; FocusHistoryNotifyRunnable
        // is posted to run 800 ms later on a new Handler.
        new Handler().postDelayed(new FocusHistoryNotifyRunnable(activity), 800L);
    }

    /**
     * Ends a load: hides the loading dialog, shows the registered empty view when the adapter has
     * no rows or the content with the row count otherwise, and after 500 ms posts one runnable for
     * first-page loads and another for load-more.
     */
    static void onLoadFinished(CWFocusHistoryCarActivity activity, int isRefreshing) {
        // Dismissed for every load type, although only INIT shows it.
        activity.loadingDialog.dismiss();
        if (!CommonUtils.isNotEmpty(activity.adapter.getCars())) {
            activity.refreshHelper.showState(activity.noDataTag);
        } else {
            activity.refreshHelper.showContent(activity.adapter.getCars().size());
        }
        boolean firstPage = isRefreshing == RefreshConfig.LoadType.INIT || isRefreshing == RefreshConfig.LoadType.REFRESH;
        if (!firstPage) {
            new Handler().postDelayed(new FocusHistoryLoadFinishRunnable(activity), 500L);
        } else {
            new Handler().postDelayed(new FocusHistoryLoadCompleteRunnable(activity), 500L);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_activity_focus_car;
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void setupFragment() {
        carApi = new AuctionItemService(activity);
        apiHelper = new ApiHelper(activity);
        // Without an account dealerId stays 0, and loadData still sends that value as the dealer
        // ID.
        dealerId = account != null ? account.getUserID() : 0;

        // Each request object is created only when absent and wrapped in its params only once, so
        // a repeated setup keeps the same pair.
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
        refreshHelper = new ContentStateController(CWFocusHistoryCarActivity.this, refreshView, new FocusHistoryRetryClickListener(this));

        // Inflated without a parent, then registered under noDataTag so showState(noDataTag) can
        // display it.
        emptyView = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        emptyImage = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyTitle = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
        emptySubTitle = (TextView) emptyView.findViewById(R.id.tvEmptySubTitle);
        emptyAction = (TextView) emptyView.findViewById(R.id.tvEmptyAction);

        refreshHelper.addStateView(emptyView, noDataTag);

        layoutManager = new LinearLayoutManager(CWFocusHistoryCarActivity.this);
        adapter = new CWFocusHistoryCarAdapter(CWFocusHistoryCarActivity.this, new ArrayList<>());

        recyclerView.setLayoutManager(layoutManager);
        //减小闪动
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        // Pull-to-refresh with automatic load-more at the list end; the custom footer set below
        // becomes the adapter's load-more view.
        refreshView.setPinnedTime(800);
        refreshView.setMoveForHorizontal(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(true);

        adapter.setCustomLoadMoreView(new CustomFooterView(CWFocusHistoryCarActivity.this));

        recyclerView.setAdapter(adapter);
        // Both listeners are field initialisers, so they already exist when setupFragment attaches
        // them.
        refreshView.setXRefreshViewListener(refreshListener);
        adapter.setItemClickListener(itemClickListener);

        // Empty-state image and texts for an empty follow list; the subtitle is forced visible.
        emptySubTitle.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.mipmap.cw_no_follow_car);
        emptyTitle.setText("您还没有关注的车辆");
        emptySubTitle.setText("看中的车辆找不到了？添加关注查看更方便哦~");
        emptyAction.setText("去看车");

        new TitleBar(CWFocusHistoryCarActivity.this).setTitle("关注历史");

        // First load: INIT shows the loading dialog and starts from page 1.
        loadData(RefreshConfig.LoadType.INIT);
    }

    XRefreshView.a refreshListener = new FocusHistoryRefreshListener(this);

    CWFocusHistoryCarAdapter.OnItemClickListener itemClickListener = new FocusHistoryItemClickListener(this);

    /**
     * INIT shows the loading dialog, while REFRESH relies on the pull header instead. Any other
     * type requests the page after the last one loaded, so a failed load-more asks for the same
     * page on the next try.
     */
    final void loadData(final int isRefreshing) {
        if (isRefreshing == RefreshConfig.LoadType.INIT) {
            loadingDialog.show();
        }

        // The request objects are made on the first load and reused; the dealer ID is written
        // again on every call.
        if (pageParams == null)
            pageParams = new CWParamsPageRequest<>();
        if (focusRequest == null)
            focusRequest = new CWFocusHistoryCarRequest();
        focusRequest.setDealerID(dealerId);
        pageParams.setParam(focusRequest);
        // Load-more asks for loadedPageNo + 1, while INIT and REFRESH empty the adapter at once
        // and restart at page 1. E.g. after pages 1 and 2 a REFRESH requests page 1, and once it
        // arrives the next load-more requests page 2.
        if (isRefreshing != RefreshConfig.LoadType.INIT && isRefreshing != RefreshConfig.LoadType.REFRESH) {
            pageParams.setPageNo(loadedPageNo + 1);
        } else {
            adapter.getCars().clear();
            adapter.notifyDataSetChanged();
            loadedPageNo = 0;
            pageParams.setPageNo(1);
        }

        carApi.getFocusHistoryCarPage(pageParams, new FocusHistoryRequestCallback(this, isRefreshing));
    }

    @Override
    protected void onRestart() {
        // Each return from the stopped state rebuilds the list from page 1 with the loading dialog
        // shown.
        super.onRestart();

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
    static void onLoadFailed(CWFocusHistoryCarActivity activity, int code, String message) {
        if (code != NetErrorCode.CWNetErrorCodeSignatureFailure.getCode()
                && code != NetErrorCode.CWNetErrorCodeSessionExpired.getCode()) {
            CommonUtils.showToast(activity.activity, message);
        } else {
            CommonUtils.showReLoginDialog(activity, message, new FocusHistoryDismissListener(activity));
        }
    }

}
