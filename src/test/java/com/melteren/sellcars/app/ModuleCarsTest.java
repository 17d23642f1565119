package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.auction.CWAVDetailPriceRecordsActivity;
import com.beldetor.business.aution.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.aution.activity.auction.CWFocusCarActivity;
import com.beldetor.business.aution.activity.auction.CWFocusHistoryCarActivity;
import com.beldetor.business.aution.activity.auction.CWWinVehicleActivity;
import com.beldetor.business.aution.adapter.auction.CWAVDetailPriceRecordsAdapter;
import com.beldetor.business.aution.adapter.auction.CWFocusHistoryCarAdapter;
import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.entity.auction.CWASDetailComplete;
import com.beldetor.business.aution.entity.auction.CWFocusHistoryCar;
import com.beldetor.business.aution.fragment.auction.CWAVDetailAutomaticFragment;
import com.beldetor.business.aution.fragment.auction.CWAVDetailRobotAmountFragment;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.view.xrefreshview.XRefreshView;
import com.beldetor.business.aution.websocket.client.SessionManager;
import com.melteren.sellcars.AppRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The module dealer's own cars (followed, bid on, won), bids and bid histories, live over the module's WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class ModuleCarsTest {

    private CarSaleServer server;
    private Application app;
    /**
     * The module's session screen. myCars reads its WebView and uses it as the starting point for
     * every list.
     */
    private CWAuctionSessionActivity sessions;
    /** The screens opened, left at the end so their count-down timers and the socket end with the test. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        CarListFlows flows = new CarListFlows(app, server);
        flows.logIn("dealer5");
        AppRunner.tap(flows.sessions("20").findViewById(com.melteren.sellcars.R.id.ll_user_car));
        // The sessions screen must have been started within 3000 ms. It is built through open, so
        // tearDown destroys it too.
        sessions = open(AppRunner.nextStarted(app, 3000));
    }

    @After
    public void tearDown() throws Exception {
        // The screens are destroyed first, then the socket is disconnected and given 300 ms, and
        // only then is the server stopped.
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
        SessionManager.getInstance().disconnect();
        AppRunner.settle(300);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the intent's component name, so the cast is unchecked. A
        // caller whose T does not match fails when it assigns the result. setup() takes the screen
        // through create, start and resume.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** One of the dealer's car lists, opened by its link on the module's session page. */
    private <T extends Activity> T myCars(String page) throws Exception {
        // The sessions page URL is built by PublicInitDataUtils from the sessions screen and 31.
        // It is fetched with the cookie the WebView's CookieManager holds, so the server sees the
        // same module session.
        String url = PublicInitDataUtils.getSeessionListPage(sessions, 31);
        Request request = new Request.Builder().url(url).header("Cookie", CookieManager.getInstance().getCookie(url)).build();
        String html = new OkHttpClient().newCall(request).execute().body().string();
        String link = "beldetor://go?page=" + page;
        // The link must appear in quotes in the HTML, so that the page itself offers it; on
        // failure the HTML is the assertion message.
        assertTrue(html, html.contains("\"" + link + "\""));
        WebView web = (WebView) sessions.findViewById(R.id.webView);
        // The WebView client must claim the link by returning true. The screen it starts is then
        // built and given 1500 ms to load.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        T screen = open(shadowOf(sessions).getNextStartedActivity());
        CarListFlows.run(1500);
        return screen;
    }

    private static CWVehicleAdapter cars(Activity screen) {
        // The list's adapter cast to CWVehicleAdapter; ids reads the auction item ids from its
        // items in display order.
        return (CWVehicleAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static List<Integer> ids(Activity screen) {
        List<Integer> ids = new ArrayList<Integer>();
        for (CWASCarGetPageListComplete car : cars(screen).getItems()) {
            ids.add(car.getAuctionItemID());
        }
        return ids;
    }

    /** The view of a row, scrolled into sight. */
    private static View row(Activity screen, int position, int id) throws Exception {
        // Scrolls first and runs 200 ms so a holder is bound. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        CarListFlows.run(200);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.cwTitleText)).getText().toString();
    }

    @Test
    public void theDealersCarListsFromTheSessionPage() throws Exception {
        CWFocusCarActivity watched = myCars("myCollection");
        AppRunner.shoot(watched, "module-followed-cars");
        assertEquals("关注的车", title(watched));
        // The server's order: the running car 5 first, then the waiting cars.
        assertEquals(Arrays.asList(5, 6, 7, 1, 2, 3, 4, 8, 9, 10), ids(watched));
        CWASCarGetPageListComplete running = cars(watched).getItems().get(0);
        assertEquals("正在竞价", running.getLocalStatusName());
        assertEquals(47000f, running.getMaxPrice(), 0f);
        assertEquals("等待竞价", cars(watched).getItems().get(1).getLocalStatusName());

        // scrolled to its end the list loads the last page, then stops asking
        RecyclerView list = (RecyclerView) watched.findViewById(R.id.recyclerView);
        // Scrolling far past the end triggers loading more. Car 21 is the only car on the last
        // page.
        XRefreshView refresh = (XRefreshView) watched.findViewById(R.id.xRefreshview);
        list.scrollBy(0, 100000);
        CarListFlows.run(1500);
        assertEquals(Arrays.asList(5, 6, 7, 1, 2, 3, 4, 8, 9, 10, 21), ids(watched));
        // Scrolling up and down again must not start another load once the last page is in.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        assertFalse(refresh.isLoadingMore());

        // unfollowed from its row, the car leaves the list on a refresh and stays in the follow history
        TextView like = (TextView) row(watched, 3, R.id.tvLike);
        // Position 3 holds car 1, given the order 5, 6, 7, 1 above.
        assertEquals("已关注", like.getText().toString());
        AppRunner.tap(row(watched, 3, R.id.llLike));
        CarListFlows.run(1000);
        assertEquals("加关注", ((TextView) row(watched, 3, R.id.tvLike)).getText().toString());
        // The row shows the unfollowed state at once, but the car leaves the list only after a
        // refresh.
        refresh.startRefresh();
        CarListFlows.run(1500);
        assertFalse(ids(watched).contains(1));
        AppRunner.tap(watched.findViewById(R.id.cwTitleRight));
        Intent next = shadowOf(watched).getNextStartedActivity();
        assertEquals(CWFocusHistoryCarActivity.class.getName(), next.getComponent().getClassName());
        CWFocusHistoryCarActivity history = open(next);
        CarListFlows.run(1500);
        assertEquals("关注历史", title(history));
        CWFocusHistoryCarAdapter seen = (CWFocusHistoryCarAdapter) ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter();
        // The history still holds 10 cars, with car 1 at index 3, after it has been dropped from
        // the followed list.
        assertEquals(10, seen.getCars().size());
        assertEquals(1, ((CWFocusHistoryCar) seen.getCars().get(3)).getAuctionItemID());

        // the cars bid on: two won and one lost; the cars won
        CWFocusCarActivity bidOn = myCars("myBidPrice");
        // Cars 14 and 21 were won and car 22 was lost at a bid of 30000; only 14 and 21 appear
        // among the cars won.
        assertEquals("出价的车", title(bidOn));
        assertEquals(Arrays.asList(14, 21, 22), ids(bidOn));
        assertEquals(30000f, cars(bidOn).getItems().get(2).getMyBidPrice(), 0f);
        assertEquals("已成交", cars(bidOn).getItems().get(2).getLocalStatusName());
        CWWinVehicleActivity won = myCars("myAuction");
        assertEquals("中标的车", title(won));
        assertEquals(Arrays.asList(14, 21), ids(won));
        assertEquals("正常成交", ((TextView) row(won, 0, R.id.tvDealStatusName)).getText().toString());
    }

    /** The bid dialog for the running car of the followed list (no screen of the module opens it). */
    private CWAVDetailAutomaticFragment bidDialog(CWFocusCarActivity screen, float price) throws Exception {
        // A minimal detail for running car 5, with commission type 3; type 1 and newPrice are
        // passed as arguments. The dialog's view is read only after 1000 ms, once the commission
        // request has had time to return.
        CWASDetailComplete car = new CWASDetailComplete();
        car.setAuctionItemID(5);
        car.setCommissionType(3);
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putFloat("newPrice", price);
        args.putSerializable("car", car);
        CWAVDetailAutomaticFragment dialog = new CWAVDetailAutomaticFragment();
        dialog.setArguments(args);
        dialog.show(screen.getSupportFragmentManager(), "bid");
        CarListFlows.run(1000);
        return dialog;
    }

    @Test
    public void aBidRaisesThePriceLiveInTheListsAndTheBidHistory() throws Exception {
        CWFocusCarActivity watched = myCars("myCollection");
        // the commission of the price comes from the server before the bid can be confirmed
        CWAVDetailAutomaticFragment dialog = bidDialog(watched, 47500);
        TextView total = (TextView) dialog.getView().findViewById(R.id.tvThird);
        // The total must name the commission the server gave for the price, 950.0 for 47500.
        assertTrue(total.getText().toString(), total.getText().toString().contains("包含佣金950.0元"));
        AppRunner.tap(dialog.getView().findViewById(R.id.tvOk));
        CarListFlows.run(1500);
        assertEquals("您出价成功!", ShadowToast.getTextOfLatestToast());
        // Both the car's current price and the dealer's own bid are updated in place in the
        // followed list.
        assertEquals(47500f, cars(watched).getItems().get(0).getMaxPrice(), 0f);
        assertEquals(47500f, cars(watched).getItems().get(0).getMyBidPrice(), 0f);

        // a bid at the price is refused with the server's message
        AppRunner.tap(bidDialog(watched, 47500).getView().findViewById(R.id.tvOk));
        // A second bid equal to the current price is refused, and the server's text is shown as a
        // toast.
        CarListFlows.run(1000);
        assertEquals("出价须高于当前价47500元", ShadowToast.getTextOfLatestToast());

        // the bid history of the car, from its row in the cars bid on; a bid over the app's hub arrives live
        CWFocusCarActivity bidOn = myCars("myBidPrice");
        // Car 5 now appears first among the cars bid on.
        assertEquals(Arrays.asList(5, 14, 21, 22), ids(bidOn));
        AppRunner.tap(row(bidOn, 0, R.id.tvBids));
        Intent next = shadowOf(bidOn).getNextStartedActivity();
        assertEquals(CWAVDetailPriceRecordsActivity.class.getName(), next.getComponent().getClassName());
        CWAVDetailPriceRecordsActivity records = open(next);
        CarListFlows.run(1500);
        CWAVDetailPriceRecordsAdapter logs = (CWAVDetailPriceRecordsAdapter) ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter();
        // Three logs for car 5, newest first, with the 47500 bid on top.
        assertEquals(3, logs.getLogs().size());
        assertEquals("47500元", logs.getLogs().get(0).getBidPriceName());
        // A rival bid over the hub adds a log on top and raises the price in both open lists, with
        // no refresh.
        hubBid("dealer1", "CAR-0005", 48000);
        CarListFlows.run(2000);
        assertEquals(4, logs.getLogs().size());
        assertEquals("48000元", logs.getLogs().get(0).getBidPriceName());
        assertEquals(48000f, cars(bidOn).getItems().get(0).getMaxPrice(), 0f);
        assertEquals(48000f, cars(watched).getItems().get(0).getMaxPrice(), 0f);
    }

    /** A bid of another dealer of the app through the SignalR hub, as the app's live-bidding screen sends it. */
    private void hubBid(String account, String carId, int price) throws Exception {
        // Logs in separately as the given account, with its own device id, to get a SessionID for
        // the hub message.
        FormBody form = new FormBody.Builder().add("account", account).add("pwd", "123456").add("deviceid", "rival").build();
        Request login = new Request.Builder().url(server.getBaseUrl() + "/HttpService/LoginVer2").post(form).build();
        String session = JSON.parseObject(new OkHttpClient().newCall(login).execute().body().string()).getString("SessionID");
        // Connects to the hub with the default URL, an empty query string and a logger that
        // discards everything.
        HubConnection conn = new HubConnection(server.getBaseUrl(), "", true, (m, l) -> { });
        HubProxy hub = conn.createHubProxy("WebDeviceHub");
        conn.start();
        // Waits up to 40 × 50 ms for the Connected state, then goes on anyway.
        for (int i = 0; i < 40 && conn.getState() != microsoft.aspnet.signalr.client.ConnectionState.Connected; i++) {
            Thread.sleep(50);
        }
        JSONObject bid = new JSONObject();
        bid.put("MessageType", "1");
        bid.put("UID", session);
        bid.put("VehicleID", carId);
        bid.put("Price", price);
        // The bid travels as a JSON string carrying the message type, the session, the car code
        // and the price.
        hub.invoke("SendMessageToAllForAndroid", bid.toJSONString());
        // The 300 ms pause gives the invocation time to go out before the connection is stopped.
        Thread.sleep(300);
        conn.stop();
    }

    @Test
    public void aRobotBidAnswersOtherBidsUpToItsLimit() throws Exception {
        CWFocusCarActivity watched = myCars("myCollection");
        // Car 5 with a minimum of 45000, an increase step of 500 and commission type 1.
        CWASDetailComplete car = new CWASDetailComplete();
        car.setAuctionItemID(5);
        car.setMinPrice(45000);
        car.setFareIncreaseAmount(500);
        car.setCommissionType(1);
        Bundle args = new Bundle();
        args.putSerializable("car", car);
        CWAVDetailRobotAmountFragment robot = new CWAVDetailRobotAmountFragment();
        robot.setArguments(args);
        robot.show(watched.getSupportFragmentManager(), "robot");
        CarListFlows.run(500);
        // the limit typed, the robot bids one step at once, then answers the hub's bid of another dealer
        // a touch on the price field opens the number pad, on which the limit is typed
        View field = robot.getView().findViewById(R.id.etPrice);
        // A touch of down then up on the price field opens the dialog's number pad.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // The keys 4, 8, 5 and 00 type a limit of 48500; the last label confirms it.
        for (String label : new String[] {"4", "8", "5", "00", "确定"}) {
            AppRunner.tap(key((ViewGroup) robot.getView().findViewById(R.id.keyboardView), label));
        }
        CarListFlows.run(1500);
        assertEquals("您出价成功!", ShadowToast.getTextOfLatestToast());
        // The robot's first bid is 47500, one 500 step above the running price of 47000.
        assertEquals(47500f, cars(watched).getItems().get(0).getMyBidPrice(), 0f);
        hubBid("dealer1", "CAR-0005", 48000);
        CarListFlows.run(1500);
        // The rival's 48000 is answered with 48000 + 500 = 48500, which is exactly the limit.
        assertEquals(48500f, cars(watched).getItems().get(0).getMaxPrice(), 0f);
        assertEquals(48500f, cars(watched).getItems().get(0).getMyBidPrice(), 0f);
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the label, or null if
     * there is none.
     */
    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? key((ViewGroup) child, label)
                    : child instanceof TextView && label.equals(((TextView) child).getText().toString()) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEmptyListAndAnExpiredModuleSession() throws Exception {
        // the module's dealer given to an app user who follows nothing: the list shows its empty state
        server.setUserInfo("dealer3", "CyDealer", "CY-1005");
        // dealer3 is given the module dealer CY-1005, so this list comes from an account that
        // follows nothing.
        CWFocusCarActivity watched = myCars("myCollection");
        TextView empty = (TextView) watched.findViewById(R.id.tvEmptyTitle);
        assertEquals("您还没有关注的车辆", empty.getText().toString());
        assertTrue(empty.isShown());
        // an expired session sends the dealer to log in again
        server.expireModuleSessions();
        ((XRefreshView) watched.findViewById(R.id.xRefreshview)).startRefresh();
        // After the module sessions expire, a refresh shows the re-login dialog. Its positive
        // button finishes the list with result code -10010.
        CarListFlows.run(1500);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的登录已过期，请重新登录", shadowOf(alert).getMessage().toString());
        AppRunner.tap(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        CarListFlows.run(200);
        assertTrue(watched.isFinishing());
        assertEquals(-10010, shadowOf(watched).getResultCode());
    }
}
