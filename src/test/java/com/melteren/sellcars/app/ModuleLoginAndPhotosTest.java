/*
 * Exercises the auction module's own login, photo gallery and map screens under Robolectric
 * against a local server that is started and stopped around each test. loginScreen starts the
 * login screen with an outside user id. logIn types the fixed mobile, asks for a code, and reads
 * that code back from the server with lastSmsCode before logging in; the account then lives in
 * AccountUtils. get fetches a URL with OkHttp and folds status, content type and body into one
 * string, so tests can check that the hosts the screens point at really serve what is expected.
 * The tests cover a successful login and a signed follow-up call, the form's checks and countdown,
 * the gallery's tabs and large view, and the map page URL.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.auction.CWAVDetailMapActivity;
import com.beldetor.business.aution.activity.auction.CWAuctionVehiclePictureManageActivity;
import com.beldetor.business.aution.activity.common.PhotoBrowserActivity;
import com.beldetor.business.aution.activity.user.CWLoginDICWActivity;
import com.beldetor.business.aution.api2.CommonApiService;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.melteren.sellcars.AppRunner;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The auction module's dealer login by mobile and SMS code, a car's gallery and its viewing address on a map page. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoginAndPhotosTest {

    /**
     * The mobile the server sends codes to and the logged-in account must report; it has to be a
     * full number, since the seven-digit 1380000 is refused.
     */
    private static final String MOBILE = "13800000005";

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

    /** The login screen as written to be started (nothing in the module opens it): for a result, with the outside user id. */
    private CWLoginDICWActivity loginScreen() throws Exception {
        // Started directly rather than through a result flow, but its result code and intent are
        // still read from the shadow after it finishes.
        return AppRunner.start(new Intent(app, CWLoginDICWActivity.class).putExtra("userId", "CY-1005"));
    }

    /**
     * Sets the field's text directly, with no key events, which is enough for the screen to read
     * it when a button is tapped.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String get(String url) throws Exception {
        // try-with-resources closes the response after the body is read; a missing content type
        // prints as null, so a PNG reply reads like "200 image/png ...", which is what the image
        // checks test with startsWith.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.code() + " " + r.body().contentType() + " " + r.body().string();
        }
    }

    /** The dealer's mobile, the code the server sent to it, login. */
    private CWLoginDICWActivity logIn() throws Exception {
        CWLoginDICWActivity screen = loginScreen();
        type(screen, R.id.etMobileNumber, MOBILE);
        AppRunner.tap(screen.findViewById(R.id.tvCode));
        // The wait lets the code request reach the server before lastSmsCode is asked for the code
        // it produced.
        AppRunner.settle(1000);
        type(screen, R.id.etCodeNumber, server.lastSmsCode(MOBILE));
        AppRunner.tap(screen.findViewById(R.id.btnLogin));
        // The wait lets the login call answer and the screen finish with its result before callers
        // check it.
        AppRunner.settle(1000);
        return screen;
    }

    @Test
    public void aDealerLogsIntoTheModuleWithHisMobileAndAnSmsCode() throws Exception {
        CWLoginDICWActivity screen = logIn();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent marks success with isLogin; false is the default, so a missing extra
        // fails the check.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isLogin", false));
        CWAccount account = AccountUtils.getCurrentAccount(app);
        assertEquals(MOBILE, account.getMobile());
        assertEquals(31, account.getDealer().getInstitutionID());
        // the new module session signs the module's calls
        final int[] ok = new int[1];
        new CommonApiService(app).getWebSocketServerUrl(new HttpCallback() {
            @Override
            public void onSuccess(HttpRequest res) {
                ok[0]++;
            }
        });
        AppRunner.settle(1000);
        // Only onSuccess is overridden, so a refused or unsigned call leaves the count at 0 and
        // fails here.
        assertEquals(1, ok[0]);
    }

    @Test
    public void theLoginScreenChecksItsFieldsCountsDownAndARefusedCodeKeepsTheDealerOut() throws Exception {
        CWLoginDICWActivity screen = loginScreen();
        TextView send = (TextView) screen.findViewById(R.id.tvCode);
        // no mobile: neither a code nor a login
        AppRunner.tap(send);
        // Both the send button and the login button check the mobile first, and both show the same
        // toast when it is empty.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(screen.findViewById(R.id.btnLogin));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // a mobile the server can't send to
        type(screen, R.id.etMobileNumber, "1380000");
        AppRunner.tap(send);
        AppRunner.settle(1000);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the button enabled, so no countdown has started.
        assertTrue(send.isEnabled());

        // a code sent: the button counts down a minute before it may send again
        type(screen, R.id.etMobileNumber, MOBILE);
        AppRunner.tap(send);
        AppRunner.settle(1000);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("s后重发"));
        // The main looper's clock is advanced 61 seconds, just past the one-minute countdown,
        // after which the label reads 重新获取 and the button works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());

        // no code, then a wrong one
        AppRunner.tap(screen.findViewById(R.id.btnLogin));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        String code = server.lastSmsCode(MOBILE);
        // Picks a code sure to differ from the one the server sent: 111111 if the real code is
        // 000000, otherwise 000000.
        type(screen, R.id.etCodeNumber, code.equals("000000") ? "111111" : "000000");
        AppRunner.tap(screen.findViewById(R.id.btnLogin));
        AppRunner.settle(1000);
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A refused code stores no account, and the screen stays open.
        assertNull(AccountUtils.getCurrentAccount(app));
    }

    @Test
    public void aCarsGalleryShowsItsPhotosByGroupAndOpensOneLarge() throws Exception {
        // The gallery is fed by the H5 host's JSON for auction item 5, and image paths in it are
        // resolved against IMAGE_HOST.
        String photosUrl = PublicInitDataUtils.H5_HOST + "carImg.json?auctionItemID=5";
        CWAuctionVehiclePictureManageActivity screen = AppRunner.start(new Intent(app, CWAuctionVehiclePictureManageActivity.class)
                .putExtra("photosUrl", photosUrl).putExtra("imageSiteUrl", PublicInitDataUtils.IMAGE_HOST));
        AppRunner.settle(1500);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) screen.findViewById(R.id.tabLayout);
        // Five tabs are expected, with the exterior inspection at index 1; the first tab's grid
        // holds the car's two photos.
        assertEquals(5, tabs.getTabCount());
        assertEquals("外观照片", tabs.getTabAt(1).getText().toString());
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // findViewByPosition returns a view only after layout, which the earlier settle allows.
        View first = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("车辆照片1", ((TextView) first.findViewById(R.id.tvPhotoName)).getText().toString());
        // The grid's thumbnail comes from the car/mobile path, while the large viewer gets car/pc
        // paths, as checked below.
        assertTrue(get(PublicInitDataUtils.IMAGE_HOST + "car/mobile/img-car-0005-a").startsWith("200 image/png"));
        // the exterior inspection's tab
        tabs.getTabAt(1).select();
        AppRunner.settle(100);
        // The exterior tab's list is reached as the fragment at index 1 of the fragment manager's
        // list, which matches the tab order after selecting tab 1.
        RecyclerView exterior = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recyclerView);
        assertEquals("左前翼子板", ((TextView) exterior.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tvPhotoName)).getText().toString());

        // a tap opens the car's photos large, from the one tapped
        AppRunner.tap(grid.getLayoutManager().findViewByPosition(1));
        Intent large = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(1, large.getIntExtra("selectedIndex", -1));
        // The viewer receives all URLs joined by |; split takes a regex, so the pipe is escaped,
        // and index 1 is the tapped photo.
        String[] urls = large.getStringExtra("imgUrls").split("\\|");
        assertEquals(PublicInitDataUtils.IMAGE_HOST + "car/pc/img-car-0005-b", urls[1]);
        assertTrue(get(urls[1]).startsWith("200 image/png"));
        PhotoBrowserActivity browser = AppRunner.start(large);
        AppRunner.settle(500);
        // The title shows the selected index counted from one over the total: index 1 of two
        // photos gives 2/2.
        assertEquals("图片浏览\t2/2", ((TextView) browser.findViewById(R.id.cwTitleText)).getText().toString());
    }

    @Test
    public void theViewingAddressShowsOnTheMapPageOfTheServer() throws Exception {
        // The map screen is opened with a logged-in module account.
        logIn();
        CWAVDetailMapActivity screen = AppRunner.start(new Intent(app, CWAVDetailMapActivity.class)
                .putExtra("addr", "天津市河西区友谊路20号"));
        // The WebView's last loaded URL is read from its shadow; it must be the map host's page
        // with the address passed as a query parameter.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PublicInitDataUtils.MAP_HOST + "maplocation/thecaraddress.html?address="));
        String page = get(url);
        // The served page must contain both the address and the session name, so the address
        // really reached the server.
        assertTrue(page, page.contains("天津市河西区友谊路20号") && page.contains("天津二手车专场"));
    }
}
