/*
 * Walks the app from its launcher screen to a logged-in home screen and keeps a PNG of every
 * screen on the way. Each round starts the pending intent, lets it run for two seconds and shoots
 * it. On the guide it pages to the end and taps finish; on the first home screen it logs in with a
 * seed account and stops. Otherwise it waits up to eight seconds for the app to open the next
 * screen. The loop also ends after twelve shots, and the shared counter numbers the file names in
 * order.
 */
package com.melteren.sellcars;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.app.MainV3;
import com.melteren.sellcars.app.NavigationHelper;
import com.melteren.sellcars.app.login.Login;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run). It starts the server replacement, then
 * Robolectric creates the Application from the manifest and opens the launcher; the app routes on by
 * itself, and where the app waits for a person (the guide's last page, the login form) this runner does
 * what a person would. Each screen that shows is written as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Counts the PNGs written so far; it numbers the files and caps the loop, since every round
     * writes at least one.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = AppRunner.app();
        CarSaleServer server = AppRunner.startServer();
        System.out.println("server replacement: " + server.getBaseUrl());
        Intent next = AppRunner.launcher(app);
        boolean loggedIn = false;
        while (next != null && shots < 12) {
            Activity screen = AppRunner.start(next);
            AppRunner.settle(2000);
            shoot(screen, "");
            if (screen instanceof NavigationHelper) {
                ViewPager pager = screen.findViewById(R.id.pager);
                // Jumps straight to the last page, count - 1, where the test expects btnFinish to
                // be shown with a size so that tap() accepts it.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                AppRunner.settle(500);
                shoot(screen, "-last-page");
                AppRunner.tap(screen.findViewById(R.id.btnFinish));
            } else if (screen instanceof MainV3 && !loggedIn) {
                // a guest who wants to bid logs in with a seed account
                loggedIn = true;
                // Login is started directly rather than through a tap on the home screen, so the
                // run does not depend on which home control leads there.
                Login login = AppRunner.start(new Intent(app, Login.class));
                AppRunner.settle(1500);
                ((EditText) login.findViewById(R.id.editTextUserName)).setText("dealer1");
                ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
                shoot(login, "-filled");
                AppRunner.tap(login.findViewById(R.id.btnLogin));
                AppRunner.settle(3000);
                // A new home screen is built after the login, so its picture shows the logged-in
                // state; the break then ends the walk.
                MainV3 home = AppRunner.start(new Intent(app, MainV3.class));
                AppRunner.settle(3000);
                shoot(home, "-logged-in");
                break;
            }
            // A null here, when nothing starts within eight seconds, ends the loop.
            next = AppRunner.nextStarted(app, 8000);
        }
        server.stop();
    }

    private void shoot(Activity activity, String suffix) throws Exception {
        // The counter is raised before formatting, so the first file is "01-…"; the third shot of
        // Login with "-filled" gives "03-Login-filled".
        String name = String.format("%02d-%s%s", ++shots, activity.getClass().getSimpleName(), suffix);
        System.out.println("screen: " + activity.getClass().getName() + " -> " + AppRunner.shoot(activity, name));
    }
}
