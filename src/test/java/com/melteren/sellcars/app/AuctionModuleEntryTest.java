/*
 * Tests entry into the auction module from the used-car sessions, against a fresh server for each
 * test. tapEntry logs a dealer in through CarListFlows, opens the sessions of type "20" and taps
 * the module's entry; the module's account is then read back through AccountUtils. Module screens
 * are WebViews, so the tests read the last URL a screen loaded and fetch that page with OkHttp,
 * sending the cookies the app set. They also call the screen's WebViewClient the way a WebView
 * would when a link is followed. R here is the module's resource class, so the app's ids are
 * written out in full.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import carsale.server.CarSaleServer;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.aution.activity.auction.CWFocusCarActivity;
import com.beldetor.business.aution.activity.auction.CWWinVehicleActivity;
import com.beldetor.business.aution.api2.CommonApiService;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.app.auction.AuctionActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 4S-dealer trade-in auction module, entered from the used-car sessions. */
@RunWith(RobolectricTestRunner.class)
public class AuctionModuleEntryTest {

    private CarSaleServer server;
    private Application app;
    /**
     * Built again in every setUp with this test's application and server.
     */
    private CarListFlows flows;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        flows = new CarListFlows(app, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The used-car sessions of a logged-in dealer, with a tap on the module's entry. */
    private Intent tapEntry(String account) throws Exception {
        flows.logIn(account);
        AuctionActivity sessions = flows.sessions("20");
        View entry = sessions.findViewById(com.melteren.sellcars.R.id.ll_user_car);
        assertEquals(View.VISIBLE, entry.getVisibility());
        AppRunner.tap(entry);
        // The result is null when the module refuses the dealer and no screen starts, which the
        // refusal test relies on.
        return AppRunner.nextStarted(app, 3000);
    }

    /** A page of the module's host, fetched with the cookies the app set for it. */
    private static String page(String url) throws Exception {
        // Sends the cookies the app stored for that URL; the later cookieless fetch shows that
        // without them the page sees no module session.
        Request request = new Request.Builder().url(url)
                .header("Cookie", CookieManager.getInstance().getCookie(url)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void aDealerWithTheEntryLogsIntoTheModuleAndSeesItsSessions() throws Exception {
        Intent next = tapEntry("dealer5");
        assertEquals(CWAuctionSessionActivity.class.getName(), next.getComponent().getClassName());
        CWAccount account = AccountUtils.getCurrentAccount(app);
        assertEquals("13800000005", account.getMobile());
        assertEquals(31, account.getDealer().getInstitutionID());

        // The controller is kept so the test can pause and resume the screen itself.
        ActivityController<CWAuctionSessionActivity> shown = Robolectric.buildActivity(CWAuctionSessionActivity.class, next).setup();
        CWAuctionSessionActivity screen = shown.get();
        WebView web = (WebView) screen.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // 31 is the institution id the module account got for this dealer.
        assertEquals(PublicInitDataUtils.getSeessionListPage(screen, 31), url);
        String html = page(url);
        assertTrue(html, html.contains("天津二手车专场"));
        // the page's socket to the module's WebSocket closes while the screen is hidden and opens again on its return
        assertTrue(html, html.contains("new WebSocket('" + server.getBaseUrl().replace("http", "ws") + "/AuctionCoreSDKApi/ws')"));
        shown.pause();
        assertEquals("javascript: hybrid.wsClose()", shadowOf(web).getLastLoadedUrl());
        shown.resume();
        assertEquals("javascript: hybrid.wsConnect()", shadowOf(web).getLastLoadedUrl());

        // a session opens its cars on a screen of its own, a car's link loads its detail in place
        String link = between(html, "href=\"", "\"");
        // true means the app takes the link and opens a screen of its own; the false below means
        // the WebView loads the link in place.
        assertTrue(link, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        next = AppRunner.nextStarted(app, 2000);
        WebView carsWeb = (WebView) AppRunner.<CWAuctionSessionActivity>start(next).findViewById(R.id.webView);
        String carsUrl = shadowOf(carsWeb).getLastLoadedUrl();
        assertEquals(PublicInitDataUtils.H5_HOST + "carList.html?auctionSessionID=201", carsUrl);
        String cars = page(carsUrl);
        // Car links in the list page are relative, so they are prefixed with the module's H5 host.
        String car = PublicInitDataUtils.H5_HOST + between(cars, "href=\"", "\"");
        assertFalse(shadowOf(carsWeb).getWebViewClient().shouldOverrideUrlLoading(carsWeb, car));
        String detail = page(car);
        assertTrue(detail, detail.contains("当前价") && detail.contains("/HttpService/ShowImage/"));
    }

    private static String between(String text, String from, String to) {
        // Takes the text after the first "from" up to the next "to": between("a href=\"x.html\"
        // b", "href=\"", "\"") gives "x.html". The test expects both markers to be there.
        int start = text.indexOf(from) + from.length();
        return text.substring(start, text.indexOf(to, start));
    }

    @Test
    public void theSessionPageHandsItsLinksOn() throws Exception {
        CWAuctionSessionActivity screen = AppRunner.start(tapEntry("dealer5"));
        WebView web = (WebView) screen.findViewById(R.id.webView);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // the dealer's car lists: followed 0, bid on 1, won 2
        String[] pages = {"myCollection", "myBidPrice", "myAuction"};
        for (int type = 0; type < pages.length; type++) {
            assertTrue(client.shouldOverrideUrlLoading(web, "beldetor://go?page=" + pages[type]));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Type 2 opens CWWinVehicleActivity; types 0 and 1 share CWFocusCarActivity and differ
            // only by the extra.
            assertEquals((type == 2 ? CWWinVehicleActivity.class : CWFocusCarActivity.class).getName(),
                    next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("type", -1));
        }
        // a telephone number goes to the dialler; a link to nowhere known stays on the page
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:02288886666"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02288886666", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "beldetor://voice"));
        // No screen is started for the unknown beldetor link, though the client still reports it
        // as handled.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // a page that sees no module session sends the dealer back to log in again
        String page = new OkHttpClient().newCall(new Request.Builder()
                .url(PublicInitDataUtils.getSeessionListPage(screen, 31)).build()).execute().body().string();
        assertTrue(client.shouldOverrideUrlLoading(web, between(page, "href=\"", "\"")));
        android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("您的登录已过期，请重新登录", shadowOf(alert).getMessage().toString());
        AppRunner.tap(alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        AppRunner.settle(100);
        assertTrue(screen.isFinishing());
        // The screen sets result code -10010 before finishing, so the screen that opened it can
        // tell the login has expired.
        assertEquals(-10010, shadowOf(screen).getResultCode());
    }

    @Test
    public void theModuleRefusesAnUnknownDealerAndAWrongSignature() throws Exception {
        // a dealer the module does not know stays out, with the module's message
        server.setUserInfo("dealer5", "CyDealer", "CY-9999");
        assertNull(tapEntry("dealer5"));
        assertEquals("经销商信息不存在，请联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(AccountUtils.getCurrentAccount(app));

        // a signed call with another key than the session's is refused as a signature failure
        server.setUserInfo("dealer5", "CyDealer", "CY-1005");
        // Clears the starts left from the first attempt so that the start read below comes from
        // this tap.
        flows.drainStarted();
        AppRunner.tap(AppRunner.start(new Intent(app, AuctionActivity.class).putExtra("paiMaiHuiLeiXing", "20"))
                .findViewById(com.melteren.sellcars.R.id.ll_user_car));
        assertEquals(CWAuctionSessionActivity.class.getName(),
                AppRunner.nextStarted(app, 3000).getComponent().getClassName());
        // codes[0] counts successes and codes[1] keeps the last error code.
        final int[] codes = new int[2];
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(HttpRequest res) {
                codes[0]++;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                codes[1] = errCode;
            }
        };
        new CommonApiService(app).getWebSocketServerUrl(callback);
        AppRunner.settle(1000);
        // A call signed with the session key the module gave succeeds once.
        assertEquals(1, codes[0]);
        CWAccount account = AccountUtils.getCurrentAccount(app);
        // A saved account whose key differs from the server's session must fail with -100 and
        // leave the success count at 1.
        account.setSessionKey("another-key");
        AccountUtils.saveAccount(app, account);
        new CommonApiService(app).getWebSocketServerUrl(callback);
        AppRunner.settle(1000);
        assertEquals(1, codes[0]);
        assertEquals(-100, codes[1]);
    }
}
