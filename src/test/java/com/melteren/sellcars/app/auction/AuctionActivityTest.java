/*
 * Opens the sessions screen of one kind from a home tile and checks which sessions it lists, their
 * countdown to the start, the session's car list and the kind's search form. openFromHome saves a
 * dealer for automatic login, or none for a guest, goes through Login to the home screen and taps
 * the tile. Because the list redraws every second, run advances the main looper in step with real
 * time; secondsLeft reads a row's countdown digits back into seconds so two readings can be
 * compared.
 */
package com.melteren.sellcars.app.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.CarListV2;
import com.melteren.sellcars.app.MainV3;
import com.melteren.sellcars.app.Screening;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.UserDBModel;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import application.FrameApplication;

/** The auction sessions of one kind, opened from a home tile, with their countdowns to the start. */
@RunWith(RobolectricTestRunner.class)
public class AuctionActivityTest {

    private CarSaleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper with its clock moving in step with real time (the list redraws every second). */
    private static void run(long ms) throws InterruptedException {
        // Each pass moves the looper clock 50 ms and sleeps 50 ms, so looper time and the wall
        // clock advance together for ms milliseconds.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Start screen, home (the saved dealer logged in by itself, or a guest), then a home tile. */
    private AuctionActivity openFromHome(String savedAccount, int tile) throws Exception {
        // A saved user with IsAutoLogin lets Login sign in by itself; with null nothing is saved
        // and the app stays a guest.
        if (savedAccount != null) {
            UserDBModel user = new UserDBModel();
            user.UserName = savedAccount;
            user.UserPwd = "123456";
            user.IsAutoLogin = true;
            FrameApplication.getInstance().getDB().save(user);
        }
        // isBegin true starts Login as at launch, which moves on to the home screen.
        AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", true));
        MainV3 home = AppRunner.start(AppRunner.nextStarted(app, 5000));
        // One second of looper time lets the home screen load before the tile is tapped.
        run(1000);
        AppRunner.tap(home.findViewById(tile));
        Intent next = AppRunner.nextStarted(app, 2000);
        assertEquals(AuctionActivity.class.getName(), next.getComponent().getClassName());
        AuctionActivity screen = AppRunner.start(next);
        run(2000);
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Seconds until the start as the row's countdown digits show them. */
    private static int secondsLeft(View row) {
        // Days count only when their part is shown. Example: days hidden, 01:25:30 gives ((0 * 24
        // + 1) * 60 + 25) * 60 + 30 = 5130 seconds.
        int days = row.findViewById(R.id.layout_time_d).getVisibility() == View.VISIBLE
                ? Integer.parseInt(text(row, R.id.time_d)) : 0;
        int hours = Integer.parseInt(text(row, R.id.time_h1) + text(row, R.id.time_h2));
        int minutes = Integer.parseInt(text(row, R.id.time_m1) + text(row, R.id.time_m2));
        int seconds = Integer.parseInt(text(row, R.id.time_s1) + text(row, R.id.time_s2));
        return ((days * 24 + hours) * 60 + minutes) * 60 + seconds;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aDealerSeesTheComingSessionsOfAKindCountDownAndOpensOne() throws Exception {
        AuctionActivity screen = openFromHome("dealer1", R.id.LinearLayoutPaiMaiShiGu);
        assertEquals("事故车拍卖会", title(screen));

        // only open accident-car sessions: yesterday's is over, the other kinds are not listed
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Only one row: the session over since yesterday and the sessions of other kinds are not
        // listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("北京事故车专场", text(row, R.id.txt_title_name));
        assertEquals("事故车", text(row, R.id.txt_tag));
        assertEquals(View.VISIBLE, row.findViewById(R.id.textViewPaiMaiDate).getVisibility());
        assertFalse(text(row, R.id.textViewCount).isEmpty());

        // it starts in about an hour and a half, and the countdown runs
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_time).getVisibility());
        int before = secondsLeft(row);
        // More than 80 and at most 90 minutes, 4800 to 5400 seconds, allows for the time spent
        // loading.
        assertTrue("seconds left " + before, before > 80 * 60 && before <= 90 * 60);
        // After 2.2 s of running the count must drop by 1 to 4 seconds, wide enough for timing
        // jitter yet failing if it stands still.
        run(2200);
        // The row is looked up again after the run instead of reusing the earlier reference.
        row = list.getChildAt(0);
        int after = secondsLeft(row);
        assertTrue(before + " -> " + after, before - after >= 1 && before - after <= 4);

        // the session opens its cars
        AppRunner.tap(row);
        Intent next = AppRunner.nextStarted(app, 2000);
        assertEquals(CarListV2.class.getName(), next.getComponent().getClassName());
        // The row passes the session id and its kind on to the car list.
        assertEquals("PMH-101", next.getStringExtra("paiMaiID"));
        assertEquals("10", next.getStringExtra("paiMaiHuiLeiXing"));
        assertNotNull(AppRunner.start(next));

        // the filter button opens the search form for this kind
        AppRunner.tap(screen.findViewById(R.id.ll_right));
        // The filter button opens the search form with this screen's kind, 10.
        next = AppRunner.nextStarted(app, 2000);
        assertEquals(Screening.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("paiMaiHuiLeiXing"));
    }

    @Test
    public void aGuestSeesTheSessionsToo() throws Exception {
        AuctionActivity screen = openFromHome(null, R.id.LinearLayoutPaiMaiErShou);
        // No saved user means no automatic login.
        assertFalse(com.melteren.sellcars.application.Application.ISLOGIN);
        assertEquals("二手车拍卖会", title(screen));

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("天津二手车专场", text(row, R.id.txt_title_name));
        // started a few minutes ago: no countdown, the state says so
        assertEquals("正在拍卖", text(row, R.id.txt_status));
        assertEquals(View.GONE, row.findViewById(R.id.layout_time).getVisibility());
        // The ll_vip part is shown for this session even to a guest.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_vip).getVisibility());
        // the entry for the dealer's own cars stays closed unless the server opens it
        assertEquals(View.GONE, screen.findViewById(R.id.ll_user_car).getVisibility());
    }
}
