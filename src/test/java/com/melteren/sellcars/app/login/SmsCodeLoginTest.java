/*
 * Drives the SMS-checked login of dealer2 through Robolectric against a local CarSaleServer that
 * is started for each test and stopped after it. loginUntilCodeScreen submits the login form,
 * checks that Login asked for Code, and keeps that request intent in codeRequest. requestSmsCode
 * answers the captcha dialog with the text the server reports for the screen's token.
 * finishWithCode types a code and feeds Code's result back to Login through codeRequest, so the
 * three must run in that order on the same Login. The tests read the issued code back from the
 * server, then finish either with it or with a wrong one.
 */
package com.melteren.sellcars.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.model.UserDBModel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import application.FrameApplication;

/**
 * Login of an account that the server wants checked by SMS on a new device (dealer2): Login hands
 * over to Code, which asks for the captcha, has the code sent and returns it to Login.
 * With -Dscreens.dir=DIR each screen is also written there as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmsCodeLoginTest {

    /**
     * The phone number under which the test reads dealer2's issued SMS code back from the server.
     */
    private static final String DEALER2_TEL = "13800000002";

    private CarSaleServer server;
    private Application app;
    /** The intent Login started Code with (for result). */
    private Intent codeRequest;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as dealer2 on the Login screen and follows it to the Code screen it opens. */
    private Code loginUntilCodeScreen(Login login) throws Exception {
        ((EditText) login.findViewById(R.id.editTextUserName)).setText("dealer2");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("123456");
        AppRunner.tap(login.findViewById(R.id.btnLogin));
        // The intent Login starts after the login request. It must open Code with ECode 1, or the
        // assertions below fail.
        Intent next = AppRunner.nextStarted(app, 5000);
        assertNotNull("Login opens the SMS code screen", next);
        assertEquals(Code.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ECode", 0));
        // Kept for finishWithCode, because Robolectric's receiveResult needs the intent Login
        // started Code with to find the request it answers.
        codeRequest = next;
        // Robolectric only records Login's startActivity, so the test starts Code itself from that
        // same intent.
        Code code = AppRunner.start(next);
        AppRunner.settle(300);
        return code;
    }

    /** Taps "获取验证码", reads the captcha picture (the server tells its text) and confirms it. */
    private void requestSmsCode(Code code) throws Exception {
        AppRunner.tap(code.findViewById(R.id.linearLayoutGetCode));
        Dialog dialog = waitForDialog();
        ImageView picture = (ImageView) dialog.findViewById(R.id.iv_yzm);
        assertTrue("the captcha picture is shown", picture.getDrawable() instanceof BitmapDrawable);
        // The captcha text comes from the test server, looked up by the token the screen received
        // with the picture; the picture's pixels are never read.
        String captcha = server.captchaCode(tokenOf(code));
        assertNotNull(captcha);
        shoot(code, "code-captcha");
        ((EditText) dialog.findViewById(R.id.et_yzm)).setText(captcha);
        AppRunner.tap(dialog.findViewById(R.id.tv_dialog_ok));
        // the countdown starts once GetTelCode answered with the code's id
        TextView countdown = (TextView) code.findViewById(R.id.codeTime);
        // Polls in short waits, at most 100 times, until the countdown shows text. The assertion
        // below includes the last toast, so a refused request shows up in the failure message.
        for (int i = 0; i < 100 && countdown.getText().length() == 0; i++) {
            AppRunner.settle(50);
        }
        assertTrue("GetTelCode answered (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                countdown.getText().length() > 0);
    }

    /** Types the SMS code, taps the finish button and hands Code's result back to Login. */
    private void finishWithCode(Login login, Code code, String sms, String shot) throws Exception {
        EditText field = (EditText) code.findViewById(R.id.editTextCode);
        // The field is given focus first, as a user's tap would, before the code is typed.
        tapInto(code, field);
        field.setText(sms);
        shoot(code, shot);
        AppRunner.tap(code.findViewById(R.id.btnCodeFinish));
        // In Robolectric, finish only marks Code as finishing. Its result code and intent are read
        // from the shadow and delivered to Login by hand.
        assertTrue(code.isFinishing());
        assertEquals(Code.RESULT_LOGIN, shadowOf(code).getResultCode());
        shadowOf(login).receiveResult(codeRequest, shadowOf(code).getResultCode(),
                shadowOf(code).getResultIntent());
    }

    @Test
    public void aNewDeviceIsCheckedBySmsCodeAndThenLogsIn() throws Exception {
        Login login = AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", false));
        AppRunner.settle(1500);
        Code code = loginUntilCodeScreen(login);
        assertEquals(View.GONE, code.findViewById(R.id.layout_TextTel).getVisibility());
        shoot(code, "code");

        requestSmsCode(code);
        // The code the server actually sent, so the correct one is typed.
        String sms = server.lastSmsCode(DEALER2_TEL);
        assertNotNull("the server issued an SMS code for dealer2's phone", sms);

        finishWithCode(login, code, sms, "code-filled");
        // Login finishes only after handling the result and its own follow-up request, so this
        // polls up to 100 times before checking.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            AppRunner.settle(50);
        }
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
        assertNotNull(com.melteren.sellcars.application.Application.getSession());
        assertTrue(login.isFinishing());
        UserDBModel saved = FrameApplication.getInstance().getDB().findFirst(UserDBModel.class);
        assertEquals("dealer2", saved.UserName);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndAnEmptyOneIsCaught() throws Exception {
        Login login = AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", false));
        AppRunner.settle(1500);
        Code code = loginUntilCodeScreen(login);
        requestSmsCode(code);
        String sms = server.lastSmsCode(DEALER2_TEL);
        assertNotNull(sms);

        // nothing typed: the screen's own check
        EditText field = (EditText) code.findViewById(R.id.editTextCode);
        // With nothing typed, Code sets an error on the field and stays open without giving a
        // result.
        tapInto(code, field);
        AppRunner.tap(code.findViewById(R.id.btnCodeFinish));
        assertNotNull(field.getError());
        assertFalse(code.isFinishing());

        // Picks a six-digit code certain to differ from the real one: a real 000000 gives 111111,
        // and any other code gives 000000.
        String wrong = sms.equals("000000") ? "111111" : "000000";
        finishWithCode(login, code, wrong, "code-wrong");
        // A wrong code makes Login open Code again instead of finishing, and no user record is
        // saved.
        Intent again = AppRunner.nextStarted(app, 5000);
        assertNotNull("Login asks for the code again", again);
        assertEquals(Code.class.getName(), again.getComponent().getClassName());
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(com.melteren.sellcars.application.Application.ISLOGIN);
        assertFalse(login.isFinishing());
        assertNull(FrameApplication.getInstance().getDB().findFirst(UserDBModel.class));
    }

    // ------------------------------------------------------------------ helpers

    /** Tapping a field focuses it (Robolectric's activity reports that focus only when told). */
    private static void tapInto(Activity screen, EditText field) {
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
    }

    /**
     * Takes the newest dialog only once it is showing and holds the captcha field et_yzm, so a
     * showing dialog without that field is passed over. It gives up after 100 waits.
     */
    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.et_yzm) != null) {
                return d;
            }
            AppRunner.settle(50);
        }
        throw new AssertionError("no captcha dialog");
    }

    /** The "token" header that came with the captcha picture the screen shows. */
    private static String tokenOf(Activity screen) throws Exception {
        // getDeclaredField looks only in the screen's own class, not its superclasses. If
        // picCodeToken is renamed, this fails with NoSuchFieldException.
        Field f = screen.getClass().getDeclaredField("picCodeToken");
        f.setAccessible(true);
        return (String) f.get(screen);
    }

    private static void shoot(Activity activity, String name) throws Exception {
        // Without the screens.dir system property, nothing is drawn or written.
        String dir = System.getProperty("screens.dir");
        if (dir == null) {
            return;
        }
        // delayed view work (the loading shade's fade) runs before the picture is taken
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        new File(dir).mkdirs();
        View root = activity.getWindow().getDecorView().getRootView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each side is at least 1 pixel, so createBitmap does not throw for a view that was never
        // laid out and still has width or height 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog has its own window, so it is painted over the activity. First comes a black
        // shade at alpha 0x80, then the dialog's decor view, centred: a 720-wide bitmap and a
        // 600-wide dialog shift it right by 60.
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
