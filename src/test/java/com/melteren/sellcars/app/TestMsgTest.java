/*
 * Covers the debug message screen reached from Login: a send before the service connects fails,
 * tapping button1 connects it to the server's hub, and a later send succeeds and shows the text
 * echoed back. The server is started per test, and tearDown stops it and then runs the app on for
 * a moment.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The debug message screen: the AIDL service connects to the hub, sends, and shows the echo. */
@RunWith(RobolectricTestRunner.class)
public class TestMsgTest {

    private CarSaleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The settle after stop lets the app's service see the hub go away while the app is still
        // running.
        AppRunner.settle(500); // the service sees the hub go while the app still runs
    }

    @Test
    public void aMessageGoesThroughTheHubAndItsEchoShows() throws Exception {
        Login login = AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", false));
        AppRunner.settle(1000);
        // Tapping textViewIP on Login is what opens the TestMsg screen.
        AppRunner.tap(login.findViewById(R.id.textViewIP));
        Intent next = AppRunner.nextStarted(app, 3000);
        assertEquals(TestMsg.class.getName(), next.getComponent().getClassName());
        TestMsg screen = AppRunner.start(next);
        AppRunner.settle(500);

        ((EditText) screen.findViewById(R.id.editText2)).setText("你好，拍车");
        AppRunner.tap(screen.findViewById(R.id.button2));
        AppRunner.settle(300);
        // Before button1 is tapped the service has no connection, so sending gives 发送失败.
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast()); // not connected yet

        AppRunner.tap(screen.findViewById(R.id.button1));
        // The main looper's clock is moved three seconds, the delay before the service connects;
        // the settle then lets the connection finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the service connects after 3 s
        AppRunner.settle(1500);
        // Exactly one client on the hub shows the connection was made once.
        assertEquals(1, server.hubClientCount());

        AppRunner.tap(screen.findViewById(R.id.button2));
        AppRunner.settle(1500);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        String echo = ((EditText) screen.findViewById(R.id.editText3)).getText().toString();
        // The echo text is also the failure message, so a mismatch prints what came back.
        assertTrue(echo, echo.contains("你好，拍车"));
    }
}
