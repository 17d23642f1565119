/*
 * Drives the auction module's filter screen under Robolectric against a local car-sale server
 * started fresh for each test. setUp logs dealer5 in and enters the module. The helpers build the
 * filter screen from intent extras, tap labels by their visible text, and open a picker from a
 * tap. They then hand the picker's result back to the filter and read the car ids a
 * personal-tailor list shows. The first test builds and saves a four-part filter through three
 * pickers. The second checks an empty plate choice, a plain filter's returned options and an
 * unknown tailor id.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.activity.auction.CWCarPlateAddressChoiceActivity;
import com.beldetor.business.aution.activity.auction.CWWinVehicleActivity;
import com.beldetor.business.aution.activity.common.CWCommonFilterActivity;
import com.beldetor.business.aution.activity.common.CWCommonFilterSelectCityActivity;
import com.beldetor.business.aution.activity.common.CWHotBrandChoiceActivity;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.entity.common.CWCommonFilter;
import com.beldetor.business.aution.entity.common.CWCommonFilterType;
import com.melteren.sellcars.AppRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The auction module's personal-tailor filter and the cars it brings (on a screen tall enough for its groups). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ModuleFilterTest {

    /**
     * Started in setUp and stopped in tearDown, so every test talks to its own server instance.
     */
    private CarSaleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        // dealer5 enters the module from the used-car sessions (see AuctionModuleEntryTest)
        CarListFlows flows = new CarListFlows(app, server);
        flows.logIn("dealer5");
        AppRunner.tap(flows.sessions("20").findViewById(com.melteren.sellcars.R.id.ll_user_car));
        // The module entry must start a new screen within 3000; if it doesn't, setUp fails before
        // any test body runs.
        assertNotNull(AppRunner.nextStarted(app, 3000));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The filter screen as a caller starts it (its extras): for a new personal tailor, or a plain filter. */
    private CWCommonFilterActivity filterScreen(boolean isPrivate, int... types) throws Exception {
        ArrayList<CWCommonFilterType> filterTypes = new ArrayList<CWCommonFilterType>();
        for (int type : types) {
            // One entry per requested type, in the order given; only the SALE_PRICE entry gets
            // true as its third constructor argument, and the other flags stay false.
            filterTypes.add(new CWCommonFilterType(type, false, type == CWCommonFilterType.SALE_PRICE, false));
        }
        return AppRunner.start(new Intent(app, CWCommonFilterActivity.class)
                .putExtra("filterType", filterTypes).putExtra("isPrivate", isPrivate));
    }

    /** Taps the first shown text on the screen (its nearest clickable parent). */
    private static void tap(Activity screen, String text) throws Exception {
        // The search is depth-first from the decor view, so the first visible TextView whose whole
        // text equals the label wins, even if another copy appears later.
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        // The matched label is often a plain TextView inside a clickable row, so the loop climbs
        // parents until it reaches the one that has a click listener, and that view is tapped.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        AppRunner.tap(view);
        // Lets the tap's follow-up work run before the caller reads the screen again.
        CarListFlows.run(300);
    }

    private static View find(View view, String text) {
        // A view that isn't VISIBLE prunes its whole subtree, so labels on hidden panels or gone
        // pages are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // the cast only runs on ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the picker the tap starts, lets it choose, and hands its result back to the filter. */
    private Activity pick(CWCommonFilterActivity filter, String tapText, Class<?> picker) throws Exception {
        // The tap must start exactly the expected picker class; the intent passes through
        // CarListFlows.parcelled before the picker is started from it.
        tap(filter, tapText);
        Intent next = shadowOf(filter).getNextStartedActivity();
        // back relies on the same start also being recorded as a start for a result, so the filter
        // must open its pickers with startActivityForResult.
        assertEquals(picker.getName(), next.getComponent().getClassName());
        Activity screen = AppRunner.start(CarListFlows.parcelled(next));
        CarListFlows.run(1000);
        return screen;
    }

    private static void back(CWCommonFilterActivity filter, Activity picker) throws InterruptedException {
        // The picker must already have finished itself (after its 确定) before its result code and
        // intent are delivered to the filter's onActivityResult, matched to the original request
        // intent.
        assertTrue(picker.isFinishing());
        shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), CarListFlows.parcelled(shadowOf(picker).getResultIntent()));
        CarListFlows.run(500);
    }

    /** The personal-tailor car list ("type" 3) of a saved filter ("objId"). */
    private List<Integer> tailorCars(int tailorId) throws Exception {
        // Type 3 selects the personal-tailor list, and objId names the saved filter whose cars it
        // loads.
        CWWinVehicleActivity list = AppRunner.start(new Intent(app, CWWinVehicleActivity.class)
                .putExtra("type", 3).putExtra("objId", tailorId));
        CarListFlows.run(1500);
        List<Integer> ids = new ArrayList<Integer>();
        CWVehicleAdapter rows = (CWVehicleAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        for (Object car : rows.getItems()) {
            // Every adapter item is read as a CWASCarGetPageListComplete, and only its auction
            // item id is kept; a refused list leaves the adapter empty and this returns an empty
            // list.
            ids.add(((CWASCarGetPageListComplete) car).getAuctionItemID());
        }
        return ids;
    }

    @Test
    public void aSavedFilterBringsTheCarsThatMatchIt() throws Exception {
        CWCommonFilterActivity filter = filterScreen(true, CWCommonFilterType.CAR_BRAND, CWCommonFilterType.SALE_PRICE,
                CWCommonFilterType.CAR_PLATE, CWCommonFilterType.CITY);
        // The price option is tapped directly on the filter screen, because SALE_PRICE is built
        // inline, while brand, plate and city each go through a picker.
        tap(filter, "10万以下");
        // brand 大众 (any series)
        Activity brands = pick(filter, "品牌", CWHotBrandChoiceActivity.class);
        tap(brands, "大众");
        tap(brands, "确定");
        back(filter, brands);
        // plates of 北京市 (京)
        Activity plates = pick(filter, "+ 添加车牌", CWCarPlateAddressChoiceActivity.class);
        tap(plates, "京");
        tap(plates, "北京市");
        tap(plates, "确定");
        back(filter, plates);
        // The plate shows on the filter as province letter plus city text joined, here 京 and 北京市
        // giving 京北京市.
        assertNotNull(find(filter.getWindow().getDecorView(), "京北京市"));
        // standing in 北京市: all the cities of the sessions' cars are chosen at first (全国)
        Activity cities = pick(filter, "+ 添加城市", CWCommonFilterSelectCityActivity.class);
        tap(cities, "全国");
        GridView grid = (GridView) cities.findViewById(R.id.gridView);
        // The 北京市 cell is found by its text inside the grid, and the grid maps it to an adapter
        // position; CarListFlows.shown turns that position into a view, which is tapped directly
        // instead of through tap().
        AppRunner.tap(CarListFlows.shown(grid, grid.getPositionForView(find(grid, "北京市"))));
        tap(cities, "确定");
        back(filter, cities);
        assertNotNull(find(filter.getWindow().getDecorView(), "北京市"));

        AppRunner.tap(filter.findViewById(R.id.tvOk));
        CarListFlows.run(1500);
        // Saving a private filter closes the screen with RESULT_OK; the saved filter is then read
        // back only through its car list.
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // the first filter saved gets id 6001: of the 大众 up for auction (CAR-0001, 0005, 0008) it holds the one with a Beijing plate
        assertEquals(Arrays.asList(1), tailorCars(6001));
    }

    @Test
    public void thePickersAndTheListCheckWhatTheyAreGiven() throws Exception {
        // the plate picker wants a plate before it confirms
        CWCommonFilterActivity plain = filterScreen(false, CWCommonFilterType.CAR_MODEL, CWCommonFilterType.CAR_PLATE,
                CWCommonFilterType.CAR_LEVEL);
        // The plate picker is confirmed with nothing chosen; it must stay open and show the toast
        // as worded.
        Activity plates = pick(plain, "+ 添加车牌", CWCarPlateAddressChoiceActivity.class);
        tap(plates, "确定");
        assertFalse(plates.isFinishing());
        assertEquals("你没有选择任何品牌或车系！", ShadowToast.getTextOfLatestToast());
        // without the private flag the screen hands the chosen options back to its caller (car types
        // from the module's dictionary)
        tap(plain, "SUV");
        tap(plain, "B");
        // With isPrivate false, OK returns the choices in the result intent instead of saving
        // them; the assertion expects them in the order SUV then B.
        AppRunner.tap(plain.findViewById(R.id.tvOk));
        List<String> chosen = new ArrayList<String>();
        // filterSelected is read as a Serializable list whose items are CWCommonFilter, and each
        // one is reduced to its title.
        for (Object f : (List<?>) shadowOf(plain).getResultIntent().getSerializableExtra("filterSelected")) {
            chosen.add(((CWCommonFilter) f).getTitle());
        }
        assertEquals(Arrays.asList("SUV", "B"), chosen);
        // the list of a filter the dealer has not saved is refused with the server's message
        assertEquals(new ArrayList<Integer>(), tailorCars(6001));
        assertEquals("私人定制不存在", ShadowToast.getTextOfLatestToast());
    }
}
