/*
 * Robolectric tests for the member centre My and the screens it starts, run against a
 * CarSaleServer that is new for every test. CarListFlows supplies logging in, draining started
 * intents, finding list rows and running the looper. openMy logs in (or not), opens MainV3, taps
 * its My tile, and builds My step by step so that a frame is drawn before resume. tap drains older
 * intents and returns the one a tap starts; open checks the class and launches the screen. get
 * fetches pages and pictures over real HTTP to confirm the server serves what the screens point
 * at. Dealer, guest and expired-session paths are covered.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.login.Login;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The member centre (My, reached from the home screen) and what it opens: the VIP and about pages,
 * the dealer's won, bid-on and watched cars, the preferences and their matching cars, value-added
 * services, the service representative, contact, outlets and recommending the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    private CarSaleServer server;
    private Application app;
    /**
     * Built from the same app and server as the test, so its logins and lookups act on this test's
     * server.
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

    /** Logs in (or not) and opens My with the home screen's tile. */
    private My openMy(String account) throws Exception {
        if (account != null) {
            // The login happens before MainV3 starts, so both the home screen and My see the
            // logged-in state.
            flows.logIn(account);
        }
        MainV3 home = AppRunner.start(new Intent(app, MainV3.class));
        AppRunner.settle(500);
        // Clears the intents started while the home screen loaded, so the next one read belongs to
        // the My tile.
        flows.drainStarted();
        Intent next = tap(home, R.id.LinearLayoutMy);
        assertEquals(My.class.getName(), next.getComponent().getClassName());
        // a device draws the first frame (laying out the VIP pager) before the counts come back
        ActivityController<My> my = Robolectric.buildActivity(My.class, next).create().start()
                .postCreate(null).visible();
        // 100 ms lets the visible My lay out before resume, as on a device.
        CarListFlows.run(100);
        my.resume();
        // 1500 ms lets the count requests return before the tests read them.
        CarListFlows.run(1500);
        return my.get();
    }

    /** Taps the view and returns the screen it opens. */
    private Intent tap(Activity screen, int id) throws Exception {
        // Draining first stops an intent left over from an earlier tap being taken for this tap's
        // result.
        flows.drainStarted();
        AppRunner.tap(screen.findViewById(id));
        Intent next = AppRunner.nextStarted(app, 2000);
        assertNotNull("nothing opened", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent next, Class<T> cls) throws Exception {
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Starts the screen from CarListFlows.parcelled(next), not from next itself, then settles
        // 1500 ms for its first requests.
        T screen = AppRunner.start(CarListFlows.parcelled(next));
        AppRunner.settle(1500);
        return screen;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads until read returns -1 (or 0); each chunk of up to 4096 bytes is appended.
            for (int n; (n = in.read(b)) > 0;) {
                out.write(b, 0, n);
            }
            // For an image only the content type is returned, so callers compare it with
            // "image/png"; any other body is decoded as UTF-8.
            return c.getContentType().startsWith("image/") ? c.getContentType()
                    : new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Registers a dialler for the action and the tel: URI of the number, so the package manager
     * resolves the screen's dial intent and tap sees it started.
     */
    private void allowDialling(String action, String tel) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.dialer";
        info.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action, Uri.parse("tel:" + tel)), info);
    }

    @Test
    public void myShowsTheDealersStandingAndOpensTheVipAndAboutPages() throws Exception {
        My my = openMy("dealer1");
        AppRunner.shoot(my, "my");
        // The counts and labels below are the server's data for dealer1, read after openMy's
        // polling wait.
        assertEquals("ID: A10001", CarListFlows.text(my, R.id.txt_QualificationType));
        assertEquals("企业会员 VIP", CarListFlows.text(my, R.id.txt_Level));
        assertEquals("2", CarListFlows.text(my, R.id.textViewAttentionCnt));
        assertEquals("1", CarListFlows.text(my, R.id.textViewWinCnt));
        assertEquals("2", CarListFlows.text(my, R.id.textViewLostCnt));
        assertEquals("(1)", CarListFlows.text(my, R.id.tv_bidConfirm_count));
        assertEquals("已缴纳", CarListFlows.text(my, R.id.textViewCanPaiBaoZhenJing));
        assertEquals(View.VISIBLE, my.findViewById(R.id.LinearLayoutGeRenZiLiao).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.LinearLayoutZiZhiRenZheng).getVisibility());
        // The selected state of a VIP tile shows whether the privileges apply.
        assertTrue(my.findViewById(R.id.layout_haochetuijian).isSelected()); // the VIP privileges hold
        // GetCanBidCount gave the fund assistant's address: its entry opens it
        assertEquals(ZijinZhushouActivity.class.getName(),
                tap(my, R.id.LinearLayoutZiJinZhuShou).getComponent().getClassName());

        // the counts are polled: what changes on the server shows within one round
        server.setUserInfo("dealer1", "Level", "SVIP");
        // PrivilegeStatus false should clear the selected state of the VIP tiles.
        server.setUserInfo("dealer1", "PrivilegeStatus", false);
        // 3500 ms gives My time to poll again and pick up both changes.
        CarListFlows.run(3500);
        assertEquals("企业会员 SVIP", CarListFlows.text(my, R.id.txt_Level));
        assertFalse(my.findViewById(R.id.layout_youxinpai).isSelected());

        // every VIP tile, about, the agreement and my activity open a page the server serves
        int[] entries = {R.id.layout_youxinpai, R.id.layout_zijinzhushou, R.id.layout_huodongzunxiang,
            R.id.layout_chengjiaojiafenxi, R.id.layout_shengriliyu, R.id.layout_paicheyouli,
            R.id.layout_ruhuilibao, R.id.layout_haochetuijian, R.id.LinearLayoutAbout, R.id.LinearLayoutZhuCeXieYi};
        // Each entry must open NoticeDetail2 with a URL under the server's base URL. The page at
        // that URL must carry the intent's title in an h1, and get also requires a 200 response.
        for (int id : entries) {
            Intent page = tap(my, id);
            assertEquals(NoticeDetail2.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("url");
            assertTrue(url, url.startsWith(server.getBaseUrl()));
            assertTrue(url, get(url).contains("<h1>" + page.getStringExtra("title") + "</h1>"));
        }
        Intent activity = tap(my, R.id.LinearLayoutXieYi);
        assertEquals("我的活动", activity.getStringExtra("title"));
        String url = activity.getStringExtra("url");
        // My activity's URL ends with the current session ID, so the page depends on the logged-in
        // session.
        assertTrue(url.endsWith("sessionID=" + com.melteren.sellcars.application.Application.getSession()));
        assertTrue(get(url).contains("<h1>会员活动</h1>"));
        NoticeDetail2 shown = open(activity, NoticeDetail2.class);
        // The shown WebView must have loaded exactly that URL, and the title bar must show the
        // intent's title.
        assertEquals(url, shadowOf((WebView) shown.findViewById(R.id.wv_notice_detail)).getLastLoadedUrl());
        assertEquals("我的活动", CarListFlows.text(shown, R.id.tv_title));
    }

    @Test
    public void wonBidOnAndWatchedCarsListTheDealersCarsAndOpenThem() throws Exception {
        My my = openMy("dealer1");

        MemberCarListSucceed won = open(tap(my, R.id.LinearLayoutJingPaiChengGong), MemberCarListSucceed.class);
        // dealer1 has won only CAR-0011.
        assertEquals(Arrays.asList("CAR-0011"), CarListFlows.ids(won));
        assertEquals("imgTypeWeijiaokuan", purchaseMark(won, "CAR-0011")); // not paid yet
        // tapRow does not drain, so older intents are cleared here first.
        flows.drainStarted();
        CarListFlows.tapRow(won, "CAR-0011");
        Intent detail = AppRunner.nextStarted(app, 1000);
        assertEquals(CarInfoDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("CAR-0011", detail.getStringExtra("CarID"));

        // the history holds every ended car bid on, the unsold one too; the search and filters narrow it
        MemberCarListFiltrate history = open(tap(my, R.id.LinearLayoutJingPaiShiLi), MemberCarListFiltrate.class);
        // The history lists the three ended cars in this order.
        assertEquals(Arrays.asList("CAR-0011", "CAR-0012", "CAR-0013"), CarListFlows.ids(history));
        AppRunner.tap(history.findViewById(R.id.tv_right)); // 筛选 opens the search panel
        ((TextView) history.findViewById(R.id.editTextSearch)).setText("别克");
        // The search applies the keyword typed above.
        AppRunner.tap(history.findViewById(R.id.btnSearch));
        AppRunner.settle(1000);
        assertEquals(Arrays.asList("CAR-0013"), CarListFlows.ids(history));
        flows.drainStarted();
        CarListFlows.tapRow(history, "CAR-0013");
        assertEquals("CAR-0013", AppRunner.nextStarted(app, 1000).getStringExtra("CarID"));
        // Reopens the panel and empties the keyword, so that only the place filter applies to the
        // next search.
        AppRunner.tap(history.findViewById(R.id.tv_right));
        ((TextView) history.findViewById(R.id.editTextSearch)).setText("");
        AppRunner.tap(history.findViewById(R.id.LinearLayoutSuozaidi));
        flows.pick(history, "石家庄"); // where the plate is from
        AppRunner.tap(history.findViewById(R.id.btnSearch));
        AppRunner.settle(1000);
        // Only CAR-0012 is registered in the chosen place.
        assertEquals(Arrays.asList("CAR-0012"), CarListFlows.ids(history));

        // watched cars: a car still on sale can be bid on from its row; unfollowing drops it
        MemberCarListAttention watched = open(tap(my, R.id.LinearLayoutGuanZhuCheLiang), MemberCarListAttention.class);
        AppRunner.shoot(watched, "member_car_list");
        assertEquals(Arrays.asList("CAR-0009", "CAR-0002"), CarListFlows.ids(watched));
        // The row is looked up by the car's position in the list, then as the list shows it.
        View row = CarListFlows.shownRow(watched, CarListFlows.position(watched, "CAR-0009"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnJingPai).getVisibility());
        flows.drainStarted();
        AppRunner.tap(row.findViewById(R.id.btnJingPai));
        Intent bid = AppRunner.nextStarted(app, 1000);
        assertEquals(CarInfoActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals("CAR-0009", bid.getStringExtra("CarID"));
        // Tapping the watch button on CAR-0002 unfollows it, and the list reloads without it.
        AppRunner.tap(CarListFlows.shownRow(watched, CarListFlows.position(watched, "CAR-0002")).findViewById(R.id.imageButtonAttention));
        AppRunner.settle(1000);
        assertEquals(Arrays.asList("CAR-0009"), CarListFlows.ids(watched));
        // After one polling round, My's watched count drops from 2 to 1.
        CarListFlows.run(3500);
        assertEquals("1", CarListFlows.text(my, R.id.textViewAttentionCnt));
    }

    @Test
    public void eachWonCarShowsHowFarItsPurchaseHasGone() throws Exception {
        // dealer5's won cars cover the later stages of purchase.
        MemberCarListSucceed won = open(tap(openMy("dealer5"), R.id.LinearLayoutJingPaiChengGong), MemberCarListSucceed.class);
        AppRunner.shoot(won, "won-cars");
        assertEquals("imgTypeWeitiche", purchaseMark(won, "CAR-0014")); // paid, not picked up
        assertEquals("imgTypeYiguohu", purchaseMark(won, "CAR-0021")); // paid, picked up, transferred
    }

    /** The one status mark that the won car's row shows, as a person sees it (with a picture and a size). */
    private static String purchaseMark(Activity won, String carId) {
        // Checks the five status marks in order. isShown holds only if the mark and its ancestors
        // are visible; a shown mark must also have a drawable and a laid-out size. A second shown
        // mark fails the one-mark assertion. Returns the shown mark's resource entry name, or null
        // if none is shown.
        View row = CarListFlows.shownRow(won, CarListFlows.position(won, carId));
        String shown = null;
        for (int id : new int[] {R.id.imgTypeWeijiaokuan, R.id.imgTypeWeitiche, R.id.imgTypeWeiguohu,
            R.id.imgTypeYiguohu, R.id.imgTypeYitiche}) {
            ImageView mark = (ImageView) row.findViewById(id);
            if (mark.isShown()) {
                assertEquals("one mark a row", null, shown);
                assertNotNull(mark.getDrawable());
                assertTrue(mark.getWidth() > 0 && mark.getHeight() > 0);
                shown = row.getResources().getResourceEntryName(id);
            }
        }
        return shown;
    }

    @Test
    public void savedPreferencesShowAndChooseTheMatchingCars() throws Exception {
        My my = openMy("dealer1");
        Intent next = tap(my, R.id.LinearLayoutWoDeXiHao);
        assertEquals(PreferenceShow.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the test can pause and resume the preference screen around the
        // editor.
        ActivityController<PreferenceShow> screen = Robolectric.buildActivity(PreferenceShow.class, next).setup();
        AppRunner.settle(1500);
        PreferenceShow show = screen.get();
        assertEquals(View.GONE, show.findViewById(R.id.layout_brand).getVisibility());
        assertEquals(10, CarListFlows.ids(show).size()); // nothing chosen yet: every car on sale

        Preference editor = open(tap(show, R.id.tv_right), PreferenceV2.class);
        // Paused while the editor is in front, as on a device; the resume further down is what
        // lets it show the saved choice.
        screen.pause();
        ViewGroup brands = (ViewGroup) editor.findViewById(R.id.LinearLayout_brand2); // the second, fourth, ...
        View toyota = null;
        for (int i = 0; i < brands.getChildCount(); i++) {
            // Each brand entry's label is the child tagged "text"; if a brand appeared twice, the
            // last match would win.
            if ("丰田".equals(((TextView) brands.getChildAt(i).findViewWithTag("text")).getText().toString())) {
                toyota = brands.getChildAt(i);
            }
        }
        assertNotNull(toyota);
        AppRunner.tap(toyota.findViewById(R.id.LinearLayout1));
        // tv_right saves the choice; the editor must then finish and show the success toast.
        AppRunner.tap(editor.findViewById(R.id.tv_right));
        AppRunner.settle(1000);
        assertTrue(editor.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // back on the preference screen: the brand shows, and only its cars match
        screen.resume();
        AppRunner.settle(1500);
        assertEquals(View.VISIBLE, show.findViewById(R.id.layout_brand).getVisibility());
        ViewGroup tags = (ViewGroup) show.findViewById(R.id.layout_hot_brand);
        // Exactly one brand tag shows, the one chosen.
        assertEquals(1, tags.getChildCount());
        assertEquals("丰田", ((TextView) tags.getChildAt(0)).getText().toString());
        // Only the two Toyota cars on sale match, in this order.
        assertEquals(Arrays.asList("CAR-0006", "CAR-0002"), CarListFlows.ids(show));
    }

    @Test
    public void servicesRepresentativeContactOutletsAndSharingWork() throws Exception {
        My my = openMy("dealer1");

        AppreciationServiceActivity services = open(tap(my, R.id.ll_appreciation_service), AppreciationServiceActivity.class);
        AppRunner.shoot(services, "value_added_services");
        // The traffic violation entry opens NoticeDetail2 with its own title.
        Intent service = tap(services, R.id.ll_break_regulations);
        assertEquals(NoticeDetail2.class.getName(), service.getComponent().getClassName());
        assertEquals("车辆违章查询", service.getStringExtra("title"));

        MyServicePersonActivity person = open(tap(my, R.id.ll_right), MyServicePersonActivity.class);
        assertEquals("赵敏", CarListFlows.text(person, R.id.tv_name));
        assertEquals("华北区 | 北京分公司 | 客户服务部", CarListFlows.text(person, R.id.tv_zhiwu));
        assertEquals("北京市朝阳区汽车城8号", CarListFlows.text(person, R.id.tv_position));
        // The representative's photo is served as PNG.
        assertEquals("image/png", get(server.getBaseUrl() + "/HttpService/GetEmplPhoto?ID=img-empl-1"));
        Intent call = tap(person, R.id.ll_phone);
        // The representative's phone entry calls directly with ACTION_CALL, not with a dial
        // intent.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-88886666", call.getDataString());

        About about = open(tap(my, R.id.LinearLayoutLianxi), About.class);
        // The dialler is registered after About opens but before its phone entry is tapped.
        allowDialling(Intent.ACTION_DIAL, "400-000-0000");
        assertEquals("tel:400-000-0000", tap(about, R.id.ll_about_phone).getDataString());

        // outlets by area (an area without outlets is left out); one outlet with its picture, map and phone
        About_wangdian outlets = open(tap(my, R.id.LinearLayoutWangDianInfo), About_wangdian.class);
        ExpandableListView areas = (ExpandableListView) outlets.findViewById(R.id.elv_wangdian);
        // Two areas have outlets (an area without outlets is not counted), and the first area
        // holds two.
        assertEquals(2, areas.getExpandableListAdapter().getGroupCount());
        assertEquals(2, areas.getExpandableListAdapter().getChildrenCount(0));
        flows.drainStarted();
        AppRunner.tap(outletRow(areas, 0, 0));
        WangDianInfoActivity outlet = open(AppRunner.nextStarted(app, 1000), WangDianInfoActivity.class);
        assertEquals("北京分公司", CarListFlows.text(outlet, R.id.tv_title));
        assertEquals("010-88886666", CarListFlows.text(outlet, R.id.tv_phone));
        assertEquals(MapActivity.class.getName(), tap(outlet, R.id.ll_position).getComponent().getClassName());
        String session = com.melteren.sellcars.application.Application.getSession();
        // The outlet picture is served as PNG for the current session.
        assertEquals("image/png", get(server.getBaseUrl() + "/HttpService/GetWDPic?sessionID=" + session));
        allowDialling(Intent.ACTION_DIAL, "010-88886666");
        assertEquals("tel:010-88886666", tap(outlet, R.id.ll_callphone).getDataString());

        // recommending the app from the settings goes through the share service
        Set set = open(tap(my, R.id.LinearLayoutGengDuo), Set.class);
        // Set is opened from My's more-settings entry, and the share screen from Set.
        About_share share = open(tap(set, R.id.LinearLayoutTuiJian), About_share.class);
        AppRunner.tap(share.findViewById(R.id.tv_share_submit));
        AppRunner.settle(300);
        // After 300 ms the latest toast must report that sharing failed.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLoginAnExpiredSessionShowsTheErrorAndAnOutletWithoutPlaceSaysSo() throws Exception {
        My guest = openMy(null);
        // A guest sees the login prompt in place of the ID, and no level.
        assertEquals("请登录/注册", CarListFlows.text(guest, R.id.txt_QualificationType));
        assertEquals(View.GONE, guest.findViewById(R.id.txt_Level).getVisibility());
        for (int id : new int[] {R.id.LinearLayoutJingPaiChengGong, R.id.LinearLayoutWoDeXiHao, R.id.LinearLayoutWangDianInfo}) {
            Intent next = tap(guest, id);
            assertEquals(Login.class.getName(), next.getComponent().getClassName());
            // isBegin must be false; the default of true makes a missing extra fail.
            assertFalse(next.getBooleanExtra("isBegin", true));
        }
        assertEquals(NoticeDetail2.class.getName(), tap(guest, R.id.LinearLayoutAbout).getComponent().getClassName());

        // a session the server no longer knows: the counts don't come, the page says so
        flows.logIn("dealer1");
        server.expireSessions("dealer1");
        // openMy(null) does not log in again, so the app keeps the session that the server just
        // expired. The page then shows the message and leaves the win count empty.
        My expired = openMy(null);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.textViewMessage).getVisibility());
        assertEquals("", CarListFlows.text(expired, R.id.textViewWinCnt));

        // an outlet without a name shows its title; without coordinates it has no map
        flows.logIn("dealer1");
        // Logs in again for a fresh session before the outlet list is opened.
        About_wangdian outlets = open(tap(openMy(null), R.id.LinearLayoutWangDianInfo), About_wangdian.class);
        ExpandableListView areas = (ExpandableListView) outlets.findViewById(R.id.elv_wangdian);
        flows.drainStarted();
        // The second outlet of the first area has no coordinates.
        AppRunner.tap(outletRow(areas, 0, 1));
        WangDianInfoActivity outlet = open(AppRunner.nextStarted(app, 1000), WangDianInfoActivity.class);
        assertEquals("天津分公司", CarListFlows.text(outlet, R.id.tv_title));
        AppRunner.tap(outlet.findViewById(R.id.ll_position));
        assertEquals("抱歉，当前地区没有配置位置信息", ShadowToast.getTextOfLatestToast());
        // The tap started no activity, so no map opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The outlet's row as the list shows it; its area is opened first, as a person would, if it is closed. */
    private static View outletRow(ExpandableListView areas, int area, int child) {
        // A closed area is expanded by tapping its header, because the child's flat position
        // exists only once the group is open.
        if (!areas.isGroupExpanded(area)) {
            AppRunner.tap(CarListFlows.shown(areas, areas.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(area))));
        }
        return CarListFlows.shown(areas, areas.getFlatListPosition(ExpandableListView.getPackedPositionForChild(area, child)));
    }
}
