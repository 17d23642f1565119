/*
 * Tests three user paths, each against a new CarSaleServer: a dealer who may not bid opening a car
 * from a session list, a car's detail screens, and answering a won deal from the My page. Each
 * test logs in through CarListFlows, then changes the seeded account on the server with
 * setUserInfo. It then drives the screens by tapping them and reading the queue of started
 * screens. The helpers openReadOnly and go cover the common path from a session list into the
 * read-only car view and out through its action button. Server settings made earlier in a test
 * stay in force for the later steps of the same test.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;

import app.ScaleImages;
import com.melteren.sellcars.app.auctioncertification.AuctionCertificationV2;
import com.melteren.sellcars.app.toBeConfirmCcar.ToBeConfirmCarActivity;
import com.melteren.sellcars.app.zxzf.paydeposit.PayTheDepositActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A car seen without bidding (CarInfoOnlyRead, where the session list sends a dealer who may not
 * bid), its full detail (CarInfoDetail with its pictures, map and contact), and confirming the
 * deals a dealer won (ToBeConfirmCarActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CarViewsTest {

    private CarSaleServer server;
    private Application app;
    private CarListFlows flows;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        // A new server is started for each test and stopped in tearDown, so settings changed in
        // one test do not carry over to the next.
        server = AppRunner.startServer();
        flows = new CarListFlows(app, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDealerWhoMayNotBidSeesTheCarReadOnlyAndIsSentToTopUp() throws Exception {
        flows.logIn("dealer1");
        server.setUserInfo("dealer1", "BaoZhengJinYuE", 10000); // below the 20000 a platform-10 session asks
        CarInfoOnlyRead car = openReadOnly("20", "天津二手车专场", "CAR-0006");
        // With the deposit too low, the first status block shows and the button carries the top-up
        // text.
        assertEquals(View.VISIBLE, car.findViewById(R.id.LinearLayoutStatus1).getVisibility());
        assertEquals(car.getString(R.string.car_info_str64), CarListFlows.text(car, R.id.btnGo));

        // it can still be followed, and its inspection report read
        AppRunner.tap(car.findViewById(R.id.imageButtonAttention));
        AppRunner.settle(800);
        // This toast shows that the follow request went through, even though the screen is
        // read-only.
        assertEquals(car.getString(R.string.car_info_str26), ShadowToast.getTextOfLatestToast());
        // Empties the queue so the next getNextStartedActivity returns the report, not something
        // started by the follow tap or an earlier step.
        flows.drainStarted();
        AppRunner.tap(car.findViewById(R.id.btn_car_inspect_report));
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeDetail2.class.getName(), report.getComponent().getClassName());
        // The report is a web page opened by url, with the car's id as its query parameter.
        assertTrue(report.getStringExtra("url").endsWith("/Show/Inspect?id=CAR-0006"));

        // go also checks that the read-only screen closed itself.
        assertEquals(PayTheDepositActivity.class.getName(), go(car));
        // Reopens the same session to see the follow from the list's side.
        CarListV2 list = flows.openSession("20", "天津二手车专场");
        // Switches the list to followed cars; once it loads, the followed car must be among them.
        AppRunner.tap(list.findViewById(R.id.ll_myattention));
        AppRunner.settle(800);
        assertTrue(CarListFlows.ids(list).contains("CAR-0006"));
    }

    @Test
    public void theGateNamesEachReasonForNotBidding() throws Exception {
        // platform 5, not certified: sent to certification
        flows.logIn("dealer1");
        // Settings accumulate, so each later step of this test keeps the ones made before it.
        server.setUserInfo("dealer1", "CanPaiZiZhiStatus", "认证失败");
        CarInfoOnlyRead car = openReadOnly("40", "山东拆解车专场", "CAR-0008");
        // In the platform-5 session an account that is not certified gets the certification text
        // on the button.
        assertEquals(car.getString(R.string.car_info_str63), CarListFlows.text(car, R.id.btnGo));
        assertEquals(AuctionCertificationV2.class.getName(), go(car));

        // platform 5, certified without a deposit: sent to pay it
        server.setUserInfo("dealer1", "CanPaiZiZhiStatus", "已认证");
        server.setUserInfo("dealer1", "BaoZhengJinYuE", 0);
        // Each case reopens the session, so the read-only view is built from the settings just
        // made.
        car = openReadOnly("40", "山东拆解车专场", "CAR-0008");
        assertEquals(PayTheDepositActivity.class.getName(), go(car));

        // platform 10: a registration status from the server is shown as it is
        server.setUserInfo("dealer1", "AuctionCarRegStatus", "您的竞拍登记正在审核");
        car = openReadOnly("20", "天津二手车专场", "CAR-0006");
        // A non-empty registration status selects the third status block, and the server's text is
        // shown word for word.
        assertEquals(View.VISIBLE, car.findViewById(R.id.LinearLayoutStatus3).getVisibility());
        assertEquals("您的竞拍登记正在审核", CarListFlows.text(car, R.id.textViewMessage));

        // a deposit being refunded (2) stops bidding with a deposit that is high enough
        server.setUserInfo("dealer1", "AuctionCarRegStatus", "");
        // 20000 meets the platform-10 amount from the first test, so only the refund flag (2)
        // keeps the dealer out: the second block shows and the first is hidden.
        server.setUserInfo("dealer1", "BaoZhengJinYuE", 20000);
        server.setUserInfo("dealer1", "ShiFouTuiBaoZhengJing", 2);
        car = openReadOnly("20", "天津二手车专场", "CAR-0006");
        assertEquals(View.GONE, car.findViewById(R.id.LinearLayoutStatus1).getVisibility());
        assertEquals(View.VISIBLE, car.findViewById(R.id.LinearLayoutStatus2).getVisibility());
    }

    @Test
    public void aCarsDetailShowsItsPicturesItsPlaceOnTheMapAndDialsItsContact() throws Exception {
        flows.logIn("dealer1");
        server.setUserInfo("dealer1", "BaoZhengJinYuE", 10000);
        CarInfoOnlyRead car = openReadOnly("20", "天津二手车专场", "CAR-0005");
        LinearLayout photos = (LinearLayout) car.findViewById(R.id.LinearLayoutImages);
        // This car has two photos, one view for each.
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo opens the viewer at that photo: item 1 of 2.
        AppRunner.tap(photos.getChildAt(1));
        ScaleImages pictures = AppRunner.start(shadowOf(app).getNextStartedActivity());
        // The pager is the first child of the viewer's container.
        ViewPager pager = (ViewPager) ((ViewGroup) pictures.findViewById(R.id.linearLayout1)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        AppRunner.tap(car.findViewById(R.id.btnInfo));
        CarInfoDetail detail = AppRunner.start(shadowOf(app).getNextStartedActivity());
        AppRunner.settle(500);
        assertEquals("津A·56789", CarListFlows.text(detail, R.id.textViewChePaiHaoMa));
        assertEquals("天津市河西区友谊路20号", CarListFlows.text(detail, R.id.tv_company_address));

        // the contact: the dialler opens with the number
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
        // Registers an activity for exactly this dial intent; the check afterwards compares only
        // the tel: data of what was started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(dial, dialler());
        AppRunner.tap(detail.findViewById(R.id.tv_user_phone));
        assertEquals(dial.getData(), shadowOf(app).getNextStartedActivity().getData());

        // the branch on the map, with the route handed to a map app from its info window
        AppRunner.tap(detail.findViewById(R.id.tv_company_address));
        MapActivity map = AppRunner.start(shadowOf(app).getNextStartedActivity());
        TextView window = (TextView) map.findViewById(R.id.tv);
        assertEquals("天津市河西区友谊路20号", window.getText().toString());
        // The info window's click handler is on the text view's parent.
        AppRunner.tap((View) window.getParent());
        Dialog routes = ShadowDialog.getLatestDialog();
        // This choice must start a route-plan URI that includes a dname parameter.
        AppRunner.tap(routes.findViewById(R.id.tv_native_map_amap));
        Intent route = shadowOf(app).getNextStartedActivity();
        assertTrue(route.getDataString(), route.getDataString().startsWith("amapuri://route/plan/"));
        assertTrue(route.getDataString().contains("dname="));
    }

    /**
     * Only the package and class name are set on the fake dialler entry.
     */
    private static ResolveInfo dialler() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.dialer";
        info.activityInfo.name = "Dialer";
        return info;
    }

    @Test
    public void aDealWhoseTopBidStayedBelowTheReserveIsConfirmedFromMyPage() throws Exception {
        flows.logIn("dealer1");
        My my = AppRunner.start(new Intent(app, My.class));
        flows.drainStarted();
        AppRunner.tap(my.findViewById(R.id.ll_wait_submit_car));
        ToBeConfirmCarActivity deals = AppRunner.start(shadowOf(app).getNextStartedActivity());
        AppRunner.settle(1000);
        RecyclerView rows = (RecyclerView) deals.findViewById(R.id.recyclerview);
        // The seeded dealer has exactly one deal waiting.
        assertEquals(1, rows.getAdapter().getItemCount());
        AppRunner.shoot(deals, "pending-deals");
        View row = rows.getChildAt(0);
        // The countdown shows while the deal has not been answered.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_count_down_view).getVisibility());

        AppRunner.tap(row.findViewById(R.id.tv_submit_accept));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog states the price, which must include 32000.
        assertTrue(((TextView) dialog.findViewById(R.id.textViewDialogText)).getText().toString().contains("32000"));
        AppRunner.tap(dialog.findViewById(R.id.btnDialogPositiveButton));
        AppRunner.settle(800);
        // The row is fetched again after answering, since the list may have rebound its children.
        row = rows.getChildAt(0);
        assertEquals("您已确认接受最高价", ((TextView) row.findViewById(R.id.tv_submit_accept)).getText().toString());
        // answered once: the buttons do nothing more, and a new visit shows the answer
        AppRunner.tap(row.findViewById(R.id.tv_give_up));
        // Tapping give up opens no new dialog, so the latest dialog is still the accept dialog.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // A new screen loads the deal from the server again, which shows the answer was stored
        // there, and its countdown is gone.
        deals = AppRunner.start(new Intent(app, ToBeConfirmCarActivity.class));
        AppRunner.settle(1000);
        row = ((RecyclerView) deals.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("您已确认接受最高价", ((TextView) row.findViewById(R.id.tv_submit_accept)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_count_down_view).getVisibility());

        // the row opens the car's detail, with its pictures
        AppRunner.tap(row);
        CarInfoDetail detail = AppRunner.start(shadowOf(app).getNextStartedActivity());
        AppRunner.settle(800);
        assertEquals("京F·66778", CarListFlows.text(detail, R.id.textViewChePaiHaoMa));
        // The detail screen shows this car's single photo.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.LinearLayoutImages)).getChildCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the session and taps the car; the list sends a dealer who may not bid to the read-only view. */
    private CarInfoOnlyRead openReadOnly(String kind, String session, String carId) throws Exception {
        CarListV2 list = flows.openSession(kind, session);
        // For this dealer the tap must start CarInfoOnlyRead, which is checked after a wait of up
        // to 1 s.
        CarListFlows.tapRow(list, carId);
        Intent next = AppRunner.nextStarted(app, 1000);
        assertNotNull(next);
        assertEquals(CarInfoOnlyRead.class.getName(), next.getComponent().getClassName());
        CarInfoOnlyRead car = AppRunner.start(next);
        AppRunner.settle(1000);
        return car;
    }

    /** Taps the read-only view's button; the screen it starts. */
    private String go(CarInfoOnlyRead car) throws Exception {
        // Empties the queue first, so the intent read after the tap is the one btnGo started.
        flows.drainStarted();
        AppRunner.tap(car.findViewById(R.id.btnGo));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The read-only screen closes itself when it sends the dealer on.
        assertTrue(car.isFinishing());
        // Starting the screen shows it can be created from that intent without failing.
        AppRunner.start(next); // the screen opens
        // Only the class name is returned; the started screen itself is dropped.
        return next.getComponent().getClassName();
    }
}
