/*
 * Static helpers that let Robolectric tests use the app the way a person would. A test calls app()
 * first to reset process-wide state, then startServer() (or pointAt) so every host the app and its
 * auction module read goes to a local CarSaleServer. It then starts a screen with start() and
 * follows the screens the app opens through nextStarted(). settle() and nextStarted() both pump
 * the one shared main looper while background calls to the server report back, tap() refuses views
 * a person could not reach, and shoot() writes the drawn window as a PNG. Stopping the server is
 * left to the caller.
 */
package com.melteren.sellcars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import application.HttpUrl;
import carsale.server.CarSaleServer;

import java.io.File;

/** Drives the app as a person would under Robolectric: starts screens and follows where they go. */
public final class AppRunner {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private AppRunner() {
    }

    /** The application that Robolectric created from the manifest, with the permissions the user allows. */
    public static Application app() {
        // Robolectric gives back the same Application within a test; the grants go on its shadow,
        // so the app's permission checks pass without a system dialog.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE");
        // Robolectric keeps static fields between tests: each test starts as a fresh process would
        com.melteren.sellcars.application.Application.ISLOGIN = false;
        com.melteren.sellcars.application.Application.clearUserInfo();
        com.beldetor.business.aution.utils.AccountUtils.saveAccount(null, null);
        // the device's native libraries (the module's image pipeline loads them): none under Robolectric
        com.facebook.soloader.SoLoader.setInTestMode();
        // FileProviders keep the folders of the first test that used them; each test has its own
        clearCache(android.support.v4.content.FileProvider.class);
        clearCache(com.yanzhenjie.permission.FileProvider.class);
        return app;
    }

    /**
     * Empties the private static map "sCache" of a provider class, found by reflection, so path
     * roots cached under an earlier test's folders are built again.
     */
    private static void clearCache(Class<?> provider) {
        try {
            java.lang.reflect.Field cache = provider.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once, with the cause attached, instead of making
            // every caller declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Points the app's server settings at this machine (a closed port unless a server is given). */
    public static void pointAt(String baseUrl) {
        HttpUrl.setHttpWebsite(baseUrl);
        HttpUrl.setImgWebsite(baseUrl + "/HttpService/ShowImage/");
        com.melteren.sellcars.application.Application.webUrl = baseUrl + "/";
        // the SignalR base that Base/GetSignalRServiceUrl would give; AppService reads it too
        com.melteren.sellcars.tools.SharePreferHelper.setStringValues("SignalrUrl", baseUrl);
        // the auction module's JSON calls, its shared data service and H5 pages, its images
        com.beldetor.business.aution.utils.PublicInitDataUtils.setHosts(baseUrl + "/AuctionCoreSDKApi/", baseUrl, baseUrl + "/AuctionCoreSDK/");
        com.beldetor.business.aution.utils.PublicInitDataUtils.setImageHost(baseUrl + "/HttpService/ShowImage/");
        com.beldetor.business.aution.utils.PublicInitDataUtils.setWebSocketUrl(baseUrl.replace("http", "ws") + "/AuctionCoreSDKApi/ws");
        com.beldetor.business.aution.utils.PublicInitDataUtils.MAP_HOST = baseUrl + "/";
    }

    /** Starts the server replacement on a free port of this machine and points the app at it. */
    public static CarSaleServer startServer() throws java.io.IOException {
        // Port 0 lets the server take any free port, and getBaseUrl then carries that port. The
        // seed path is relative, so the run must start in the project folder.
        CarSaleServer server = new CarSaleServer(new File("stubs/server/seed.json")).start(0);
        pointAt(server.getBaseUrl());
        return server;
    }

    public static Intent launcher(Application app) {
        // Resolves the manifest's MAIN/LAUNCHER activity of this package; the platform answers
        // null when there is none.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, or getComponent() is null and this line throws. The
        // cast is unchecked, so a caller expecting the wrong screen type fails with
        // ClassCastException where it uses the result.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the screen through create, start and resume and makes it visible, so its
        // views have sizes before tap() checks them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the app starts another screen, or the time runs out (then null). */
    public static Intent nextStarted(Application app, long timeoutMs) throws InterruptedException {
        // The deadline is wall-clock time. Each round runs everything queued on the main looper,
        // then takes the oldest recorded start. Each start is handed out once because
        // getNextStartedActivity removes it; 8000 ms gives about 160 rounds.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The pause gives the app's worker threads time to get the server's answer and post it
            // to the main looper.
            Thread.sleep(50);
        }
        return null;
    }

    /** Taps a view as a person would: it fails unless the view is shown with a width and a height. */
    public static void tap(View view) {
        // a person sees the screen as last drawn: let the pending layout pass run first
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // The message uses the resource entry name, such as "btnLogin", when the view has an id,
        // and the view's toString otherwise.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        // isShown is false unless the view and all its ancestors are visible and attached; a zero
        // width or height means layout never gave the view room.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a person can't tap " + name + ": shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight());
        }
        // a list's row that takes no clicks of its own is tapped as the list does: its item listener answers
        if (view.getParent() instanceof android.widget.AdapterView && !view.isClickable()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int p = list.getPositionForView(view);
            // performItemClick returns false when the list has no item-click listener, so a row
            // nothing answers fails the test.
            if (!list.performItemClick(view, p, list.getItemIdAtPosition(p))) {
                throw new AssertionError("row " + p + " of " + list + " does nothing when tapped");
            }
            return;
        }
        // a check box ticks without a listener of its own; any other view must answer the tap
        if (!view.performClick() && !(view instanceof android.widget.Checkable)) {
            throw new AssertionError(name + " does nothing when tapped");
        }
    }

    /** Draws the screen as a device would show it into target/screens/NAME.png. */
    public static File shoot(Activity activity, String name) throws java.io.IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap rejects a zero size, which a window not yet laid out has, so such a screen
        // comes out as a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens", name + ".png");
        // The folder is made if needed; the stream below throws if it still cannot be opened.
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Runs the main looper for a while, so that background work can report back. */
    public static void settle(long ms) throws InterruptedException {
        // Unlike nextStarted, this never takes starts out of the queue, so screens opened
        // meanwhile are still there for a later nextStarted.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
