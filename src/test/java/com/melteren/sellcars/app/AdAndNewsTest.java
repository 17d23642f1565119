/*
 * Drives the app under Robolectric against a local CarSaleServer that is started fresh for each
 * test and stopped after it. It covers three things: the start-up ad, the news list with its
 * detail pages, and the share pop-up. startFromLauncher gets past the splash and the first-run
 * guide. adOnSecondStart runs the ad download service the splash asked for, waits for the ad to be
 * stored, then starts again to reach the ad screen. home saves an auto-login user so Login goes
 * straight to MainV3, and openNews, position and share build on it. The helpers read started
 * screens from the queue in the order the app starts them, so each test must take them in that
 * order.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import application.FrameApplication;
import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.Addv;
import com.melteren.sellcars.model.NoticeModel;
import com.melteren.sellcars.model.UserDBModel;
import com.melteren.sellcars.service.DownloadAddPagerService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start-up ad, the news list and its pages, and sharing them. */
@RunWith(RobolectricTestRunner.class)
public class AdAndNewsTest {

    private CarSaleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        // A new server for every test, stopped in tearDown.
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts from the launcher; the guide is passed on a first run. Returns the screen after the splash (and guide). */
    private Intent startFromLauncher() throws Exception {
        AppRunner.start(AppRunner.launcher(app));
        // Waits up to 10 seconds for the splash to start its next screen; null means it never
        // moved on.
        Intent next = AppRunner.nextStarted(app, 10000);
        assertNotNull(next);
        // NavigationHelper is only started on a first run; finishing it starts the real next
        // screen, which gets a shorter 5-second wait.
        if (next.getComponent().getClassName().equals(NavigationHelper.class.getName())) {
            ((NavigationHelper) AppRunner.start(next)).finishNavigation();
            next = AppRunner.nextStarted(app, 5000);
        }
        return next;
    }

