package com.melteren.sellcars;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): Robolectric creates the Application from the
 * manifest and opens the launcher; the app routes on by itself, and each screen that shows is written
 * as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = AppRunner.app();
        AppRunner.pointAt(System.getProperty("app.server", "http://127.0.0.1:9"));
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = AppRunner.launcher(app);
        for (int i = 1; next != null && i <= 10; i++) {
            Activity screen = AppRunner.start(next);
            AppRunner.settle(1500);
            File png = new File(dir, String.format("%02d-%s.png", i, screen.getClass().getSimpleName()));
            shoot(screen, png);
            System.out.println("screen " + i + ": " + screen.getClass().getName() + " -> " + png);
            next = AppRunner.nextStarted(app, 8000);
        }
    }

    private static void shoot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
