/*
 * Shows one of five paged vehicle lists, chosen by the "type" intent extra, and keeps each row's
 * auction status and countdown current. setupFragment relies on listType and personalTailorId
 * already read by initData; it builds the views and request objects, then calls loadPage, which
 * picks the service call for the list type. The static helpers bindVehicleList and finishLoading
 * merge a received page into the adapter and update the empty view and refresh control.
 * bindVehicleList also caches auction item IDs, syncs server time and starts the timer.
 * onTimerTick recomputes every row from that server time, and onMessage applies pushed bid updates
 * to the matching row, both signalling through uiHandler.
 */
package com.beldetor.business.aution.activity.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.api.AuctionItemService;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.websocket.VehicleEventListener;
import com.beldetor.business.aution.websocket.client.SessionManager;
import com.beldetor.business.aution.constant.NetErrorCode;
import com.beldetor.business.aution.common.constant.LoadType;
import com.beldetor.business.aution.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.aution.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.aution.dto.common.CWParamsPageRequest;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.entity.auction.CWAuctionItemCollectionRequest;
import com.beldetor.business.aution.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.aution.entity.auction.DPTCarListRequest;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.DateFormatUtils;
import com.beldetor.business.aution.utils.DateUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.CustomFooterView;
import com.beldetor.business.aution.view.LinearLayoutManagerWrapper;
import com.beldetor.business.aution.view.xrefreshview.ContentStateController;
import com.beldetor.business.aution.view.xrefreshview.XRefreshView;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CWFocusCarActivity extends CWCommontAuctionBaseActivity implements VehicleEventListener {

	XRefreshView refreshView;
	CWVehicleAdapter vehicleAdapter;
	LinearLayoutManagerWrapper layoutManager;

	private RecyclerView recyclerView;
	List<Integer> auctionItemIds; // 缓存的关注车辆ID集合

	/** Business objects */

	private int listType;
	/**
	 * Dealer personal-tailor ID from the "objId" extra, sent only by the listType 3 request.
	 */
	private int personalTailorId;
	/**
	 * Logged-in user's ID, or 0 without an account; used for list requests, socket subscription,
	 * follow requests and matching pushed or sold rows to this dealer.
	 */
	private int dealerId;
	private AuctionItemService auctionItemService;
	/**
	 * Sends follow and unfollow requests in toggleFollow.
	 */
	private ApiHelper collectionService;

	/**
	 * Shared by list types 0, 1, 2 and 4; list type 3 uses tailorPageRequest instead.
	 */
	private CWParamsPageRequest<CWAuctionItemCollectionRequest> collectionPageRequest;
	private CWAuctionItemCollectionRequest collectionRequest;
	private CWParamsPageRequest<DPTCarListRequest> tailorPageRequest;
	private DPTCarListRequest tailorCarRequest; // 专场关联车辆
	/**
	 * Built once in setupFragment around followRequest; toggleFollow refills followRequest before
	 * each send.
	 */
	private CWParamsRequest<CWDealerCollectionFollowRequest> followParamsRequest;
	private CWDealerCollectionFollowRequest followRequest;

	/**
	 * Built in setupFragment around depositRequest; nothing else in this class sends it.
	 */
	private CWParamsRequest<CWDealerDepositValidateRequest> depositParamsRequest;
	private CWDealerDepositValidateRequest depositRequest;
	/**
	 * Switches refreshView between the list and the empty view registered under noDataTag.
	 */
	ContentStateController emptyViewHelper;
	private View emptyView;
	private ImageView emptyImage;
	private TextView emptyTitle;
	private TextView emptySubTitle;
	private TextView emptyAction;
	/**
	 * Key that links the inflated empty layout in setupFragment to showEmptyView in finishLoading.
	 */
	private final String noDataTag = "listNoData";

	/**
	 * 列表数据请求成功后合并到适配器
	 */
	static void bindVehicleList(CWFocusCarActivity focusActivity, List list, int loadType) {
		// a page of fewer than 10 rows is the last one: load-more stops there
		focusActivity.noMoreData = !CommonUtils.isNotEmpty(list) || list.size() < 10;
		// Records the page just received from the request matching the list type; loadPage asks
		// for loadedPageNo + 1 on the next load-more.
		focusActivity.loadedPageNo = (focusActivity.listType == 3 ? focusActivity.tailorPageRequest : focusActivity.collectionPageRequest).getPageNo();
		// An empty page changes neither the rows nor the ID cache, but the adapter is still
		// notified below.
		if (CommonUtils.isNotEmpty(list)) {
			// A refresh or first load resets the ID cache so it holds only the new first page;
			// load-more appends to it.
			if (focusActivity.auctionItemIds == null) {
				focusActivity.auctionItemIds = new ArrayList<Integer>();
			} else if (loadType == LoadType.REFRESH || loadType == LoadType.FIRST_LOAD) {
				focusActivity.auctionItemIds.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				CWASCarGetPageListComplete vehicle = (CWASCarGetPageListComplete) list.get(i);
				// The contains check keeps IDs unique if a vehicle shows up on two pages.
				if (!focusActivity.auctionItemIds.contains(vehicle.getAuctionItemID())) {
					focusActivity.auctionItemIds.add(vehicle.getAuctionItemID());
				}
				// Only the first row's nowTime is used for the clock sync that onTimerTick later
				// reads.
				if (i == 0) {
					// 以第一条数据的时间同步服务器时间
					SessionManager.getInstance().syncServerTime(DateUtils.parse(vehicle.getNowTime()));
				}
				// The shown bid price starts at the row's max price.
				vehicle.setBidPrice(vehicle.getMaxPrice());
				// Time statuses 1 and 2 (tender phases in onTimerTick) get bid price type 2; 3 and
				// 4 (bidding phases) get type 1; any other status keeps its current type.
				if (vehicle.getAucitonTimeStatus() == 1 || vehicle.getAucitonTimeStatus() == 2) {
					vehicle.setBidPriceType(2);
				} else if (vehicle.getAucitonTimeStatus() == 3 || vehicle.getAucitonTimeStatus() == 4) {
					vehicle.setBidPriceType(1);
				}
			}
			// Old rows are dropped only on refresh or first load, and the timer starts then;
			// load-more appends while the running timer continues.
			if (loadType == LoadType.REFRESH || loadType == LoadType.FIRST_LOAD) {
				focusActivity.vehicleAdapter.getItems().clear();
				focusActivity.startTimer();
			}
			focusActivity.vehicleAdapter.getItems().addAll(list);
		}
		// Notifies even on an empty page so a cleared adapter is redrawn.
		focusActivity.vehicleAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求结束后更新空页面和刷新控件状态
	 */
	static void finishLoading(CWFocusCarActivity focusActivity, int loadType) {
		// Runs for every load type, although loadPage shows the dialog only on REFRESH.
		focusActivity.loadingDialog.dismiss();
		// Shows the no-data view when the adapter holds no rows, otherwise the content with its
		// row count.
		if (!CommonUtils.isNotEmpty(focusActivity.vehicleAdapter.getItems())) {
			focusActivity.emptyViewHelper.showEmptyView(focusActivity.noDataTag);
		} else {
			focusActivity.emptyViewHelper.showContent(focusActivity.vehicleAdapter.getItems().size());
		}
		// Load-more finishes through FocusCarLoadCompleteRunnable, refresh and first load through
		// FocusCarRefreshRunnable, each posted 500 ms later.
		if (loadType != LoadType.REFRESH && loadType != LoadType.FIRST_LOAD) {
			new Handler().postDelayed(new FocusCarLoadCompleteRunnable(focusActivity), 500);
		} else {
			new Handler().postDelayed(new FocusCarRefreshRunnable(focusActivity), 500);
		}
	}

	/**
	 * 定时刷新列表中每辆车的竞拍状态和倒计时
	 */
	@Override
	protected final void onTimerTick() {
		// Synced server time, compared below against Date.getTime() millisecond values instead of
		// the device clock.
		final long s = SessionManager.getInstance().getServerTime();
		// 缓存最新的车辆id集合
		if (vehicleAdapter != null
				&& CommonUtils.isNotEmpty(vehicleAdapter.getItems())) {
			// Resubscribes the cached IDs on every tick, unless the first row's show price type is
			// 1 or 2.
			if (vehicleAdapter.getItems().get(0).getShowPriceType() != 1
					&& vehicleAdapter.getItems().get(0).getShowPriceType() != 2) {
				SessionManager.getInstance().subscribeVehicles(dealerId,
						auctionItemIds);
			}
		}
		// Any exception in the loop is printed only; it ends this tick, skipping the remaining
		// rows and message 1.
		try {
			for (int i = 0; i < vehicleAdapter.getItems().size(); i++) {
				CWASCarGetPageListComplete vehicle = vehicleAdapter.getItems()
						.get(i);
				// Rows without a positive auction item ID keep their old status and countdown.
				if (vehicle != null && vehicle.getAuctionItemID() > 0) {

					// stutus and seconds stay 0 when auctionStatus or auctionType has no case
					// below, which yields an empty status name.
					int auctionType, auctionStatus, stutus = 0, seconds = 0, curDealerID;
					String time = "";

					auctionType = vehicle.getAuctionType();
					auctionStatus = vehicle.getAuctionStatus();
					curDealerID = vehicle.getCurDealerID();
					final String apStartTimeStr = vehicle.getApStartTime();
					final String apEndTimeStr = vehicle.getApEndTime();
					final String mpStartTimeStr = vehicle.getMpStartTime();
					final String mpEndTimeStr = vehicle.getMpEndTime();
					// All four times are parsed for every row, whatever its auction type.
					final Date apStartDate = DateUtils.parse(apStartTimeStr);
					final Date apEndDate = DateUtils.parse(apEndTimeStr);
					final Date mpStartDate = DateUtils.parse(mpStartTimeStr);
					final Date mpEndDate = DateUtils.parse(mpEndTimeStr);
					final long apStartTime = apStartDate.getTime();
					final long apEndTime = apEndDate.getTime();
					final long mpStartTime = mpStartDate.getTime();
					final long mpEndTime = mpEndDate.getTime();

					switch (auctionStatus) {
					case 0: {// 未结束
						switch (auctionType) {
						// Checks run in order, so the first match wins. Example: tender
						// 10:00–10:30, live 11:00–11:30, s at 10:45 fails the first four tests and
						// lands in the last branch as status 3, counting toward 11:00.
						case 3:// 现场+暗拍
							if (apStartTime > s) {// 待投标
								stutus = 1;
								seconds = DateUtils.secondsBetween(apStartTime,
										s);
								time = vehicle.getApStartTime();
							} else if (apStartTime <= s && apEndTime > s) {// 投标中
								stutus = 2;
								seconds = DateUtils
										.secondsBetween(apEndTime, s);
								time = vehicle.getApEndTime();
							} else if (mpStartTime <= s && mpEndTime > s) {// 竞拍中
								stutus = 4;
								seconds = DateUtils
										.secondsBetween(mpEndTime, s);
								time = vehicle.getMpEndTime();
							} else if (mpEndTime < s) {// 结标中
								stutus = 5;
								time = vehicle.getMpEndTime();
							} else {// 未开始
								stutus = 3;
								seconds = DateUtils.secondsBetween(mpStartTime,
										s);
								time = vehicle.getMpStartTime();
							}
							break;
						// Tender only: after the tender end the row is status 5 with seconds left
						// at 0.
						case 2:// 暗拍
							if (apStartTime > s) {// 待投标
								stutus = 1;
								seconds = DateUtils.secondsBetween(apStartTime,
										s);
								time = vehicle.getApStartTime();
							} else if (apStartTime <= s && apEndTime > s) {// 投标中
								stutus = 2;
								seconds = DateUtils
										.secondsBetween(apEndTime, s);
								time = vehicle.getApEndTime();
							} else {// 结标中
								stutus = 5;
								time = vehicle.getApEndTime();
							}
							break;
						// Live only: before the start it is status 3, during it 4, after it 5.
						case 1:// 现场
							if (mpStartTime > s) {// 未开始
								stutus = 3;
								seconds = DateUtils.secondsBetween(mpStartTime,
										s);
								time = vehicle.getMpStartTime();
							} else if (mpStartTime <= s && mpEndTime > s) {// 竞拍中
								stutus = 4;
								seconds = DateUtils
										.secondsBetween(mpEndTime, s);
								time = vehicle.getMpEndTime();
							} else {// 结标中
								stutus = 5;
								time = vehicle.getMpEndTime();
							}
							break;
						}
						break;
					}
					// Status 7 needs a logged-in dealer (dealerId > 0), so a guest with ID 0 never
					// matches a row whose current dealer is 0.
					case 1: {// 已成交
						if (dealerId == curDealerID && dealerId > 0) {// 中标
							stutus = 7;
							time = vehicle.getMpEndTime();
						} else {
							stutus = 6;
							time = vehicle.getMpEndTime();
						}
						break;
					}
					// An unsold row takes status 8 with the live end time.
					case 2: {// 已流拍
						stutus = 8;
						time = vehicle.getMpEndTime();
						break;
					}
					}

					// Maps statuses 1–8 to their labels; 0 and any other value give an empty name.
					String statusName = "";
					switch (stutus)
					{
					case 1:
						statusName = "等待投标";
						break;
					case 2:
						statusName = "正在投标";
						break;
					case 3:
						statusName = "等待竞价";
						break;
					case 4:
						statusName = "正在竞价";
						break;
					case 5:
						statusName = "结标中";
						break;
					case 6:
						statusName = "已成交";
						break;
					case 7:
						statusName = "中标";
						break;
					case 8:
						statusName = "已流拍";
						break;

					default:
						break;
					}
					// Packs status, label, seconds and target time as strings; the lines below
					// parse them back into numbers.
					String[] result = { String.valueOf(stutus), statusName,
							String.valueOf(seconds), time };
					// 拍卖状态
					int aucitonTimeStatus = Integer.parseInt(result[0]);
					if (vehicle.getAuctionType() != 3) {
						vehicle.getAuctionType();
					}
					// Status and countdown are written to the row so the adapter shows them after
					// message 1.
					vehicle.setAucitonTimeStatus(aucitonTimeStatus);
					vehicle.setLocalStatus(Integer.parseInt(result[0]));
					vehicle.setLocalStatusName(CommonUtils
							.toStringOrEmpty(result[1]));
					vehicle.setLocalSeconds(Long.parseLong(result[2]));
					// A counter set to 1 by onMessage grows by one each tick; a zero counter stays
					// zero.
					if (vehicle.getPriceAnimateCount() > 0) {
						vehicle.setPriceAnimateCount(vehicle
								.getPriceAnimateCount() + 1);
					}
					// 倒计时换算成 时:分:秒
					long millisecondSeconds = vehicle.getLocalSeconds() * 1000;
					// Example: localSeconds 3725 becomes 3,725,000 ms, days 0, hours 1, minutes 2,
					// seconds 5, shown as "01:02:05".
					long days = millisecondSeconds / (1000 * 60 * 60 * 24);
					// From 86,400 seconds up, the row shows the target time string from result[3]
					// formatted as a date-time instead of a countdown.
					if (days >= 1) {// 大于一天的时间
						vehicle.setLocalSecondsName(DateFormatUtils
								.formatDateTime(
										result[3],
										DateFormatUtils.FORMAT_SHORT_DATE_TIME_SECONDS));
					} else {
						long hours = (millisecondSeconds - days
								* (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
						long minutes = (millisecondSeconds - days
								* (1000 * 60 * 60 * 24) - hours
								* (1000 * 60 * 60)) / (1000 * 60);
						long second = (millisecondSeconds - days
								* (1000 * 60 * 60 * 24) - hours
								* (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
						// Each part is padded with one leading zero unless it already has two
						// digits, so 9 becomes "09".
						vehicle.setLocalSecondsName(""
								+ (String.valueOf(hours).length() == 2 ? ""
										: "0") + hours + ":"
								+ (String.valueOf(minutes).length() == 2 ? ""
										: "0") + minutes + ":"
								+ (String.valueOf(second).length() == 2 ? "" : "0")
								+ second);
					}

					String text = "竞拍状态:" + vehicle.getAucitonTimeStatus()
							+ " name:" + vehicle.getLocalStatusName()
							+ " countdown:" + vehicle.getLocalSeconds();
					// Countdown at or below zero on auction type 3 or 4, in status 2 to 4, while
					// visible: the timer stops, message 3 is sent and the tick returns without
					// sending message 1.
					if (vehicle.getLocalSeconds() <= 0
							&& (vehicle.getAuctionType() == 3
									|| vehicle.getAuctionType() == 4)
							&& vehicle.getAucitonTimeStatus() >= 2
							&& vehicle.getAucitonTimeStatus() <= 4 && isVisible) {
						stopTimer();
						uiHandler.sendEmptyMessage(3);
						return;
					}
				}
			}

			// Sent once after every row is updated, not once per row.
			uiHandler.sendEmptyMessage(1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.cw_activity_focus_car;
	}

	/**
	 * Missing extras leave listType and personalTailorId at 0, so the default is the followed-car
	 * list.
	 */
	@Override
	protected final void initData() {
		if (getIntent().hasExtra("type")) {
			listType = getIntent().getIntExtra("type", 0);
		}
		if (getIntent().hasExtra("objId")) {
			personalTailorId = getIntent().getIntExtra("objId", 0);
		}
	}

	@Override
	protected final void setupFragment() {
		// Removing first keeps the activity registered once if this runs again.
		SessionManager.getInstance().removeListener(this);
		SessionManager.getInstance().addListener(this);

		auctionItemService = new AuctionItemService(activity);
		collectionService = new ApiHelper(activity);

		// A missing account leaves dealerId 0, which later requests and matches use as-is.
		dealerId = account != null ? account.getUserID() : 0;

		/** 创建竞拍关注请求超类的接口实例 */
		if (followRequest == null) {
			// These request objects are created only when null, so a repeat call reuses them.
			followRequest = new CWDealerCollectionFollowRequest();
		}

		/** 创建竞拍关注请求实例 */
		if (followParamsRequest == null) {
			// toggleFollow fills followRequest later and sends this wrapper.
			followParamsRequest = new CWParamsRequest<CWDealerCollectionFollowRequest>();
			followParamsRequest.setParam(followRequest);
		}

		/** 创建保证金请求超类的接口实例 */
		if (depositRequest == null) {
			depositRequest = new CWDealerDepositValidateRequest();
		}

		if (depositParamsRequest == null) {
			depositParamsRequest = new CWParamsRequest<CWDealerDepositValidateRequest>();
			depositParamsRequest.setParam(depositRequest);
		}

		// 控件初始化
		refreshView = (XRefreshView) findViewById(R.id.xRefreshview);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		// The controller wraps refreshView and gets the FocusCarClickListener for its views.
		emptyViewHelper = new ContentStateController(this, refreshView,
				new FocusCarClickListener(this));

		// The no-data layout is inflated once here; the switch below fills its image and texts for
		// the list type.
		emptyView = getLayoutInflater().inflate(
				R.layout.cw_layout_focus_car_nodata, null, false);
		emptyImage = (ImageView) emptyView.findViewById(R.id.ivEmpty);
		emptyTitle = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
		emptySubTitle = (TextView) emptyView
				.findViewById(R.id.tvEmptySubTitle);
		emptyAction = (TextView) emptyView.findViewById(R.id.tvEmptyAction);
		emptyViewHelper.addEmptyView(emptyView, noDataTag);

		layoutManager = new LinearLayoutManagerWrapper(this);
		vehicleAdapter = new CWVehicleAdapter(this,
				new ArrayList<CWASCarGetPageListComplete>());

		recyclerView.setLayoutManager(layoutManager);
		// All item animation durations are zero, so adds, changes, moves and removals apply
		// without animation.
		recyclerView.getItemAnimator().setAddDuration(0);
		recyclerView.getItemAnimator().setChangeDuration(0);
		recyclerView.getItemAnimator().setMoveDuration(0);
		recyclerView.getItemAnimator().setRemoveDuration(0);

		// 设置固定时间
		refreshView.setPinnedTime(800);
		// Pull-to-refresh and automatic load-more both go through refreshListener, set below.
		refreshView.setMoveForHorizontal(true);
		refreshView.setPullLoadEnable(true);
		refreshView.setAutoLoadMore(true);
		// The footer is added before the adapter is attached to the list.
		vehicleAdapter.addFooterView(new CustomFooterView(this));
		recyclerView.setAdapter(vehicleAdapter);

		refreshView.setXRefreshViewListener(refreshListener);
		vehicleAdapter.setOnItemClickListener(itemActionListener);
		vehicleAdapter.setOnLikeClickListener(itemClickListener);

		// Types 1, 2 and 4 also set the adapter's list type (2, 3 and 5); types 0 and 3 keep its
		// default, and type 3 keeps the empty texts as inflated.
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

			vehicleAdapter.setListType(2); // 设置为出价的车
			break;
		case 2:
			title = "中标的车";
			emptySubTitle.setVisibility(View.GONE);
			emptyImage.setImageResource(R.mipmap.cw_no_zhongbiao_car);
			emptyTitle.setText("您还没有中标的车辆");
			emptyAction.setText("去竞价");

			vehicleAdapter.setListType(3); // 设置为中标的车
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

			vehicleAdapter.setListType(5); // 设置为成交的车
			break;
		default:
			break;
		}

		// 如果是关注界面，右上角显示一个历史关注
		if (listType == 0) {
			// Only the followed-car list gets the "history" title button.
			new TitleBar(this)
					.setRightButton(title, "历史关注", new FocusHistoryClickListener(this));
		} else {
			new TitleBar(this).setTitle(title);
		}

		// The first load uses REFRESH, so loadPage shows the loading dialog and starts at page 1.
		loadPage(LoadType.REFRESH);
	}

	/**
	 * 回到页面时重新计时，并重建缓存的车辆id集合
	 */
	@Override
	protected void onRestart() {
		// The timer restarts only when rows exist, and the ID cache is rebuilt from them for the
		// next subscription.
		super.onRestart();
		isVisible = true;

		if (vehicleAdapter != null
				&& CommonUtils.isNotEmpty(vehicleAdapter.getItems())) {
			startTimer(); // 重新开始计时

			// Clearing first drops IDs of rows no longer in the adapter.
			if (auctionItemIds == null) {
				auctionItemIds = new ArrayList<Integer>();
			} else {
				auctionItemIds.clear();
			}
			for (int i = 0; i < vehicleAdapter.getItems().size(); i++) {
				if (!auctionItemIds.contains(vehicleAdapter.getItems().get(i)
						.getAuctionItemID())) {
					auctionItemIds.add(vehicleAdapter.getItems().get(i)
							.getAuctionItemID());
				}
			}
		}
	}

	/**
	 * isVisible false keeps the timeout in onTimerTick from firing while hidden; the timer also
	 * stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		isVisible = false;
		stopTimer();
	}

	/**
	 * Unregisters the socket listener added in setupFragment.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance().removeListener(this);
	}

	/**
	 * Only kind 3, a pushed vehicle update, is handled; other kinds are ignored.
	 */
	@Override
	public final void onMessage(int kind, Object info) {
		switch (kind) {
		case 3:
			final CWAuctionReceiveVehicle vehicle = (CWAuctionReceiveVehicle) info;
			// 找到推送车辆在列表中的位置
			if(vehicle.getAid()>0) {
				// Linear search by pushed aid; when no row matches, user stays null and x ends at
				// the list size, so nothing is sent.
				CWASCarGetPageListComplete user = null;
				int x = -1;
				for (x = 0; x < vehicleAdapter.getItems().size(); x++) {
					if (vehicleAdapter.getItems().get(x).getAuctionItemID() == vehicle.getAid()) {
						user = vehicleAdapter.getItems().get(x);
						break;
					}
				}
				// Only bid price types 1 and 2 are applied.
				if (user != null && user.getAuctionItemID() > 0
						&& (vehicle.getBpt() == 1 || vehicle.getBpt() == 2)) {
					// An ist of 1 carries a new live end time, which the next tick uses for its
					// countdown.
					if (vehicle.getIst() == 1) {
						user.setMpEndTime(vehicle.getMt());
					}
					// A push for this dealer's own bid also updates its bid price and remaining
					// count.
					if (dealerId == vehicle.getDid()) {
						user.setMyBidPrice(vehicle.getBp());
						user.setSurplusCount(vehicle.getAc());
					}
					// Type 1 raises the max price and starts the counter that onTimerTick
					// advances.
					if (vehicle.getBpt() == 1) {
						user.setMaxPrice(vehicle.getBp());
						user.setPriceAnimateCount(1);
					}
					user.setBidPriceType(vehicle.getBpt());
					// Message 2 carries the updated row's index in arg1.
					android.os.Message msg = uiHandler
							.obtainMessage(2);
					msg.arg1 = x;
					msg.sendToTarget();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载翻页看数据
	 * 
	 * @param loadType
	 */
	final void loadPage(int loadType) {
		// Each branch uses page 1 for REFRESH or FIRST_LOAD, after clearing the adapter and
		// resetting loadedPageNo, and loadedPageNo + 1 for any other load type.
		switch (listType) {
		case 0: {
			// The dialog shows only for REFRESH; finishLoading dismisses it afterwards.
			if (loadType == LoadType.REFRESH) {
				loadingDialog.show();
			}
			if (collectionPageRequest == null) {
				collectionPageRequest = new CWParamsPageRequest<CWAuctionItemCollectionRequest>();
			}
			/** 创建竞拍参数接口的实体实例 */
			if (collectionRequest == null) {
				collectionRequest = new CWAuctionItemCollectionRequest();
			}
			collectionRequest.setDealerID(dealerId);
			collectionPageRequest.setParam(collectionRequest);
			// Followed cars: page from getAuctionItemCollectionPage.
			if (loadType != LoadType.REFRESH && loadType != LoadType.FIRST_LOAD) {
				collectionPageRequest
						.setPageNo(loadedPageNo + 1);
			} else {
				vehicleAdapter.clearItems();
				vehicleAdapter.notifyDataSetChanged();
				collectionPageRequest.setPageNo(1);
				loadedPageNo = 0;
			}
			auctionItemService.getAuctionItemCollectionPage(collectionPageRequest,
					new FocusCarRequestCallback(this,loadType));
			break;
		}
		case 1: {
			if (loadType == LoadType.REFRESH) {
				loadingDialog.show();
			}
			if (collectionPageRequest == null) {
				collectionPageRequest = new CWParamsPageRequest<CWAuctionItemCollectionRequest>();
			}
			/** 创建竞拍参数接口的实体实例 */
			if (collectionRequest == null) {
				collectionRequest = new CWAuctionItemCollectionRequest();
			}
			collectionRequest.setDealerID(dealerId);
			collectionPageRequest.setParam(collectionRequest);
			// Bid cars share the same request objects but call getAuctionItemBidPricePage.
			if (loadType != LoadType.REFRESH && loadType != LoadType.FIRST_LOAD) {
				collectionPageRequest
						.setPageNo(loadedPageNo + 1);
			} else {
				vehicleAdapter.clearItems();
				vehicleAdapter.notifyDataSetChanged();
				collectionPageRequest.setPageNo(1);
				loadedPageNo = 0;
			}

			// 出价的车
			auctionItemService.getAuctionItemBidPricePage(collectionPageRequest,
					new FocusCarRequestCallback(this,loadType));
			break;
		}
		case 2:
		case 4:
		{
			if (loadType == LoadType.REFRESH) {
				loadingDialog.show();
			}
			if (collectionPageRequest == null) {
				collectionPageRequest = new CWParamsPageRequest<CWAuctionItemCollectionRequest>();
			}
			/** 创建竞拍参数接口的实体实例 */
			if (collectionRequest == null) {
				collectionRequest = new CWAuctionItemCollectionRequest();
			}
			// Type 4 sets deal type 1 on the shared request; type 2 leaves it unset, and both call
			// getAuctionItemDealPage.
			if (listType == 4) {
				collectionRequest.setDealType(1);
			}
			collectionRequest.setDealerID(dealerId);
			collectionPageRequest.setParam(collectionRequest);
			if (loadType != LoadType.REFRESH && loadType != LoadType.FIRST_LOAD) {
				collectionPageRequest
						.setPageNo(loadedPageNo + 1);
			} else {
				vehicleAdapter.clearItems();
				vehicleAdapter.notifyDataSetChanged();
				collectionPageRequest.setPageNo(1);
				loadedPageNo = 0;
			}
			// 中标/成交的车
			auctionItemService.getAuctionItemDealPage(collectionPageRequest,
					new FocusCarRequestCallback(this,loadType));
			break;
		}
		// Tailor lists use their own request pair and FocusCarPageCallback instead of
		// FocusCarRequestCallback.
		case 3: {
			if (loadType == LoadType.REFRESH) {
				loadingDialog.show();
			}

			if (tailorCarRequest == null) {
				tailorCarRequest = new DPTCarListRequest();
			}
			// 专场关联的车辆
			if (tailorPageRequest == null) {
				tailorPageRequest = new CWParamsPageRequest<DPTCarListRequest>();
			}
			// This branch uses the dealer ID set in setupFragment, which is 0 without an
			// account.
			tailorCarRequest.setDealerID(dealerId);// 当前登录者id
			tailorCarRequest.setDealerPersonalTailorID(personalTailorId); // 专场关联车辆
			tailorPageRequest.setParam(tailorCarRequest);
			if (loadType != LoadType.REFRESH && loadType != LoadType.FIRST_LOAD) {
				tailorPageRequest
						.setPageNo(loadedPageNo + 1);
			} else {
				vehicleAdapter.clearItems();
				vehicleAdapter.notifyDataSetChanged();
				tailorPageRequest.setPageNo(1);
				loadedPageNo = 0;
			}
			auctionItemService.getDptCarListPage(tailorPageRequest,
					new FocusCarPageCallback(this,loadType));
			break;
		}
		}
	}

	// 关注或取消关注
	protected final void toggleFollow(int index) {
		// Without a login only a message is shown and no request is sent.
		if (!AccountUtils.isLoggedIn(this)) { // 未登录提示登录
			CommonUtils.showMessage(this,
					"亲，您还未登录，请先登录！", null);
		} else {
			// 获取点击的车辆实体
			CWASCarGetPageListComplete entity = vehicleAdapter.getItems().get(
					index);
			// Rows without a positive auction item ID are ignored.
			if (entity != null && entity.getAuctionItemID() > 0) {
				followRequest.setDealerID(dealerId);
				followRequest.setAuctionItemID(entity.getAuctionItemID());
				// A row with isCollect 1 sends request type 2 (unfollow); any other value sends 1
				// (follow).
				followRequest.setRequestType(entity.getIsCollect() == 1 ? 2 : 1);
				collectionService.createOrDeleteCollection(followParamsRequest,
						new FocusCarCollectCallback(this,entity));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 211 needs RESULT_OK, while 214 sends message 3 whatever the result.
		if (211 == requestCode
				&& resultCode == Activity.RESULT_OK) {
			uiHandler.sendEmptyMessage(3);
		} else if (214 == requestCode) {
			uiHandler.sendEmptyMessage(3);
		}

		// Checked apart from the request codes, so result -10010 is passed back and closes this
		// screen even after message 3.
		if (resultCode == -10010) { // 把该结果码传回上一页并关闭
			setResult(-10010);
			finish();
		}
	}

	/**
	 * 请求失败提示，签名失败或登录过期时弹框处理
	 */
	static void showRequestError(CWFocusCarActivity focusActivity, int code, String message) {
		// Signature failure and session expiry show an alert with FocusCarBackListener; every
		// other error is a toast.
		if (code != NetErrorCode.CWNetErrorCodeSignatureFailure.getCode()
				&& code != NetErrorCode.CWNetErrorCodeSessionExpired.getCode()) {
			CommonUtils.showToast(focusActivity.activity, message);
		} else {
			CommonUtils.showAlert(focusActivity, message,
					new FocusCarBackListener(focusActivity));
		}
	}

	/**
	 * Set by bindVehicleList from the size of each page received.
	 */
	boolean noMoreData = false;

	/**
	 * Last page number bound by bindVehicleList and reset to 0 by loadPage on refresh.
	 */
	private int loadedPageNo;
	/**
	 * Starts true, goes false in onStop and true in onRestart; read only by the timeout check in
	 * onTimerTick.
	 */
	private boolean isVisible = true;

	/**
	 * Receives messages 1, 2 and 3 from onTimerTick, onMessage and onActivityResult.
	 */
	Handler uiHandler = new FocusCarMessageHandler(this);
	/**
	 * Field initialisers bind these listeners to this activity; setupFragment attaches them to the
	 * refresh view and adapter.
	 */
	XRefreshView.a refreshListener = new FocusCarRefreshListener(
			this);
	CWVehicleAdapter.OnItemClickListener itemActionListener = new FocusCarItemClickListener(
			this);
	CWVehicleAdapter.OnLikeClickListener itemClickListener = new FocusCarLikeListener(
			this);



}