    /** The first start downloads the ad (the system runs the service the splash asked for); the second shows it. */
    private AppAdd adOnSecondStart() throws Exception {
        // With no ad stored yet, the splash goes straight to Login.
        assertEquals(Login.class.getName(), startFromLauncher().getComponent().getClassName());
        Intent download = downloadStarted();
        assertNotNull(download);
        // Robolectric does not run a requested service by itself, so the test builds it from the
        // splash's intent and calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadAddPagerService.class, download).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        // Polls every 100 ms for up to 5 seconds until the service has saved an Addv row; on
        // timeout the loop just ends and the AppAdd check below fails.
        while (FrameApplication.getInstance().getDB().findFirst(Addv.class) == null
                && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
        }
        Intent next = startFromLauncher();
        assertEquals(AppAdd.class.getName(), next.getComponent().getClassName());
        // The ad gets a 4-second countdown, which is the "4 跳过" text the tests read.
        assertEquals(4, next.getIntExtra("Time", 0));
        AppAdd ad = AppRunner.start(next);
        ImageView picture = (ImageView) ad.findViewById(R.id.add);
        // The cast fails unless the view holds a bitmap drawable, and the width check needs a
        // picture wider than 100 pixels.
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 100);
        return ad;
    }

    /** The ad download the splash asked for, among the services started since the last look (or null). */
    private Intent downloadStarted() {
        Intent download = null;
        // Empties the started-service queue, so a later call only sees services started after this
        // one; if several downloads were started, the last one is kept.
        for (Intent it; (it = shadowOf(app).getNextStartedService()) != null; ) {
            if (it.getComponent() != null
                    && it.getComponent().getClassName().equals(DownloadAddPagerService.class.getName())) {
                download = it;
            }
        }
        return download;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdShowsOnTheSecondStartAndATapOpensItsPage() throws Exception {
        AppAdd ad = adOnSecondStart();
        // The countdown text starts at the Time extra of 4.
        assertEquals("4 跳过", text(ad.getWindow().getDecorView(), R.id.txt_addv));

        // the ad's page opens over the screen the app goes on to
        AppRunner.tap(ad.findViewById(R.id.add));
        // A tap on the picture starts two screens in this order: the ad page first, then Login.
        Intent page = AppRunner.nextStarted(app, 1000);
        assertEquals(NoticeDetailAdv.class.getName(), page.getComponent().getClassName());
        assertEquals(Login.class.getName(), AppRunner.nextStarted(app, 1000).getComponent().getClassName());
        assertEquals("平台开屏广告", page.getStringExtra("title"));
        NoticeDetailAdv adv = AppRunner.start(page);
        // The ad page loads the server's advertisement page in its WebView.
        assertEquals(server.getBaseUrl() + "/Show/Advertisement",
                shadowOf((WebView) adv.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theAdCountsDownAndGoesOnByItselfOrWhenSkipped() throws Exception {
        AppAdd ad = adOnSecondStart();
        // One second on the main looper moves the countdown from 4 to 3; five more seconds run it
        // out, and the ad starts Login by itself and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("3 跳过", text(ad.getWindow().getDecorView(), R.id.txt_addv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(Login.class.getName(), AppRunner.nextStarted(app, 1000).getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // the same ad again: not downloaded again; skipping goes on at once
        ad = AppRunner.start(startFromLauncher());
        // Null means the splash asked for no new download.
        assertNull(downloadStarted());
        AppRunner.tap(ad.findViewById(R.id.txt_addv));
        assertEquals(Login.class.getName(), AppRunner.nextStarted(app, 1000).getComponent().getClassName());
        // After a skip, the countdown must not start Login a second time: five more seconds leave
        // the started queue empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The home screen as a returning dealer opens it. */
    private MainV3 home(String account) throws Exception {
        UserDBModel user = new UserDBModel();
        user.UserName = account;
        user.UserPwd = "123456";
        user.IsAutoLogin = true;
        // A saved user with IsAutoLogin lets Login, started with isBegin true, log in without
        // typing and open MainV3.
        FrameApplication.getInstance().getDB().save(user);
        AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", true));
        MainV3 home = AppRunner.start(AppRunner.nextStarted(app, 5000));
        // Gives the home screen two seconds to load its data.
        AppRunner.settle(2000);
        return home;
    }

    private Notice openNews(MainV3 home) throws Exception {
        AppRunner.tap(home.findViewById(R.id.LinearLayoutNotice));
        Notice news = AppRunner.start(AppRunner.nextStarted(app, 2000));
        AppRunner.settle(1500);
        return news;
    }

    /**
     * Indexes run over the whole adapter, header rows included, so the result suits getItem and
     * shown directly; a missing title throws AssertionError.
     */
    private static int position(Notice news, String title) {
        ListView lv = CarListFlows.list(news);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof NoticeModel && title.equals(((NoticeModel) item).Title)) {
                return i;
            }
        }
        throw new AssertionError("no news " + title);
    }

    /** Opens the share pop-up of a page and taps one of its targets; the share service's answer shows. */
    private PopupWindow share(NoticeDetailShare page, int target) {
        AppRunner.tap(page.findViewById(R.id.ll_right));
        // The pop-up opened by ll_right is the latest pop-up window the app has shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppRunner.tap(popup.getContentView().findViewById(target));
        // Runs the queued share work; in every case the test expects the pop-up to close and the
        // share_failed toast to show.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(page.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
        // Returned so a caller can check which share targets the pop-up offers.
        return popup;
    }

    @Test
    public void aDealerReadsANewsItemAndSharesIt() throws Exception {
        Notice news = openNews(home("dealer1"));
        String title = "关于春节期间拍卖安排的通知";
        // Before it is opened, the news item is unread on the server.
        assertFalse(((NoticeModel) CarListFlows.list(news).getAdapter().getItem(position(news, title))).IsRead);

        // shown scrolls the row into view first, so the tap reaches a laid-out row.
        AppRunner.tap(CarListFlows.shown(CarListFlows.list(news), position(news, title)));
        Intent next = AppRunner.nextStarted(app, 2000);
        assertEquals(NoticeDetailShare.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        NoticeDetailShare page = AppRunner.start(next);
        assertEquals(title, text(page.getWindow().getDecorView(), R.id.tv_title));
        // The detail page loads item 1's page from the server.
        assertEquals(server.getBaseUrl() + "/NewsInfo/Detail?id=1",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // a script's result comes back through the page's phoneJS bridge
        final Object[] result = new Object[1];
        // Robolectric's WebView runs no script, so after registering the callback the test calls
        // getContext on the phoneJS bridge itself, as the page script would, and the callback gets
        // the title.
        page.executeJavascript("document.title", obj -> result[0] = obj);
        ((WebPage.JsObject) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("phoneJS")).getContext(title);
        AppRunner.settle(100);
        assertEquals(title, result[0]);
        // Each of the two WeChat targets ends with the same failure toast.
        share(page, R.id.layout_wechat);
        share(page, R.id.layout_wemoments);

        // read on the server: the list shows it read when opened again
        news = openNews(home("dealer1"));
        assertTrue(((NoticeModel) CarListFlows.list(news).getAdapter().getItem(position(news, title))).IsRead);
    }

    @Test
    public void newsPagingStopsAtTheEndAndTheCarPartsPageSharesToWeChatOnly() throws Exception {
        MainV3 home = home("dealer1");
        Notice news = openNews(home);
        // The count includes header and footer rows; it must not change when paging.
        int rows = CarListFlows.list(news).getAdapter().getCount();
        // The server's three news items all arrive on the first page.
        assertEquals(3, news.listdata.size());
        // Two tries at the end of the list: each loads nothing more, keeps index at 2 and shows
        // the car_list_info_str7 toast. Resetting the toast first makes sure each try shows its
        // own toast.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            CarListFlows.scrollToEnd(news);
            AppRunner.settle(1000);
            assertEquals(3, news.listdata.size());
            assertEquals(rows, CarListFlows.list(news).getAdapter().getCount());
            assertEquals(2, news.index);
            assertEquals(news.getString(R.string.car_list_info_str7), ShadowToast.getTextOfLatestToast());
        }

        AppRunner.tap(home.findViewById(R.id.LinearLayoutChaichejian));
        Intent next = AppRunner.nextStarted(app, 2000);
        // The car-parts tile opens the share page with imageType 1.
        assertEquals(1, next.getIntExtra("imageType", 0));
        NoticeDetailShare parts = AppRunner.start(next);
        PopupWindow popup = share(parts, R.id.layout_wechat);
        // On this page the Moments target is hidden, so WeChat is the only share target.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.layout_wemoments).getVisibility());
    }
}
