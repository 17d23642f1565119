/*
 * Robolectric tests of bidding on a car's info screen, where the app and a second client (Rival)
 * exchange messages through the local CarSaleServer's SignalR hub. Each test moves the server
 * clock with setClockOffset to place a car inside or outside its bidding window. It then opens the
 * car through openCar (log in, open the session list, tap the row, build CarInfoActivity from the
 * started intent), taps the bid controls and confirms the dialog. Finally it checks what the Rival
 * receives from the hub, by message type, and what the screen shows after the looper has run.
 * Views are read by reflection from CarInfoActivity fields named like their resource ids.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.pop.AuctionDetailPriorityNoticePop;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Live bidding on a car (CarInfoActivity over the SignalR hub WebDeviceHub), the fixed-price buy,
 * proxy bids and priority bids, reached from a session's car list. The second client is a plain hub
 * client of another dealer (dealer4).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBiddingTest {

    /**
     * Milliseconds in a minute, used to build the clock offsets.
     */
    private static final long MINUTE = 60 * 1000L;

    private CarSaleServer server;
    private Application app;
    private CarListFlows flows;
    /**
     * rival, carList and carScreen are set only by tests that open a car or create a Rival, so
     * tearDown checks each one for null.
     */
    private Rival rival;
    private CarListV2 carList;
    private ActivityController<CarInfoActivity> carScreen;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        flows = new CarListFlows(app, server);
    }

    @After
    public void tearDown() {
        // the car's screen is left, so its hub connection closes for good instead of retrying into the next test
        if (carScreen != null) {
            carScreen.pause().stop().destroy();
        }
        if (rival != null) {
            // Closes the rival's hub connection before the server goes away.
            rival.conn.stop();
        }
        server.stop();
    }

    @Test
    public void aBidComesBackOverTheHubToTheOtherClients() throws Exception {
        server.setClockOffset(8 * MINUTE); // the session's second car (CAR-0006, from 90,000) is up
        CarInfoActivity car = openCar("20", "天津二手车专场", "CAR-0006");
        assertEquals("¥90,000", shown(car, R.id.textViewZuiXinChuJia));
        AppRunner.shoot(car, "live-bidding");
        // The Rival is created after the screen is open, so its queue only holds messages sent
        // from this point on.
        rival = new Rival("dealer4");

        AppRunner.tap(car.findViewById(R.id.btnAdd));
        // One btnAdd tap raises the entry by one step from the current price: 90,000 + 1,000 =
        // 91,000.
        assertEquals("¥91,000", shown(car, R.id.editTextPrice));
        AppRunner.tap(car.findViewById(R.id.btnSendPrice));
        confirm("¥91,000");
        // Type 1 is the bid message. The broadcast carries the bidder's user id (1001), not the
        // session id that the Rival sends.
        JSONObject price = rival.next(1);
        assertEquals("CAR-0006", price.getString("VehicleID"));
        assertEquals(91000, price.getIntValue("Price"));
        assertEquals("1001", price.getString("UID"));
        // Gives the screen time to handle the hub message before its price and bid count are read.
        CarListFlows.run(1000);
        assertEquals("¥91,000", shown(car, R.id.textViewZuiXinChuJia));
        assertEquals("1", shown(car, R.id.textViewChuJiaCiShu));

        // the rival's higher bid shows on the screen
        rival.bid("CAR-0006", 92000);
        assertEquals(92000, rival.next(1).getIntValue("Price"));
        CarListFlows.run(1000);
        assertEquals("¥92,000", shown(car, R.id.textViewZuiXinChuJia));

        // the car's time is over: the deal goes out to every client and the screen shows it lost
        server.setClockOffset(18 * MINUTE);
        // Type 7 is the deal message. At 18 minutes the car's time is over, so the rival's 92,000
        // bid wins, under id 1004.
        assertEquals("1004", rival.next(7).getString("UID"));
        CarListFlows.run(1000);
        assertEquals(car.getString(R.string.car_info_str65), shown(car, R.id.textViewJiaGeStatus));
    }

    @Test
    public void aBidNotAboveThePriceIsRefused() throws Exception {
        server.setClockOffset(8 * MINUTE);
        CarInfoActivity car = openCar("20", "天津二手车专场", "CAR-0006");
        rival = new Rival("dealer4");
        AppRunner.tap(car.findViewById(R.id.btnAdd));
        AppRunner.tap(car.findViewById(R.id.btnSendPrice));
        confirm("¥91,000");
        // Drains the app's own bid broadcast, so that the later next(10) only meets later
        // messages.
        rival.next(1);
        CarListFlows.run(1000);
        // Once 91,000 is accepted, the entry moves to the next step, 92,000.
        assertEquals("¥92,000", shown(car, R.id.editTextPrice));

        // the top bidder bidding again is told so, from the hub
        AppRunner.tap(car.findViewById(R.id.btnSendPrice));
        confirm("¥92,000");
        CarListFlows.run(1000);
        assertEquals("您已是最高出价", dialogText());
        // a bid at the price is refused with a notice to its bidder; the price stays
        rival.bid("CAR-0006", 91000);
        // Type 10 is a refusal that carries its reason in NoneUseIDs. The rival's 91,000 is not
        // above the current 91,000, so it is refused with the 92,000 minimum.
        assertEquals("出价不能低于92000元", rival.next(10).getString("NoneUseIDs"));
        CarListFlows.run(500);
        assertEquals("¥91,000", shown(car, R.id.textViewZuiXinChuJia));
        // The refusal goes only to its bidder, so the app's latest dialog is still the earlier
        // one.
        assertEquals("您已是最高出价", dialogText());
    }

    @Test
    public void aFixedPriceCarIsBoughtAtItsPrice() throws Exception {
        // No clock offset is needed here, because the fixed-price car can be bought as soon as it
        // is opened.
        CarInfoActivity car = openCar("50", "一口价精选", "CAR-0009");
        rival = new Rival("dealer4");
        AppRunner.tap(car.findViewById(R.id.btnSendPrice));
        // The fixed-price dialog shows its text in textViewDialogText rather than textViewPrice1,
        // so confirm() is not used and the positive button is tapped directly.
        assertEquals("确认一口价：¥96000", dialogText());
        AppRunner.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnDialogPositiveButton));
        // The purchase goes straight out as a type 7 deal at the fixed price.
        JSONObject deal = rival.next(7);
        assertEquals("1001", deal.getString("UID"));
        assertEquals(96000, deal.getIntValue("Price"));
        // sold: another buyer is refused
        rival.bid("CAR-0009", 96000);
        assertEquals("该车辆当前不在竞价中", rival.next(10).getString("NoneUseIDs"));
    }

    @Test
    public void aProxyBidAnswersOthersUntilCancelled() throws Exception {
        // a proxy price is set ahead of the car's turn (CAR-0002, from 25,000, up in 95 minutes)
        CarInfoActivity car = openCar("10", "北京事故车专场", "CAR-0002");
        rival = new Rival("dealer4");
        // Four taps at this car's 500 step: 25,000 + 4 × 500 = 27,000.
        for (int i = 0; i < 4; i++) {
            AppRunner.tap(car.findViewById(R.id.btnAdd));
        }
        assertEquals("¥27,000", shown(car, R.id.editTextPrice));
        AppRunner.tap(car.findViewById(R.id.btnSendPriceAgency));
        confirm("¥27,000");
        CarListFlows.run(1000);
        // A tag of 1 on the proxy button marks the proxy bid as active; 0 below marks it as
        // cancelled.
        assertEquals(1, car.findViewById(R.id.btnSendPriceAgency).getTag());

        // the car's turn: a rival's bid is answered one step up by the proxy price
        server.setClockOffset(96 * MINUTE);
        rival.bid("CAR-0002", 25000);
        assertEquals(25000, rival.next(1).getIntValue("Price"));
        // The second type 1 message is the proxy's answer: 25,000 + 500 = 25,500 under dealer1's
        // id, which stays within the 27,000 ceiling.
        JSONObject answer = rival.next(1);
        assertEquals(25500, answer.getIntValue("Price"));
        assertEquals("1001", answer.getString("UID"));

        // cancelled: the rival's next bid stands
        AppRunner.tap(car.findViewById(R.id.btnSendPriceAgency));
        CarListFlows.run(1000);
        assertEquals(0, car.findViewById(R.id.btnSendPriceAgency).getTag());
        rival.bid("CAR-0002", 26000);
        assertEquals(26000, rival.next(1).getIntValue("Price"));
        // No further message arrives within a second, so the cancelled proxy did not answer
        // 26,000.
        assertEquals(null, rival.events.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void aPriorityCarTakesBidsBeforeItsSession() throws Exception {
        server.setClockOffset(40 * MINUTE); // within the hour before the accident-car session
        CarInfoActivity car = openCar("10", "北京事故车专场", "CAR-0001");
        // marks joins the resource names of the visible marks, so "iv_rz" means only that mark is
        // seen.
        assertEquals("iv_rz", marks(car)); // 保车认证
        View mark = view(car, R.id.iv_rz);
        // immediate=true scrolls the mark into view at once, before the screenshot is taken.
        mark.requestRectangleOnScreen(new Rect(0, 0, mark.getWidth(), mark.getHeight()), true); // scrolled to
        CarListFlows.run(100);
        AppRunner.shoot(car, "live-bidding-certified");
        rival = new Rival("dealer4");
        AppRunner.tap(car.findViewById(R.id.btnAdd));
        assertEquals("¥30,500", shown(car, R.id.editTextPrice));
        // The priority bid has its own button and its own latest-price view (the _yxp ids).
        AppRunner.tap(car.findViewById(R.id.btnSendPrice_yxp));
        confirm("¥30,500");
        assertEquals(30500, rival.next(1).getIntValue("Price"));
        CarListFlows.run(1000);
        assertEquals("¥30,500", shown(car, R.id.textViewZuiXinChuJia_yxp));
        // a car without priority waits for its turn
        rival.bid("CAR-0002", 25000);
        // CAR-0002 has no priority, so before its turn a bid on it is refused with a type 10
        // message.
        assertEquals("该车辆当前不在竞价中", rival.next(10).getString("NoneUseIDs"));
    }

    @Test
    public void theSideListGoesThroughTheSessionWithEachCarsResultAndTheTitleSwitchesSession() throws Exception {
        server.setClockOffset(18 * MINUTE); // CAR-0005 went to dealer1, CAR-0006 found no bid
        CarInfoActivity car = openCar("20", "天津二手车专场", "CAR-0005");
        // The result code is 1 for this car, which was sold, and 3 for CAR-0006 below, which found
        // no bid.
        assertEquals(1, car.getModelCurrCarModel().PaiMaiJieGou);
        assertEquals(View.VISIBLE, view(car, R.id.LinearLayoutCheLiangYiJingJieShu).getVisibility());
        assertEquals("iv_zhc", marks(car)); // a trade-in car (Clly 30) shows only its own mark

        AppRunner.tap(view(car, R.id.LinearLayoutLeftSlide));
        ListView side = (ListView) view(car, R.id.listViewMenu);
        // The side list holds this session's three cars. Tapping its second row loads CAR-0006
        // into the same screen.
        assertEquals(3, side.getAdapter().getCount());
        AppRunner.tap(CarListFlows.shown(side, 1));
        CarListFlows.run(1500);
        assertEquals("CAR-0006", car.getModelCurrCarModel().ID);
        assertEquals(3, car.getModelCurrCarModel().PaiMaiJieGou);
        assertEquals("", marks(car));

        // another session picked from the title: the car list takes it
        AppRunner.tap(view(car, R.id.ll_title));
        // The session popup is read through the activity's pop field. Its rows are matched by
        // title, and only the matching row is tapped.
        ListView sessions = (ListView) ((PopupWindow) field(car, "pop")).getContentView().findViewById(R.id.lv);
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            View row = sessions.getAdapter().getView(i, null, sessions);
            if ("北京事故车专场".equals(((TextView) row.findViewById(R.id.tv_auction_title)).getText().toString())) {
                AppRunner.tap(CarListFlows.shown(sessions, i));
            }
        }
        // Choosing a session finishes the car screen with a result for the list.
        assertTrue(car.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(carList).getNextStartedActivityForResult();
        // Hands the car screen's result code and intent to the list's recorded request, then the
        // list comes back to the foreground and reloads with the new session.
        shadowOf(carList).receiveResult(started.intent, shadowOf(car).getResultCode(), shadowOf(car).getResultIntent());
        // The list was paused and stopped in openCar, so it has to be started and resumed again.
        flows.carList.start().resume();
        CarListFlows.run(1500);
        assertEquals("北京事故车专场", CarListFlows.text(carList, R.id.tv_title));
        assertEquals(java.util.Arrays.asList("CAR-0001", "CAR-0002", "CAR-0003", "CAR-0004"), CarListFlows.ids(carList));
    }

    @Test
    public void aVipCarTellsOtherMembersToOpenTheFundingAssistant() throws Exception {
        server.setClockOffset(101 * MINUTE); // the VIP car CAR-0003 is up
        // Opened as dealer4, a different member from the app's usual dealer1.
        CarInfoActivity car = openCar("dealer4", "10", "北京事故车专场", "CAR-0003");
        AppRunner.tap(car.findViewById(R.id.btnAdd));
        AppRunner.tap(car.findViewById(R.id.btnSendPrice));
        confirm("¥18,300");
        CarListFlows.run(1000);
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof AuctionDetailPriorityNoticePop);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The latest price stays 18,000. The bid is answered with the notice popup rather than
        // taken.
        assertEquals("¥18,000", shown(car, R.id.textViewZuiXinChuJia));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in (as dealer1) and taps the car in its session's list; the list goes to the background. */
    private CarInfoActivity openCar(String kind, String session, String carId) throws Exception {
        // Uses dealer1 as the account.
        return openCar("dealer1", kind, session, carId);
    }

    private CarInfoActivity openCar(String account, String kind, String session, String carId) throws Exception {
        flows.logIn(account);
        carList = flows.openSession(kind, session);
        CarListFlows.tapRow(carList, carId);
        // Waits up to 2000 ms for the intent that the row tap started.
        Intent next = AppRunner.nextStarted(app, 2000);
        assertNotNull(next);
        assertEquals(CarInfoActivity.class.getName(), next.getComponent().getClassName());
        // The list is paused and stopped, as it would be under the car screen. It stays in
        // flows.carList so a test can resume it later.
        flows.carList.pause().stop();
        // frames at the display's pace: the side list's smooth scroll runs over time, not at once
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Built from the intent the list started, so the car screen receives the same extras.
        carScreen = Robolectric.buildActivity(CarInfoActivity.class, next).setup();
        CarInfoActivity car = carScreen.get();
        // 2500 ms allows the car's data to load. The id check then confirms the right car is on
        // screen.
        CarListFlows.run(2500);
        assertEquals(carId, car.getModelCurrCarModel().ID);
        return car;
    }

    /** The car's marks (iv_rz 保车认证, iv_zhc) that a person sees: shown, with a picture and a size. */
    private static String marks(CarInfoActivity car) throws Exception {
        // Lets layout run, so the marks have real sizes before they are measured.
        CarListFlows.run(100);
        String seen = "";
        for (int id : new int[] {R.id.iv_rz, R.id.iv_zhc}) {
            ImageView mark = (ImageView) view(car, id);
            // A mark counts only if it is shown, has a drawable and has a non-zero size. With none
            // seen the result is "".
            if (mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0 && mark.getHeight() > 0) {
                seen += car.getResources().getResourceEntryName(id);
            }
        }
        return seen;
    }

    /** Text of a view of the bidding area (the side list's rows use the same ids). */
    private static String shown(CarInfoActivity car, int id) throws Exception {
        return ((TextView) view(car, id)).getText().toString();
    }

    private static View view(CarInfoActivity car, int id) throws Exception {
        // The resource entry name is used as the field name, so this only finds views whose field
        // is named like its id.
        return (View) field(car, car.getResources().getResourceEntryName(id));
    }

    private static Object field(CarInfoActivity car, String name) throws Exception {
        // getDeclaredField looks only at CarInfoActivity itself, not its superclasses, and throws
        // NoSuchFieldException when there is no such field.
        java.lang.reflect.Field f = CarInfoActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(car);
    }

    /** Confirms the open bid dialog after checking the price it shows. */
    private static void confirm(String price) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(price, ((TextView) dialog.findViewById(R.id.textViewPrice1)).getText().toString());
        AppRunner.tap(dialog.findViewById(R.id.btnDialogPositiveButton));
    }

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.textViewDialogText)).getText().toString();
    }

    /** Another dealer on the hub: logged in over HTTP, bidding as the app does. */
    private final class Rival {
        final String session;
        /**
         * Connects to the server's base URL with an empty query string, the default hub path and a
         * logger that does nothing.
         */
        final HubConnection conn = new HubConnection(server.getBaseUrl(), "", true, (m, l) -> { });
        final HubProxy hub = conn.createHubProxy("WebDeviceHub");
        /**
         * Raw JSON strings arrive on the hub client's own thread. The blocking queue lets next
         * wait for them with a timeout.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

        Rival(String account) throws Exception {
            FormBody form = new FormBody.Builder().add("account", account).add("pwd", "123456")
                    .add("deviceid", "rival").build();
            Request request = new Request.Builder().url(server.getBaseUrl() + "/HttpService/LoginVer2").post(form).build();
            // The session id from the login reply is used both for Connect and as the UID of every
            // bid.
            session = JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string()).getString("SessionID");
            // Subscribes before start, so no message sent after the connection opens is missed.
            hub.on("onAndroidMessageReceive", events::add, String.class);
            conn.start();
            // Waits at most 40 × 50 ms = 2 s for the Connected state, and goes on without failing
            // if that state never comes.
            for (int i = 0; i < 40 && conn.getState() != microsoft.aspnet.signalr.client.ConnectionState.Connected; i++) {
                Thread.sleep(50);
            }
            // Registers this connection with the hub under the logged-in session.
            hub.invoke("Connect", "", "", "20", session);
        }

        void bid(String carId, int price) {
            JSONObject bid = new JSONObject();
            bid.put("MessageType", "1");
            bid.put("UID", session);
            bid.put("VehicleID", carId);
            bid.put("Price", price);
            // A type 1 bid carries the session id, the car id and the price as JSON, as the app
            // sends it.
            hub.invoke("SendMessageToAllForAndroid", bid.toJSONString());
        }

        /** The next hub message of that type (others skipped). */
        JSONObject next(int type) throws InterruptedException {
            // Gives up after 3 seconds. Messages of other types are taken off the queue and
            // dropped, so a later call for their type will not see them.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                String json = events.poll(100, TimeUnit.MILLISECONDS);
                if (json != null && JSON.parseObject(json).getIntValue("MessageType") == type) {
                    return JSON.parseObject(json);
                }
            }
            throw new AssertionError("no message of type " + type);
        }
    }
}
