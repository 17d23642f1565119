/*
 * Tests cover the home screen's message centre, pushed messages and their notifications, and the
 * boot receiver, each against a freshly started local server. Logging in and opening the home
 * screen go through controllers kept in fields, so a test can pause and resume a screen and watch
 * it reload badges and the red dot from the server. Pushes arrive as broadcasts to the app's own
 * package under the push receive action. Their effects are read from the shadow
 * NotificationManager and from the intents and dialogs that follow. Category and message rows are
 * found by their text, then tapped in the view the list shows.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.service.AppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The message centre from the home screen, pushed messages and notifications, the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndPushTest {

    private CarSaleServer server;
    private Application app;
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

    /** The home screen and the message centre, kept to leave them and come back. */
    private ActivityController<MainV3> homeScreen;
    private ActivityController<MessageListActivity> centreScreen;

    private MainV3 home(String account) throws Exception {
        // Logs in before the home screen is built, so its first load, the red dot included,
        // belongs to this account.
        flows.logIn(account);
        // setup runs create, start and resume. Intents started while loading are then drained so
        // next only sees ones a test causes.
        homeScreen = Robolectric.buildActivity(MainV3.class, new Intent(app, MainV3.class)).setup();
        AppRunner.settle(1500);
        flows.drainStarted();
        return homeScreen.get();
    }

    private Intent next() throws Exception {
        // Waits up to 3000 ms and fails with a message rather than returning null.
        Intent next = AppRunner.nextStarted(app, 3000);
        assertNotNull("nothing opened", next);
        return next;
    }

    /** The message centre as the home screen's message button opens it. */
    private MessageListActivity messageCentre(MainV3 home) throws Exception {
        AppRunner.tap(home.findViewById(R.id.btnMessage));
        Intent next = next();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        centreScreen = Robolectric.buildActivity(MessageListActivity.class, next).setup();
        AppRunner.settle(1000);
        return centreScreen.get();
    }

    /** The unread count of the category, after a tap opens its messages (null: no such category). */
    private MessageItemListActivity openCategory(MessageListActivity centre, String name) throws Exception {
        // Despite the doc comment, returns the MessageItemListActivity opened by tapping the
        // category whose title matches. It fails when no title matches.
        ListView lv = (ListView) centre.findViewById(R.id.listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.txt_title)).getText().toString())) {
                AppRunner.tap(CarListFlows.shown(lv, i));
                MessageItemListActivity items = AppRunner.start(next());
                AppRunner.settle(1000);
                return items;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static String badge(MessageListActivity centre, String name) {
        ListView lv = (ListView) centre.findViewById(R.id.listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.txt_title)).getText().toString())) {
                // Returns the badge text only when its layout is visible; a hidden badge reads as
                // "", whatever txt_point holds.
                return row.findViewById(R.id.layout_point).getVisibility() == View.VISIBLE
                        ? ((TextView) row.findViewById(R.id.txt_point)).getText().toString() : "";
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** Taps the message with this text; returns the message dialog it shows (null if none). */
    private Dialog tapMessage(MessageItemListActivity items, String text) throws Exception {
        AppRunner.tap(shownMessage(items, text));
        AppRunner.settle(1000);
        Dialog d = ShadowDialog.getLatestDialog();
        // Null both when no dialog was ever shown and when the latest one is no longer showing,
        // such as one dismissed earlier.
        return d != null && d.isShowing() ? d : null;
    }

    /** The row of the message with this text, as the list shows it. */
    private static View shownMessage(MessageItemListActivity items, String text) {
        ListView lv = CarListFlows.list(items);
        // Header and footer positions are skipped, so only message rows are matched by their text.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.txt_context)).getText().toString().contains(text)) {
                return CarListFlows.shown(lv, i);
            }
        }
        throw new AssertionError("no message " + text);
    }

    /** The colour of the message's read mark as a person sees it (shown, with a size). */
    private static int readMark(MessageItemListActivity items, String text) {
        ImageView mark = (ImageView) shownMessage(items, text).findViewById(R.id.img_read);
        // A visible mark with a size rules out comparing drawables a person would not see.
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        // getCurrent resolves a state or level drawable to the bitmap that is actually drawn, and
        // its corner pixel stands for the mark's colour.
        return ((BitmapDrawable) mark.getDrawable().getCurrent()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void aDealerOpensAMessageAndItsCarAndTheRedDotFollowsWhatIsRead() throws Exception {
        MainV3 home = home("dealer1");
        // dealer1 has unread messages in the seed, so the red dot shows on arrival.
        assertEquals(View.VISIBLE, home.findViewById(R.id.redpoint).getVisibility());
        MessageListActivity centre = messageCentre(home);
        assertEquals("1", badge(centre, "推荐车辆"));

        MessageItemListActivity items = openCategory(centre, "推荐车辆");
        assertEquals("推荐车辆", CarListFlows.text(items, R.id.tv_title));
        Dialog dialog = tapMessage(items, "TJ2024-0005");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_btn).getVisibility());
        // The button opens the recommended car with its car and auction IDs.
        AppRunner.tap(dialog.findViewById(R.id.ll_btn));
        Intent car = next();
        assertEquals(CarInfoActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("CAR-0005", car.getStringExtra("CarID"));
        assertEquals("PMH-201", car.getStringExtra("paiMaiID"));

        // read on the server: the category's count is gone when the centre comes back
        centreScreen.pause().resume();
        AppRunner.settle(1000);
        assertEquals("", badge(centre, "推荐车辆"));
        assertEquals("2", badge(centre, "会员通知"));

        // a message of a sold car shows its text alone; a page message opens its page
        dialog = tapMessage(openCategory(centre, "竞拍成功"), "京D·11223");
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_btn).getVisibility());
        dialog.dismiss();
        items = openCategory(centre, "会员通知");
        // A page message opens its page directly without a dialog, so tapMessage returns null and
        // the page's intent follows.
        assertNull(tapMessage(items, "平台规则更新"));
        Intent page = next();
        assertEquals(MessageList.class.getName(), page.getComponent().getClassName());
        assertEquals("平台规则", page.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "/NewsInfo/Detail?id=3", page.getStringExtra("url"));
        MessageList web = AppRunner.start(page);
        assertEquals("消息管理", CarListFlows.text(web, R.id.tv_title));
        // a read message's mark looks other than an unread one's
        AppRunner.shoot(items, "message-list");
        assertNotEquals(readMark(items, "平台规则更新"), readMark(items, "保证金20000元"));
        assertNull(tapMessage(items, "保证金20000元")); // text only: read, nothing to open

        // all read: the home screen's red dot goes out when it shows again
        homeScreen.pause().resume();
        AppRunner.settle(1000);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.redpoint).getVisibility());
    }

    @Test
    public void aDealerWhoMayNotBidOpensTheCarReadOnly() throws Exception {
        // A deposit balance of 10000 on the server makes the same message open the read-only car
        // screen, with that balance passed as an extra.
        server.setUserInfo("dealer1", "BaoZhengJinYuE", 10000);
        MessageItemListActivity items = openCategory(messageCentre(home("dealer1")), "推荐车辆");
        AppRunner.tap(tapMessage(items, "TJ2024-0005").findViewById(R.id.ll_btn));
        Intent car = next();
        assertEquals(CarInfoOnlyRead.class.getName(), car.getComponent().getClassName());
        assertEquals("CAR-0005", car.getStringExtra("CarID"));
        assertEquals(10000, car.getIntExtra("BaoZhengJingYuE", 0));
    }

    private void push(String type, int showTop, String message, String tag) throws Exception {
        // The payload carries the fields the receiver reads: type picks the handling, showTop
        // whether a notification is shown, message its text, and tag, for news, a title and URL
        // joined by "|".
        String json = new org.json.JSONObject().put("id", "P-" + type).put("time", "2026-01-01 10:00")
                .put("type", type).put("showTop", showTop).put("message", message).put("tag", tag).toString();
        // The broadcast is limited to the app's package, so only its own receiver gets it.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("content", json));
        AppRunner.settle(300);
    }

    /** The screen that the notification with this text opens, out of the count shown. */
    private Intent notificationOpens(String text, int count) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The total is asserted first, so a push that should add no notification is caught by an
        // unchanged count.
        assertEquals(count, shadowOf(nm).getAllNotifications().size());
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // Every matched notification must name a channel that exists; on newer Android a
                // notification with no channel is not shown.
                assertNotNull(nm.getNotificationChannel(n.getChannelId()));
                // The saved intent is the screen the notification opens when tapped.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + text);
    }

    @Test
    public void pushedMessagesShowNotificationsThatOpenTheirScreens() throws Exception {
        MainV3 home = home("dealer4"); // no messages: no red dot
        assertEquals(View.INVISIBLE, home.findViewById(R.id.redpoint).getVisibility());

        // each type the receiver tells apart: news opens its page, others the home screen
        push("新闻", 1, "保证金规则调整", "保证金规则|" + server.getBaseUrl() + "/NewsInfo/Detail?id=3");
        // The news tag's title and URL become the page's title and url extras.
        Intent open = notificationOpens("保证金规则调整", 1);
        assertEquals(NoticeDetail2.class.getName(), open.getComponent().getClassName());
        assertEquals("保证金规则", open.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "/NewsInfo/Detail?id=3", open.getStringExtra("url"));
        assertNotNull(AppRunner.start(open));
        push("短消息", 1, "", "");
        // An empty message gets a default text and opens the home screen.
        assertEquals(MainV3.class.getName(), notificationOpens("您有一条新消息", 2).getComponent().getClassName());
        push("短消息", 0, "不显示", ""); // not shown on top
        // With showTop 0 the count stays at 2, so nothing was added.
        notificationOpens("您有一条新消息", 2);

        // a notification the push service showed lights the red dot; opening one opens recommended cars
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "推荐").putExtra("summary", "新上推荐车辆"));
        AppRunner.settle(300);
        assertEquals(View.VISIBLE, home.findViewById(R.id.redpoint).getVisibility());
        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName()).putExtra("title", "推荐").putExtra("summary", "新上推荐车辆"));
        open = next();
        assertEquals(TuiJianCarList.class.getName(), open.getComponent().getClassName());
        // Started from a receiver, outside any activity, the intent needs FLAG_ACTIVITY_NEW_TASK
        // to open a screen.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the session ran out: the screen in front asks to log in again
        push("SessionOutTime", 0, "身份过期", "");
        // The session-out push shows its dialog over the screen in front, and its positive button
        // opens Login with isBegin set.
        AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的身份已经过期，是否重新登录?", shadowOf(relogin).getMessage().toString());
        AppRunner.tap(relogin.getButton(AlertDialog.BUTTON_POSITIVE));
        open = next();
        assertEquals(Login.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isBegin", false));
    }

    @Test
    public void afterBootTheMessageServiceStarts() throws Exception {
        // The system boot broadcast should make the receiver start a service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRunner.settle(300);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // The started intent is resolved through the package manager, so the check holds whether
        // the receiver named the service directly or not.
        assertEquals(AppService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
    }
}
