package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.auction.AuctionActivity;
import com.melteren.sellcars.app.login.Login;

import java.util.ArrayList;
import java.util.List;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** What a person does on the car-list screens, shared by the car-list tests. */
final class CarListFlows {

    final Application app;
    final CarSaleServer server;

    CarListFlows(Application app, CarSaleServer server) {
        this.app = app;
        this.server = server;
    }

    /** Logs in on the login screen with a seed account (password 123456). */
    void logIn(String account) throws Exception {
        Login login = AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", false));
        AppRunner.settle(500);
        ((EditText) login.findViewById(R.id.editTextUserName)).setText(account);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
        AppRunner.tap(login.findViewById(R.id.btnLogin));
        AppRunner.settle(1500);
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
        drainStarted();
    }

    /** Forgets the screens started so far. */
    void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // not part of the flow under test
        }
    }

    /** Runs the main looper with its clock moving in step with real time. */
    static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The session list of a kind ("10" accident cars, "20" used cars), as the home tiles open it. */
    AuctionActivity sessions(String kind) throws Exception {
        AuctionActivity screen = AppRunner.start(new Intent(app, AuctionActivity.class)
                .putExtra("paiMaiHuiLeiXing", kind));
        run(1500);
        return screen;
    }

    /** The controller of the car list opened last (to leave it and come back). */
    ActivityController<CarListV2> carList;

    /** Opens a session's cars with a tap on its row in the session list of its kind. */
    CarListV2 openSession(String kind, String title) throws Exception {
        AuctionActivity sessions = sessions(kind);
        RecyclerView rows = (RecyclerView) sessions.findViewById(R.id.recyclerview);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.txt_title_name);
            if (title.equals(name.getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull("no session " + title, row);
        AppRunner.tap(row);
        Intent next = AppRunner.nextStarted(app, 2000);
        assertNotNull(next);
        assertEquals(CarListV2.class.getName(), next.getComponent().getClassName());
        carList = Robolectric.buildActivity(CarListV2.class, next).setup();
        AppRunner.settle(1500);
        return carList.get();
    }

    /** Opens the search form with the session list's filter icon. */
    Screening openSearch(String kind) throws Exception {
        AuctionActivity sessions = sessions(kind);
        AppRunner.tap(sessions.findViewById(R.id.ll_right));
        Intent next = AppRunner.nextStarted(app, 2000);
        assertNotNull(next);
        assertEquals(Screening.class.getName(), next.getComponent().getClassName());
        Screening search = AppRunner.start(next);
        AppRunner.settle(1000);
        return search;
    }

    static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The cars the list shows, by id. */
    static List<String> ids(Activity screen) {
        ListView lv = list(screen);
        ListAdapter adapter = lv.getAdapter();
        List<String> out = new ArrayList<String>();
        if (adapter == null) {
            return out;
        }
        for (int i = lv.getHeaderViewsCount(); i < adapter.getCount() - lv.getFooterViewsCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof com.melteren.sellcars.model.CarInfoModel) {
                out.add(((com.melteren.sellcars.model.CarInfoModel) item).ID);
            } else if (item instanceof com.melteren.sellcars.model.TuijianCarInfoModel) {
                out.add(((com.melteren.sellcars.model.TuijianCarInfoModel) item).ID);
            } else if (item instanceof com.melteren.sellcars.model.MemberCarInfoModel) {
                out.add(((com.melteren.sellcars.model.MemberCarInfoModel) item).ID);
            } else if (item instanceof com.melteren.sellcars.model.CarPreferenceModel) {
                out.add(((com.melteren.sellcars.model.CarPreferenceModel) item).ID);
            }
        }
        return out;
    }

    /** The view of row position (0 = first car), as the list builds it. */
    static View row(Activity screen, int position) {
        ListView lv = list(screen);
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
    }

    /** The view of row position (0 = first car) as the list shows it, scrolled into view. */
    static View shownRow(Activity screen, int position) {
        ListView lv = list(screen);
        return shown(lv, position + lv.getHeaderViewsCount());
    }

    /** The list's view of item p as shown, scrolled into view. */
    static View shown(AbsListView lv, int p) {
        lv.setSelection(p);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list lays its rows out
        return lv.getChildAt(p - lv.getFirstVisiblePosition());
    }

    static int position(Activity screen, String carId) {
        int p = ids(screen).indexOf(carId);
        assertTrue("no row for " + carId, p >= 0);
        return p;
    }

    /** Taps the car's row. */
    static void tapRow(Activity screen, String carId) {
        AppRunner.tap(shownRow(screen, position(screen, carId)));
    }

    /** Taps the car's follow button. */
    static void tapFollow(Activity screen, String carId) {
        AppRunner.tap(shownRow(screen, position(screen, carId)).findViewById(R.id.imageButtonAttention));
    }

    /** Scrolls the list to its last row and lets it come to rest, as a fling to the end does. */
    static void scrollToEnd(Activity screen) {
        ListView lv = list(screen);
        AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
        int total = lv.getAdapter().getCount();
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        l.onScroll(lv, Math.max(0, total - 3), 3, total);
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull(v);
        AppRunner.tap(v);
    }

    /** Taps the field that opens the date picker under this tag and picks the day that many days ahead. */
    static void pickDay(android.support.v4.app.FragmentActivity screen, int id, String tag, int daysAhead) throws Exception {
        click(screen, id);
        AppRunner.settle(300);
        com.fourmob.datetimepicker.date.DatePickerDialog picker = (com.fourmob.datetimepicker.date.DatePickerDialog)
                screen.getSupportFragmentManager().findFragmentByTag(tag);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
        picker.onDayOfMonthSelected(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        AppRunner.tap(picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** In the open multi-choice dialog (MyDialog), ticks the choices with these labels and confirms. */
    static void choose(String... labels) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog open", dialog);
        ListView lv = (ListView) dialog.findViewById(R.id.listview);
        ListAdapter adapter = lv.getAdapter();
        for (String label : labels) {
            boolean found = false;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (label.equals(adapter.getItem(i))) {
                    AppRunner.tap(shown(lv, i).findViewById(R.id.item));
                    found = true;
                }
            }
            assertTrue("no choice " + label, found);
        }
        AppRunner.tap(dialog.findViewById(R.id.sure));
    }

    /**
     * On the A-Z picker that the caller started, ticks the places with these names and confirms;
     * hands the picker's answer back to the caller. Returns the picker.
     */
    PingyinCheckList pick(Activity caller, String... names) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("the picker was not opened", started);
        drainStarted();
        PingyinCheckList picker = AppRunner.start(parcelled(started.intent));
        for (String name : names) {
            CheckBox box = checkBox(picker, name);
            assertNotNull("no place " + name, box);
            AppRunner.tap(box); // ticks it; the picker reads it on 确定
        }
        click(picker, R.id.sure);
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                parcelled(shadowOf(picker).getResultIntent()));
        AppRunner.settle(300);
        return picker;
    }

    /**
     * The intent as the other screen receives it: extras go through a Parcel between screens, so
     * the lists they carry arrive as copies (Robolectric would hand over the very objects).
     */
    static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The first visible check box with this name on the picker. */
    static CheckBox checkBox(Activity picker, String name) {
        return find((ViewGroup) picker.getWindow().getDecorView(), name);
    }

    private static CheckBox find(ViewGroup group, String name) {
        if (group.getVisibility() != View.VISIBLE) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox && name.equals(((CheckBox) child).getText().toString())) {
                return (CheckBox) child;
            }
            if (child instanceof ViewGroup) {
                CheckBox found = find((ViewGroup) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
