package com.melteren.sellcars.application;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric runs it (Robolectric picks a "Test" class of the manifest's
 * application by name): native libraries can't be loaded here, so SoLoader runs in its test mode
 * before the app starts Fresco.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
