/*
 * Drives the search screen Screening against a seeded server that every test starts and stops for
 * itself, both as dealer1 and as a guest. Each test opens the search for a session kind, then sets
 * brand, place, keyword, special filter or years. It submits and checks the car ids the result
 * screen lists, in order. A screen opened for a result is started from its intent, confirmed, and
 * its result handed back after passing through CarListFlows.parcelled. The results are then
 * sorted, scrolled to their end, filtered again and followed from.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.ui.HotWordsView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching and filtering cars across the open sessions of a kind (Screening, opened from the
 * session list's filter icon), with the A-Z place picker, the special filter and the multi-choice
 * dialogs, and the results (CarListV2ForSearch) with their sort, filters and follow button.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAcrossSessionsTest {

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

    @Test
    public void brandAndPlaceNarrowTheResultsWhichSortAndEnd() throws Exception {
        flows.logIn("dealer1");
        Screening search = openSearch("10");
        CarListFlows.click(search, R.id.LinearLayoutBrand);
        CarListFlows.choose("大众", "宝马", "本田");
        // The brands show as 大众,本田,宝马, not in the order they were chosen.
        assertEquals("大众,本田,宝马", CarListFlows.text(search, R.id.textViewBrand));

        // the places of the plates, grouped A-Z by pinyin
        CarListFlows.click(search, R.id.LinearLayoutSuozaidi);
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        PingyinCheckList picker = AppRunner.start(CarListFlows.parcelled(started.intent));
        assertEquals("车牌所在地", CarListFlows.text(picker, R.id.tv_title));
        // Seeded plate places: two under B and one under S; the A group is gone and there are no
        // hot words.
        assertEquals(2, shownIn(picker, R.id.layout_B, R.id.layout_check_B));
        assertEquals(1, shownIn(picker, R.id.layout_S, R.id.layout_check_S));
        assertEquals(View.GONE, picker.findViewById(R.id.layout_A).getVisibility());
        assertEquals(0, ((HotWordsView) picker.findViewById(R.id.layout_check_Word)).getChildCount());
        // The picker is closed and the started queue drained, so the second tap on the place row
        // is checked alone; this time two places are picked.
        picker.finish();
        flows.drainStarted();
        CarListFlows.click(search, R.id.LinearLayoutSuozaidi);
        flows.pick(search, "北京市", "保定");
        assertEquals("北京市,保定", CarListFlows.text(search, R.id.textViewSuozaidi));

        CarListV2ForSearch results = submit(search);
        assertEquals("车辆列表", CarListFlows.text(results, R.id.tv_title));
        // Results reached from a search show the sort bar but not the screening bar.
        assertEquals(View.VISIBLE, results.findViewById(R.id.ll_sort).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.ll_screen).getVisibility());
        // Brand and place together keep three cars, in id order.
        assertEquals(Arrays.asList("CAR-0001", "CAR-0003", "CAR-0004"), CarListFlows.ids(results));

        // sort by start price (highest first)
        CarListFlows.click(results, R.id.LinearLayoutMoRenPaiXu);
        AppRunner.settle(800);
        ListView sorts = (ListView) results.findViewById(R.id.listViewFiltrate);
        assertEquals(View.VISIBLE, results.findViewById(R.id.LinearLayoutFiltrateContent).getVisibility());
        // The sort row is found by its label, not by a fixed position.
        int p = sortPosition(sorts, "起拍价");
        AppRunner.tap(CarListFlows.shown(sorts, p));
        AppRunner.settle(800);
        // Picking a sort closes the dropdown.
        assertEquals(View.GONE, results.findViewById(R.id.LinearLayoutFiltrate).getVisibility());
        assertEquals(Arrays.asList("CAR-0004", "CAR-0001", "CAR-0003"), CarListFlows.ids(results));

        // the end of the list: asked once more, nothing added
        CarListFlows.scrollToEnd(results);
        AppRunner.settle(800);
        // Scrolling to the end shows car_list_info_str7 and adds nothing; the count stays at 3.
        assertEquals(results.getString(R.string.car_list_info_str7), ShadowToast.getTextOfLatestToast());
        assertEquals(3, CarListFlows.ids(results).size());

        // the results' own filter: one accident type
        CarListFlows.click(results, R.id.LinearLayoutShaiXuan);
        CarListFlows.click(results, R.id.LinearLayoutType);
        CarListFlows.choose("水淹");
        CarListFlows.click(results, R.id.btnSubmit);
        AppRunner.settle(800);
        // Of the three, only CAR-0003 matches 水淹.
        assertEquals(Arrays.asList("CAR-0003"), CarListFlows.ids(results));

        // following from the results
        CarListFlows.tapFollow(results, "CAR-0003");
        AppRunner.settle(800);
        // Logged in, following shows car_info_str26.
        assertEquals(results.getString(R.string.car_info_str26), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordAndSpecialFiltersNarrowTheResults() throws Exception {
        flows.logIn("dealer1");
        Screening search = openSearch("10");
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("丰田");
        // The keyword alone narrows kind "10" to CAR-0002.
        assertEquals(Arrays.asList("CAR-0002"), CarListFlows.ids(submit(search)));

        // priority cars only
        search = openSearch("10");
        special(search, R.id.ll_yxp);
        assertEquals("优先拍", CarListFlows.text(search, R.id.textViewTsSx));
        assertEquals(Arrays.asList("CAR-0001", "CAR-0004"), CarListFlows.ids(submit(search)));

        // trade-in cars of the second-hand sessions
        search = openSearch("20");
        special(search, R.id.ll_zhc);
        assertEquals("置换车", CarListFlows.text(search, R.id.textViewTsSx));
        assertEquals(Arrays.asList("CAR-0005"), CarListFlows.ids(submit(search)));
    }

    @Test
    public void wrongYearsAreRefusedAndASearchWithoutMatchesShowsNoCars() throws Exception {
        // No log-in in this test, so it runs as a guest throughout.
        Screening search = openSearch("10");
        ((AbstractWheel) search.findViewById(R.id.DateFrom)).setCurrentItem(101);
        CarListFlows.click(search, R.id.btnSubmit);
        assertEquals(search.getString(R.string.screening_error_str4), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // as a guest: the search still runs; nothing matches
        search = openSearch("10");
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("没有这种车");
        CarListV2ForSearch results = submit(search);
        // The result list is present but empty.
        assertEquals(Collections.emptyList(), CarListFlows.ids(results));

        // a guest sees the cars, and logs in to follow one
        search = openSearch("10");
        results = submit(search);
        // With no filters, all four cars of kind "10" appear.
        assertEquals(4, CarListFlows.ids(results).size());
        CarListFlows.tapFollow(results, "CAR-0001");
        // A guest's follow tap starts Login instead of following.
        Intent next = AppRunner.nextStarted(app, 1000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private Screening openSearch(String kind) throws Exception {
        Screening search = flows.openSearch(kind);
        // The title 筛选 confirms that each opening landed on the search screen.
        assertEquals("筛选", CarListFlows.text(search, R.id.tv_title));
        return search;
    }

    /** Taps the search button; returns the results screen it starts, loaded. */
    private CarListV2ForSearch submit(Screening search) throws Exception {
        CarListFlows.click(search, R.id.btnSubmit);
        Intent next = AppRunner.nextStarted(app, 1000);
        // Null when the submit was refused, which is reported as "no results screen".
        assertNotNull("no results screen", next);
        assertEquals(CarListV2ForSearch.class.getName(), next.getComponent().getClassName());
        CarListV2ForSearch results = AppRunner.start(next);
        AppRunner.settle(1500);
        return results;
    }

    /** Opens the special filter, ticks one row and confirms; hands the answer back. */
    private void special(Screening search, int row) throws Exception {
        CarListFlows.click(search, R.id.LinearLayoutTsSx);
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertNotNull(started);
        // Drained after the result request is read from the search screen.
        flows.drainStarted();
        SpecialChooseActivity choose = AppRunner.start(CarListFlows.parcelled(started.intent));
        assertEquals("特殊筛选", CarListFlows.text(choose, R.id.tv_title));
        CarListFlows.click(choose, row);
        CarListFlows.click(choose, R.id.tv_confirm);
        assertTrue(choose.isFinishing());
        // The result intent passes through parcelled before it is handed back, as the start intent
        // did.
        shadowOf(search).receiveResult(started.intent, shadowOf(choose).getResultCode(),
                CarListFlows.parcelled(shadowOf(choose).getResultIntent()));
    }

    /** How many places the picker shows in one letter's group (0 when the group is hidden). */
    private static int shownIn(PingyinCheckList picker, int group, int boxes) {
        // Any visibility other than VISIBLE counts as hidden and gives 0.
        if (picker.findViewById(group).getVisibility() != View.VISIBLE) {
            return 0;
        }
        return ((HotWordsView) picker.findViewById(boxes)).getChildCount();
    }

    private static int sortPosition(ListView sorts, String label) {
        // Builds each row with getView and compares its textViewTitle to label; the test fails if
        // none matches.
        for (int i = 0; i < sorts.getAdapter().getCount(); i++) {
            View row = sorts.getAdapter().getView(i, null, sorts);
            if (label.equals(((TextView) row.findViewById(R.id.textViewTitle)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no sort " + label);
    }
}
