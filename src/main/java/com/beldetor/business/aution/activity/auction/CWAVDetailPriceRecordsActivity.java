/*
 * Lists the bid price records of one auction item in a pull-to-refresh RecyclerView, and refreshes
 * the list when a live vehicle event for that item arrives. initData reads the item id and name
 * from the intent. setupFragment subscribes to the shared PublicInitDataUtils watcher, builds a
 * paged request for that id, configures the XRefreshView and loads page one. Pages are fetched
 * through ApiHelper.getBidPriceLogPage with a PriceRecordsLoadCallback that carries the load type,
 * and PriceRecordsRefreshListener receives the pull gestures. onMessage hands work to a Handler
 * bound to the thread that created the activity, and the listener is removed in onDestroy.
 */
package com.beldetor.business.aution.activity.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWCommonBaseActivity;
import com.beldetor.business.aution.adapter.auction.CWAVDetailPriceRecordsAdapter;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.constant.NetErrorCode;
import com.beldetor.business.aution.common.constant.LoadType;
import com.beldetor.business.aution.data.CarInfoRepository;
import com.beldetor.business.aution.dto.auction.CWAVBidPriceLogRequest;
import com.beldetor.business.aution.dto.common.CWParamsPageRequest;
import com.beldetor.business.aution.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.aution.websocket.VehicleEventListener;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.xrefreshview.XRefreshView;
import com.beldetor.business.aution.view.xrefreshview.XRefreshViewFooter;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;

public class CWAVDetailPriceRecordsActivity extends CWCommonBaseActivity implements VehicleEventListener {
    /**
     * Stays 0 when the "auctionItemID" extra is absent. The same value seeds the request and
     * filters live events.
     */
    private int auctionItemId;
    private String auctionItemName;
    XRefreshView refreshView;
    private RecyclerView recyclerView;
    CWAVDetailPriceRecordsAdapter adapter;
    private CWAVBidPriceLogRequest bidPriceLogRequest;
    private CWParamsPageRequest<CWAVBidPriceLogRequest> requestParams;

    private ApiHelper presenter;
    private CarInfoRepository dataManager;

    @Override
    public final void onMessage(int message, Object argument) {
        // Only event code 3 is handled, and only when the vehicle's aid equals this screen's item
        // id. For example, with auctionItemId 57 an event for aid 58 is ignored. For code 3 the
        // argument must be a CWAuctionReceiveVehicle or the cast fails.
        switch (message) {
            case 3:
                if (((CWAuctionReceiveVehicle) argument).getAid() == auctionItemId) {
                    // The refresh is posted through the Handler instead of running directly, so
                    // the view work runs on the Handler's thread whichever thread delivered the
                    // event.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The null check covers an event that arrives before setupFragment has looked
                    // up the view.
                    if (refreshView != null) {
                        refreshView.startRefresh();
                    }
                    break;
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.cw_activity_av_detail_price_records;
    }

    @Override
    protected final void initData() {
        Intent i = getIntent();

        if (i != null) {
            if (i.hasExtra("auctionItemID")) {
                auctionItemId = i.getIntExtra("auctionItemID", 0);
            }
            if (i.hasExtra("auctionItem")) {
                auctionItemName = i.getStringExtra("auctionItem");
            }
        }
    }

    @Override
    protected final void setupFragment() {
        // Removing before adding keeps one registration if setupFragment runs again on the same
        // instance.
        PublicInitDataUtils.getWatched().removeListener(this);
        PublicInitDataUtils.getWatched().addListener(this);

        presenter = new ApiHelper(activity);
        dataManager = new CarInfoRepository(this);

        //参数初始化
        if (bidPriceLogRequest == null) {
            // Both request objects are created only once per instance. loadData afterwards changes
            // only the page number on the shared requestParams.
            bidPriceLogRequest = new CWAVBidPriceLogRequest(auctionItemId);
        }
        if (requestParams == null) {
            requestParams = new CWParamsPageRequest<>();
            requestParams.setParam(bidPriceLogRequest);
        }

        refreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new CWAVDetailPriceRecordsAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new BootomSpaceItemDecoration());

        // Pull-up loading is on but not automatic, so a further page is requested only through the
        // pull listener.
        refreshView.setPinnedTime(800);
        refreshView.setMoveForHorizontal(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(false);
        adapter.setFooterView(new XRefreshViewFooter(this));

        refreshView.setPullRefreshEnable(true);
        refreshView.startRefresh();
        refreshView.stopRefresh();
        recyclerView.setAdapter(adapter);
        refreshView.setXRefreshViewListener(refreshListener);

        // The first page is requested directly here, separately from the refresh gesture started
        // and stopped above.
        loadData(LoadType.FIRST_LOAD);

        //标题
        TitleBar titleBar = new TitleBar(this);
        // auctionItemName stays null if the "auctionItem" extra was absent.
        titleBar.setTitle(auctionItemName);
    }

    /**
     * Built during field initialization, so it already exists when setupFragment hands it to the
     * refresh view.
     */
    XRefreshView.XRefreshViewListener refreshListener = new PriceRecordsRefreshListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublicInitDataUtils.getWatched().removeListener(this);
    }

    protected final void loadData(final int refreshType) {
        // FIRST_LOAD and REFRESH reset to page 1. LOAD_MORE advances one page, so page 3 becomes
        // 4. Any other type reuses the current page. The page is set before the request, and the
        // load type is passed on to the callback.
        if (refreshType == LoadType.FIRST_LOAD || refreshType == LoadType.REFRESH) {
            requestParams.setPageNo(1);
        } else if (refreshType == LoadType.LOAD_MORE) {
            requestParams.setPageNo(requestParams.getPageNo() + 1);
        }

        presenter.getBidPriceLogPage(requestParams, new PriceRecordsLoadCallback(this, refreshType));
    }

    // Signature and session errors need an alert with a follow-up action; other errors are just shown
    static void showRequestError(CWAVDetailPriceRecordsActivity recordsActivity, int code, String message) {
        // Any other code only shows a message. Both alert cases use a PriceRecordsDismissListener
        // that receives this activity.
        if (code != NetErrorCode.CWNetErrorCodeSignatureFailure.getValue()
                && code != NetErrorCode.CWNetErrorCodeSessionExpired.getValue()) {
            CommonUtils.showMessage(recordsActivity.activity, message);
        } else {
            CommonUtils.showAlert(recordsActivity, message, new PriceRecordsDismissListener(recordsActivity));
        }
    }

    /**
     * Adds a fixed 2-pixel gap under every row, which separates the records without a divider
     * drawable.
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace = 2;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

}
