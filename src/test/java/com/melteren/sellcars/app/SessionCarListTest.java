/*
 * Drives the screen listing one auction session's cars under Robolectric, against a CarSaleServer
 * started fresh in setUp and stopped in tearDown. Each test logs in through CarListFlows or stays
 * a guest, opens a session, then taps tabs, the title, the filter icon or rows. It waits with
 * AppRunner.settle before reading the shown car ids, popups, dialogs and toasts. Filter screens
 * are started by hand from the intent the list recorded, and their answers are fed back with
 * receiveResult, so openFilter must run before done, which reuses the intent openFilter stored.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.pop.PriorityNoticePop;
import com.melteren.sellcars.pop.VipNoticePop;
import com.melteren.sellcars.pop.auction_list.AuctionListPop;
import com.melteren.sellcars.tools.SharePreferHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cars of one session (CarListV2), opened from the session list with the extras it passes:
 * the tabs all / bid on / followed, switching the session from the title, the filter screen
 * (CarListScreening, SpecialChooseActivity, the A-Z picker) returning its choice, the session
 * notices, the end of the list, the "session over" check, a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCarListTest {

    private CarSaleServer server;
    private Application app;
    private CarListFlows flows;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        // CarListFlows is built from this test's server and app, so it has to come after
        // startServer.
        flows = new CarListFlows(app, server);
        // notices show once per user and session, as on a fresh install
        for (String s : Arrays.asList("PMH-101", "PMH-201")) {
            // For PMH-101 the two keys are "1001-PMH-101" and "-PMH-101"; both are emptied because
            // the logged-in tests and the guest test alike expect notices on a first visit.
            SharePreferHelper.setStringValues("1001-" + s, "");
            SharePreferHelper.setStringValues("-" + s, "");
        }
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next setUp start its own.
        server.stop();
    }

    @Test
    public void tabsShowAllBidOnAndFollowedCarsAndTheTitleSwitchesTheSession() throws Exception {
        flows.logIn("dealer1");
        // openSession takes the session id and its title; the title is then checked against what
        // tv_title shows.
        CarListV2 list = flows.openSession("10", "北京事故车专场");
        assertEquals("北京事故车专场", CarListFlows.text(list, R.id.tv_title));
        assertEquals(Arrays.asList("CAR-0001", "CAR-0002", "CAR-0003", "CAR-0004"), CarListFlows.ids(list));
        // a VIP car in the session: the VIP notice shows on the first visit
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertTrue(notice instanceof VipNoticePop);
        assertTrue(notice.isShowing());
        notice.dismiss();
        // the badges explain themselves: a priority car's and a VIP car's
        AppRunner.tap(CarListFlows.shownRow(list, CarListFlows.position(list, "CAR-0001")).findViewById(R.id.iv_youxianpai));
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof PriorityNoticePop);
        shadowOf(app).getLatestPopupWindow().dismiss();
        AppRunner.tap(CarListFlows.shownRow(list, CarListFlows.position(list, "CAR-0003")).findViewById(R.id.iv_youxianpai));
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof VipNoticePop);
        shadowOf(app).getLatestPopupWindow().dismiss();

        CarListFlows.click(list, R.id.ll_myauction);
        // settle gives the tab's reload time to finish before the ids are read.
        AppRunner.settle(800);
        assertEquals(Collections.emptyList(), CarListFlows.ids(list));
        CarListFlows.click(list, R.id.ll_myattention);
        AppRunner.settle(800);
        assertEquals(Arrays.asList("CAR-0002"), CarListFlows.ids(list));
        CarListFlows.click(list, R.id.ll_allcar);
        AppRunner.settle(800);
        assertEquals(4, CarListFlows.ids(list).size());
        assertEquals(2, list.index); // a tab starts its list anew: the next page is the second

        // the title lists the open sessions; picking another one shows its cars
        CarListFlows.click(list, R.id.ll_title);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop instanceof AuctionListPop);
        assertTrue(pop.isShowing());
        // pickSession looks up the session by its title, so the test does not depend on where that
        // session sits in the popup's list.
        pickSession(pop, "天津二手车专场");
        AppRunner.settle(1000);
        assertFalse(pop.isShowing());
        assertEquals("天津二手车专场", CarListFlows.text(list, R.id.tv_title));
        assertEquals(Arrays.asList("CAR-0005", "CAR-0006", "CAR-0007"), CarListFlows.ids(list));

        CarListFlows.click(list, R.id.ll_myauction);
        AppRunner.settle(800);
        assertEquals(Arrays.asList("CAR-0005"), CarListFlows.ids(list));
        CarListFlows.click(list, R.id.ll_myattention);
        AppRunner.settle(800);
        assertEquals(Collections.emptyList(), CarListFlows.ids(list));
    }

    @Test
    public void theFilterScreenNarrowsTheListAndWrongYearsAreRefused() throws Exception {
        flows.logIn("dealer1");
        CarListV2 list = flows.openSession("10", "北京事故车专场");

        CarListScreening filter = openFilter(list);
        CarListFlows.click(filter, R.id.LinearLayoutBrand);
        // Both brands are chosen, and the filter shows them joined by a comma in the order picked.
        CarListFlows.choose("大众", "宝马");
        assertEquals("大众,宝马", CarListFlows.text(filter, R.id.textViewBrand));
        CarListFlows.click(filter, R.id.LinearLayoutSuozaidi);
        flows.pick(filter, "北京市");
        assertEquals("北京市", CarListFlows.text(filter, R.id.textViewSuozaidi));
        done(list, filter);
        // Brand and location together leave two of the session's four cars.
        assertEquals(Arrays.asList("CAR-0001", "CAR-0004"), CarListFlows.ids(list));

        // the special filter: trade-in cars only
        filter = openFilter(list);
        CarListFlows.click(filter, R.id.LinearLayoutTsSx);
        // The special-choice screen is started for result by the filter screen itself, not by the
        // list. Its result code and intent are passed back to the filter with receiveResult, the
        // same way done does for the list.
        ShadowActivity.IntentForResult started = shadowOf(filter).getNextStartedActivityForResult();
        flows.drainStarted();
        SpecialChooseActivity special = AppRunner.start(started.intent);
        CarListFlows.click(special, R.id.ll_zhc);
        CarListFlows.click(special, R.id.tv_confirm);
        shadowOf(filter).receiveResult(started.intent, shadowOf(special).getResultCode(),
                shadowOf(special).getResultIntent());
        assertEquals("置换车", CarListFlows.text(filter, R.id.textViewTsSx));
        done(list, filter);
        assertEquals(Arrays.asList("CAR-0002"), CarListFlows.ids(list));

        // an auction date after the session's day leaves no car
        filter = openFilter(list);
        // pickDay moves the auction-date button btnTime1 by 2, which gives a date after the
        // session's day.
        CarListFlows.pickDay(filter, R.id.btnTime1, "btnTime1", 2);
        done(list, filter);
        assertEquals(Collections.emptyList(), CarListFlows.ids(list));

        // a "from" year after the "to" year is refused on the spot
        filter = openFilter(list);
        ((AbstractWheel) filter.findViewById(R.id.DateTo)).setCurrentItem(70);
        CarListFlows.click(filter, R.id.tv_right);
        assertEquals(filter.getString(R.string.screening_error_str4), ShadowToast.getTextOfLatestToast());
        // Refusing input keeps the filter open: the toast shows and the screen does not finish.
        assertFalse(filter.isFinishing());
    }

    @Test
    public void theEndOfTheListIsReachedOnceAndASessionThatEndedSaysItIsOver() throws Exception {
        flows.logIn("dealer1");
        CarListV2 list = flows.openSession("20", "天津二手车专场");
        // a session for VIP members says so on the first visit
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(vip);
        assertTrue(((TextView) vip.findViewById(R.id.textViewDialogText)).getText().toString().contains("VIP"));
        vip.dismiss();

        CarListFlows.scrollToEnd(list);
        AppRunner.settle(800);
        // Scrolling past the last page shows the end-of-list toast and adds no cars, so the three
        // ids stay as they were.
        assertEquals(list.getString(R.string.car_list_info_str7), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("CAR-0005", "CAR-0006", "CAR-0007"), CarListFlows.ids(list));

        // the session ends while the list is left; coming back to it says so
        CarListV2 accident = flows.openSession("10", "北京事故车专场");
        // 3 * 60 * 60 * 1000 = 10,800,000 ms moves the server clock three hours ahead, past the
        // session's end.
        server.setClockOffset(3 * 60 * 60 * 1000L);
        // Pausing and resuming the list stands in for leaving and coming back, which is when the
        // end of the session is checked.
        flows.carList.pause().resume();
        AppRunner.settle(1000);
        AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(over);
        assertTrue(over.isShowing());
        assertEquals("本场拍卖会已结束",
                ((TextView) over.findViewById(R.id.textViewDialogText)).getText().toString());
        // The "over" dialog leaves the list's four cars in place.
        assertEquals(4, CarListFlows.ids(accident).size());
    }

    @Test
    public void aGuestSeesTheCarsButLogsInToOpenOrFollowOne() throws Exception {
        CarListV2 list = flows.openSession("10", "北京事故车专场");
        assertEquals(4, CarListFlows.ids(list).size());
        CarListFlows.tapRow(list, "CAR-0003");
        // nextStarted waits up to 1000 ms for the next activity started from the app. For a guest,
        // opening a row and following a car both lead to Login.
        Intent next = AppRunner.nextStarted(app, 1000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        CarListFlows.tapFollow(list, "CAR-0003");
        next = AppRunner.nextStarted(app, 1000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        // the title still switches the session
        CarListFlows.click(list, R.id.ll_title);
        pickSession(shadowOf(app).getLatestPopupWindow(), "一口价精选");
        AppRunner.settle(1000);
        assertEquals(Arrays.asList("CAR-0009", "CAR-0010"), CarListFlows.ids(list));
    }

    @Test
    public void anEndedLoginSessionIsToldOnTheList() throws Exception {
        flows.logIn("dealer1");
        CarListV2 list = flows.openSession("10", "北京事故车专场");
        // After the server drops dealer1's login, the next request the list makes, here the
        // followed tab, brings up the failed-authentication dialog.
        server.expireSessions("dealer1");
        CarListFlows.click(list, R.id.ll_myattention);
        AppRunner.settle(800);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("身份验证失败", ((TextView) dialog.findViewById(R.id.textViewDialogTitle)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the title bar's filter icon; returns the filter screen it starts, loaded. */
    private CarListScreening openFilter(CarListV2 list) throws Exception {
        // ll_right is the title bar's filter icon. The list starts the filter for result, with
        // request code 88 and the session id as the paiMaiID extra.
        CarListFlows.click(list, R.id.ll_right);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(88, started.requestCode);
        assertEquals("PMH-101", started.intent.getStringExtra("paiMaiID"));
        flows.drainStarted();
        CarListScreening filter = AppRunner.start(started.intent);
        AppRunner.settle(1000);
        // The intent is stored so that done can hand the filter's answer back under the same
        // request.
        lastFilterIntent = started.intent;
        return filter;
    }

    /**
     * Only openFilter sets this field; calling done before any openFilter would pass null to
     * receiveResult.
     */
    private Intent lastFilterIntent;

    /** Taps "完成" on the filter screen and hands its answer to the list. */
    private void done(CarListV2 list, CarListScreening filter) throws Exception {
        CarListFlows.click(filter, R.id.tv_right);
        // The filter finishes only when its choices are accepted; a refused year pair keeps it
        // open, as the year test shows.
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(lastFilterIntent, shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());
        AppRunner.settle(1000);
    }

    private static void pickSession(PopupWindow pop, String title) {
        ListView lv = (ListView) pop.getContentView().findViewById(R.id.lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for every adapter position, so
            // titles can be read even for rows not on screen. The tap itself goes to the visible
            // row that CarListFlows.shown returns.
            TextView row = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_auction_title);
            if (title.equals(row.getText().toString())) {
                AppRunner.tap(CarListFlows.shown(lv, i));
                return;
            }
        }
        // If no row carries the title, the test fails and the message names the missing session.
        throw new AssertionError("no session " + title);
    }
}
