/*
 * Checks the launch path: on first run the launcher leads to the guide pager, finishing the guide
 * leads to Login, and a later launch goes straight to Login with isBegin set, so the guide being
 * seen is remembered between launches.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherShowsTheGuideOnFirstRunAndLoginOnceItWasSeen() throws Exception {
        Application app = AppRunner.app();
        assertTrue(app instanceof com.melteren.sellcars.application.Application);
        // No CarSaleServer is started here; pointAt only gives the app a server address before
        // launch.
        AppRunner.pointAt("http://127.0.0.1:9");

        AppRunner.start(AppRunner.launcher(app));
        // Up to ten seconds are allowed for the launcher to move on to the next screen.
        Intent next = AppRunner.nextStarted(app, 10000);
        assertEquals(NavigationHelper.class.getName(), next.getComponent().getClassName());

        NavigationHelper guide = AppRunner.start(next);
        ViewPager pager = guide.findViewById(R.id.pager);
        // Setting the last page stands for swiping through; btnFinish is tapped on that page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1); // swiped to the last page
        AppRunner.settle(500);
        AppRunner.tap(guide.findViewById(R.id.btnFinish));
        next = AppRunner.nextStarted(app, 5000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        AppRunner.start(AppRunner.launcher(app));
        next = AppRunner.nextStarted(app, 10000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // A launch that skips the guide sends isBegin true to Login.
        assertTrue(next.getBooleanExtra("isBegin", false));
    }
}
