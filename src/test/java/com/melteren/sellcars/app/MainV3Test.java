/*
 * Robolectric tests that drive the home screen MainV3 against a CarSaleServer that each test
 * starts in setUp and stops in tearDown. Each test launches Login with isBegin, catches the intent
 * that Login starts for MainV3 and then launches that same intent, so the home screen gets the
 * JSON that the start screen fetched. A saved auto-login user in the app database puts the run on
 * the dealer path; with no saved user it takes the guest path. The tests then advance the main
 * looper in step with wall time, read the views and check which screen each tap starts, comparing
 * against state the server recorded.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.auction.AuctionActivity;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.qr_codescan.MipcaActivityCapture;
import com.melteren.sellcars.model.UserDBModel;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import application.FrameApplication;

/** The home screen as the app opens it after the start screen: as a returning dealer and as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MainV3Test {

    /**
     * One minute in milliseconds, used to build the server clock offsets.
     */
    private static final long MINUTE = 60 * 1000L;

    /**
     * A new server for every test; tearDown stops it so the next setUp can start another.
     */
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

    /**
     * Runs the main looper with its clock moving in step with real time, so that delayed work
     * (auto-scroll, delayed hides) happens as it would on a device.
     */
    private static void run(long ms) throws InterruptedException {
        // Each round advances the looper's virtual clock by 50 ms, then sleeps 50 ms of real time
        // so that background requests can finish and post their results. For example, run(2500)
        // makes about 50 rounds: roughly 2.5 s of virtual time and 2.5 s of wall time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The start screen (Login with isBegin) logs the saved user in by itself, or goes on as a guest. */
    private Intent homeIntent(String savedAccount) throws Exception {
        // A null account stands for a guest: with no saved user, the start screen goes on without
        // logging in.
        if (savedAccount != null) {
            UserDBModel user = new UserDBModel();
            user.UserName = savedAccount;
            user.UserPwd = "123456";
            user.IsAutoLogin = true;
            // The user has to be saved before Login starts, because it is the start screen that
            // finds the auto-login user.
            FrameApplication.getInstance().getDB().save(user);
        }
        AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", true));
        // The intent is captured, not launched; the caller launches it through openHome.
        // nextStarted waits up to 5000 ms for it.
        Intent home = AppRunner.nextStarted(app, 5000);
        assertEquals(MainV3.class.getName(), home.getComponent().getClassName());
        return home;
    }

    private MainV3 openHome(Intent home) throws Exception {
        MainV3 screen = AppRunner.start(home);
        // The 2500 ms let the home screen's own requests return before any assertion reads the
        // views.
        run(2500);
        return screen;
    }

    private static String text(MainV3 screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The banner page the pager shows now. */
    private static View currentBannerPage(android.support.v4.view.ViewPager pager) {
        // The page whose left edge equals the pager's scrollX is the one on screen. For example,
        // with page width w and scrollX = 2w, the page laid out at left 2w matches. This returns
        // null if no page lines up.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    private Intent click(MainV3 screen, int id) throws Exception {
        AppRunner.tap(screen.findViewById(id));
        // The assertNotNull turns a tap that started nothing within 2000 ms into a clear failure.
        Intent next = AppRunner.nextStarted(app, 2000);
        assertNotNull("nothing opened", next);
        return next;
    }

    private void assertOpens(Intent next, Class<?> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** The tile's screen is the expected one and comes up. */
    private void assertOpensAndShows(Intent next, Class<?> screen) throws Exception {
        assertOpens(next, screen);
        // Starting the intent checks that the target screen comes up with the extras it was given.
        assertNotNull(AppRunner.start(next));
    }

    @Test
    public void aReturningDealerSeesBannersCountsBadgesCityClockAndMessages() throws Exception {
        Intent home = homeIntent("dealer1");
        // ISLOGIN is the static flag that the start screen's automatic login must have set.
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
        // the device's clock has run 20 minutes fast since the login set the offset
        server.setClockOffset(-20 * MINUTE);
        // The offset is set before the home screen opens, so the time the app reads on that screen
        // already reflects it.
        MainV3 screen = openHome(home);

        // banner carousel: the login's banners, moving on by themselves
        AutoScrollViewPager pager = (AutoScrollViewPager) screen.findViewById(R.id.pager);
        assertTrue(pager.getAdapter().getCount() > 1);
        // The page is read 2.5 s after the screen showed, so it is still the first banner.
        View page = currentBannerPage(pager);
        String firstTitle = ((TextView) page.findViewById(R.id.textView1)).getText().toString();
        assertEquals("新春特惠 保证金减半", firstTitle);
        int first = pager.getCurrentItem();
        // the first automatic move comes 3 s after the screen showed (less than that has passed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The added 3000 ms must produce exactly one move, from first to first + 1.
        assertEquals(first + 1, pager.getCurrentItem());

        // cars open for bidding and the two badges, from GetCanBidCount
        JSONObject login = new JSONObject(home.getStringExtra("JsonData"));
        // The JsonData extra holds the start screen's response, and the count shown must equal its
        // CanBidCount.
        assertEquals(String.valueOf(login.getInt("CanBidCount")), text(screen, R.id.textViewCanBidCount));
        assertNotEquals("0", text(screen, R.id.textViewCanBidCount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.point_layout_tuijiancheliang).getVisibility());
        assertTrue(Integer.parseInt(text(screen, R.id.point_txt_tuijiancheliang)) > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.point_layout_notice).getVisibility());
        assertTrue(Integer.parseInt(text(screen, R.id.point_txt_notice)) > 0);

        // the located city is shown and recorded for the account
        assertEquals("北京", text(screen, R.id.textViewCity));
        // The server must have received the city from the home screen and stored it for dealer1.
        assertEquals("北京", server.lastLoginCity("dealer1"));

        // the app's clock follows the server's
        long ahead = com.melteren.sellcars.application.Application.getRealTime().getTime()
                - System.currentTimeMillis();
        // The app's time should sit about 20 minutes behind the device clock. For example, ahead ≈
        // -1,200,000 ms, and adding 20 × MINUTE brings it near 0, which must be within 5000 ms.
        assertTrue("clock offset " + ahead, Math.abs(ahead + 20 * MINUTE) < 5000);

        // unread messages: the red dot; the device's push channel is registered for the account
        assertEquals(View.VISIBLE, screen.findViewById(R.id.redpoint).getVisibility());
        String channel = com.melteren.sellcars.application.Application.getChannelId();
        assertFalse(channel.isEmpty());
        // The non-empty channel ID must equal the one that the server stored for dealer1 and this
        // device ID.
        assertEquals(channel, server.pushChannel("dealer1",
                com.melteren.sellcars.application.Application.getDeviceid()));
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainV3 screen = openHome(homeIntent("dealer1"));

        // a banner opens its page (tapped before the banners first move on)
        AutoScrollViewPager pager = (AutoScrollViewPager) screen.findViewById(R.id.pager);
        View page = currentBannerPage(pager);
        // The tap comes about 2.5 s after the screen showed, before the first automatic move at 3
        // s, so page is still the one being tapped.
        AppRunner.tap(page.findViewById(R.id.imageView1));
        Intent next = AppRunner.nextStarted(app, 2000);
        assertOpens(next, NoticeDetailShare.class);
        assertEquals(((TextView) page.findViewById(R.id.textView1)).getText().toString(),
                next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").startsWith(server.getBaseUrl() + "/Show/Banner"));

        next = click(screen, R.id.LinearLayoutPaiMaiShiGu);
        assertOpensAndShows(next, AuctionActivity.class);
        // Both auction tiles open AuctionActivity; only the paiMaiHuiLeiXing extra, 10 or 20,
        // tells them apart.
        assertEquals("10", next.getStringExtra("paiMaiHuiLeiXing"));
        next = click(screen, R.id.LinearLayoutPaiMaiErShou);
        assertOpensAndShows(next, AuctionActivity.class);
        assertEquals("20", next.getStringExtra("paiMaiHuiLeiXing"));
        assertOpensAndShows(click(screen, R.id.LinearLayoutTuiJianCheLiang), TuiJianCarList.class);
        next = click(screen, R.id.LinearLayoutChaichejian);
        assertOpensAndShows(next, NoticeDetailShare.class);
        assertEquals("拆车件", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").startsWith(server.getBaseUrl()));
        assertOpensAndShows(click(screen, R.id.LinearLayoutMy), My.class);
        assertOpensAndShows(click(screen, R.id.LinearLayoutNotice), Notice.class);
        next = click(screen, R.id.btnMessage);
        assertOpensAndShows(next, MessageListActivity.class);
        // The message list's URL must carry the current session ID.
        assertTrue(next.getStringExtra("url").contains(
                com.melteren.sellcars.application.Application.getSession()));
        assertOpensAndShows(click(screen, R.id.imgmipca), MipcaActivityCapture.class);
    }

    @Test
    public void aGuestSeesTheHomePageCountAndIsSentToLoginByActionsThatNeedAnAccount() throws Exception {
        // With no saved user, the start screen passes the guest's home page data instead of a
        // login response.
        Intent home = homeIntent(null);
        assertFalse(com.melteren.sellcars.application.Application.ISLOGIN);
        MainV3 screen = openHome(home);

        // GetHomePage: the count, no badges, no red dot
        JSONObject homePage = new JSONObject(home.getStringExtra("JsonData"));
        // For a guest the count comes from Data.TotalCount of the GetHomePage response, not from
        // CanBidCount.
        assertEquals(homePage.getJSONObject("Data").getString("TotalCount"), text(screen, R.id.textViewCanBidCount));
        assertEquals(View.GONE, screen.findViewById(R.id.point_layout_tuijiancheliang).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.point_layout_notice).getVisibility());
        // The red dot is INVISIBLE, keeping its space, while the two badges are GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.redpoint).getVisibility());
        assertEquals("北京", text(screen, R.id.textViewCity));

        // Each action that needs an account must open Login with isBegin false. The default of
        // true in getBooleanExtra makes a missing extra fail as well.
        for (int id : new int[] {R.id.LinearLayoutTuiJianCheLiang, R.id.btnMessage, R.id.imgmipca}) {
            Intent next = click(screen, id);
            assertOpens(next, Login.class);
            assertFalse(next.getBooleanExtra("isBegin", true));
        }
        // the auction sessions are open to guests
        assertOpens(click(screen, R.id.LinearLayoutPaiMaiShiGu), AuctionActivity.class);
    }
}
