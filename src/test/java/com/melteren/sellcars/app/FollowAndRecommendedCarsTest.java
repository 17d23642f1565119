/*
 * Robolectric tests that drive the car-list and recommended-cars screens against a local
 * CarSaleServer that is started fresh for every test. Each test logs in as dealer1 through
 * CarListFlows and acts on rows by car id. AppRunner.settle then gives requests and the looper
 * time to finish, and the test checks toasts, dialog titles, follow tags and the ids the list
 * shows. Follows that are set and sessions that are expired live only on that server, which
 * tearDown stops, so they never reach the next test.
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
import android.widget.ImageButton;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Following and unfollowing a car from the lists (TakeAttention), and the recommended cars
 * (TuiJianCarList, opened from the home screen's tile when logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAndRecommendedCarsTest {

    private CarSaleServer server;
    private Application app;
    private CarListFlows flows;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        // CarListFlows carries both the app and the server, so its logIn and openSession calls
        // reach this test's server.
        flows = new CarListFlows(app, server);
    }

    @After
    public void tearDown() {
        // Stops this test's server; without it a later test's fresh server would share state with,
        // or collide with, this one.
        server.stop();
    }

    @Test
    public void aCarFollowedFromTheSessionListIsAmongTheFollowedUntilUnfollowed() throws Exception {
        flows.logIn("dealer1");
        CarListV2 list = flows.openSession("10", "北京事故车专场");
        // The follow button's tag starts at 0, so the car is not followed yet.
        assertEquals(0, followTag(list, "CAR-0001"));

        CarListFlows.tapFollow(list, "CAR-0001");
        AppRunner.settle(800);
        assertEquals(list.getString(R.string.car_info_str26), ShadowToast.getTextOfLatestToast());
        CarListFlows.click(list, R.id.ll_myattention);
        AppRunner.settle(800);
        // CAR-0002 appears here because dealer1 already follows it on the server before the test
        // starts.
        assertEquals(Arrays.asList("CAR-0001", "CAR-0002"), CarListFlows.ids(list));

        // a fresh load of all cars shows it followed; a second tap unfollows it
        CarListFlows.click(list, R.id.ll_allcar);
        AppRunner.settle(800);
        // The tag is read after a fresh load of all cars, so it reflects the server's record
        // rather than the tap's local toggle.
        assertEquals(1, followTag(list, "CAR-0001"));
        CarListFlows.tapFollow(list, "CAR-0001");
        AppRunner.settle(800);
        assertEquals(list.getString(R.string.car_info_str27), ShadowToast.getTextOfLatestToast());
        CarListFlows.click(list, R.id.ll_myattention);
        AppRunner.settle(800);
        // After the unfollow, only the follow that existed before the test is left.
        assertEquals(Arrays.asList("CAR-0002"), CarListFlows.ids(list));
    }

    @Test
    public void recommendedCarsLeaveOutFollowedOnesAndOpenTheCar() throws Exception {
        flows.logIn("dealer1");
        // The controller is kept so that pause and resume can be driven later. setup() creates,
        // starts and resumes the screen.
        ActivityController<TuiJianCarList> controller =
                Robolectric.buildActivity(TuiJianCarList.class, new Intent(app, TuiJianCarList.class)).setup();
        TuiJianCarList screen = controller.get();
        AppRunner.settle(1500);
        assertEquals("推荐车辆", CarListFlows.text(screen, R.id.tv_title));
        List<String> cars = CarListFlows.ids(screen);
        // the open cars, less the two dealer1 follows
        assertEquals(8, cars.size());
        TextView time = (TextView) CarListFlows.shownRow(screen, 0).findViewById(R.id.textViewTime);
        assertTrue(time.isShown() && time.getText().length() > 0); // its start time or state
        assertFalse(cars.contains("CAR-0002"));
        assertFalse(cars.contains("CAR-0009"));
        assertFalse(cars.contains("CAR-0011"));

        // the end of the list: asked once more, nothing added
        CarListFlows.scrollToEnd(screen);
        AppRunner.settle(800);
        // The toast tells that there is nothing more to load, and the unchanged ids confirm that
        // the extra request added no rows.
        assertEquals(screen.getString(R.string.car_list_info_str7), ShadowToast.getTextOfLatestToast());
        assertEquals(cars, CarListFlows.ids(screen));

        // following one from here: back on the list (it reloads on return) it is gone
        String first = cars.get(0);
        CarListFlows.tapFollow(screen, first);
        AppRunner.settle(800);
        assertEquals(screen.getString(R.string.car_info_str26), ShadowToast.getTextOfLatestToast());
        CarListFlows.tapRow(screen, cars.get(1));
        // Waits up to 1000 ms for the started intent. The car id travels in the "CarID" extra.
        Intent next = AppRunner.nextStarted(app, 1000);
        assertEquals(CarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cars.get(1), next.getStringExtra("CarID"));
        // Pausing and resuming makes the screen reload, which drops the car just followed and
        // leaves 7 of the 8 rows.
        controller.pause().resume();
        AppRunner.settle(1500);
        assertEquals(7, CarListFlows.ids(screen).size());
        assertFalse(CarListFlows.ids(screen).contains(first));
    }

    @Test
    public void anEndedLoginSessionIsToldWhenFollowingOrLoadingRecommendations() throws Exception {
        flows.logIn("dealer1");
        CarListV2 list = flows.openSession("10", "北京事故车专场");
        // From here the server rejects dealer1's session, so the follow tap and the
        // recommendations load both get the failure dialog.
        server.expireSessions("dealer1");
        CarListFlows.tapFollow(list, "CAR-0003");
        AppRunner.settle(800);
        assertEquals("身份验证失败", dialogTitle());

        TuiJianCarList screen = AppRunner.start(new Intent(app, TuiJianCarList.class));
        AppRunner.settle(1500);
        // The failed load adds no rows.
        assertEquals(0, CarListFlows.ids(screen).size());
        assertEquals("身份验证失败", dialogTitle());
    }

    // ---------------------------------------------------------------- helpers

    /** The follow state the row's button shows: 1 followed, 0 not. */
    private static int followTag(android.app.Activity screen, String carId) {
        // position maps the car id to its adapter position, and row returns that row's view. An
        // untagged button gives a null tag, and unboxing null to int throws NullPointerException.
        ImageButton button = (ImageButton) CarListFlows.row(screen, CarListFlows.position(screen, carId))
                .findViewById(R.id.imageButtonAttention);
        return (Integer) button.getTag();
    }

    private static String dialogTitle() {
        // Takes Robolectric's latest AlertDialog and requires it to exist and be showing before
        // its title view is read.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.textViewDialogTitle)).getText().toString();
    }
}
