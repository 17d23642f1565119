/*
 * Tests of account jobs against a fresh local server for each test: a password reset by SMS, a
 * password change followed by logout, checks on the change form, an app update, and a session that
 * has expired. setUp resets app state and starts the server, and tearDown stops it. The helpers
 * open the login screen, type into fields by id, read the latest dialog and assert which screen
 * the app opens next. Server helpers such as captchaCode, lastSmsCode, setLatestVersion and
 * expireSessions supply what a person would read, or change the data on the server side.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.AppUpdateDBModel;
import com.melteren.sellcars.model.UserDBModel;

import application.FrameApplication;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Account jobs: reset a forgotten password, change it and log out, update the app, expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A new server is made in each setUp so that changed passwords and versions never carry over
     * between tests.
     */
    private CarSaleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Login login() throws Exception {
        // The settle lets the calls the screen makes when it opens, such as the version check,
        // answer before fields are typed.
        Login screen = AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", false));
        AppRunner.settle(1500);
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The two-second settle waits for the login answer; callers check ISLOGIN or the next started
     * screen afterwards.
     */
    private static void logIn(Login screen, String account, String pwd) throws Exception {
        type(screen, R.id.editTextUserName, account);
        type(screen, R.id.editTextPassword, pwd);
        AppRunner.tap(screen.findViewById(R.id.btnLogin));
        AppRunner.settle(2000);
    }

    /** A view of the dialog on screen (the app's own alert layout), or null when none shows. */
    private static View dialogView(int id) {
        // getLatestDialog still returns a dialog that has been dismissed, so the isShowing check
        // keeps a closed one from being read. The null lets tests assert that no dialog is up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    private <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent next = AppRunner.nextStarted(app, 5000);
        // nextStarted gives null on timeout, so a screen that never starts fails here with a
        // NullPointerException instead of the equality message.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppRunner.start(next);
    }

    private void changePwd(ChangePwd screen, String old, String pwd, String confirm) throws Exception {
        type(screen, R.id.editTextOldPwd, old);
        type(screen, R.id.editTextNewPwd, pwd);
        type(screen, R.id.editTextConfirm, confirm);
        AppRunner.tap(screen.findViewById(R.id.btnConfirm));
        AppRunner.settle(1500);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
        Login login = login();
        AppRunner.tap(login.findViewById(R.id.linearLayoutForgetPwd));
        FindPwd find = next(FindPwd.class);
        AppRunner.settle(1500);
        // the person reads the captcha picture that the screen loaded
        String token = ReflectionHelpers.getField(find, "picCodeToken");
        type(find, R.id.editTextPhone, "13800000001");
        type(find, R.id.et_pic_code, server.captchaCode(token));
        AppRunner.tap(find.findViewById(R.id.tv_right));
        AppRunner.settle(1500);
        assertEquals(View.VISIBLE, find.findViewById(R.id.linearLayoutStep2).getVisibility());
        // The number is masked, keeping the first three and last two digits: "13800000001" shows
        // as "138******01".
        assertEquals("138******01", ((TextView) find.findViewById(R.id.textViewPhone)).getText().toString());

        type(find, R.id.editTextVerificationCode, server.lastSmsCode("13800000001"));
        type(find, R.id.editTextPwd, "654321");
        type(find, R.id.editTextConfirmPwd, "654321");
        AppRunner.tap(find.findViewById(R.id.tv_right));
        AppRunner.settle(1500);
        // The reset screen closes itself on success; the Login screen under it is still alive, so
        // logIn reuses it with the new password.
        assertTrue(find.isFinishing());
        assertEquals(find.getString(R.string.login_find_pwd_succeed), ShadowToast.getTextOfLatestToast());

        logIn(login, "dealer1", "654321");
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
    }

    @Test
    public void thePasswordIsChangedAndLogoutGoesBackToLogin() throws Exception {
        logIn(login(), "dealer1", "123456");
        // Set is started directly after the login; its rows are then used through taps.
        Set set = AppRunner.start(new Intent(app, Set.class));
        AppRunner.tap(set.findViewById(R.id.LinearLayoutChangePwd));
        ChangePwd change = next(ChangePwd.class);
        changePwd(change, "123456", "abcdef", "abcdef");
        assertTrue(change.isFinishing());
        assertEquals(change.getString(R.string.change_pwd_succeed), ShadowToast.getTextOfLatestToast());

        AppRunner.tap(set.findViewById(R.id.btnExit));
        AppRunner.tap(dialogView(R.id.btnDialogPositiveButton));
        Intent splash = AppRunner.nextStarted(app, 3000);
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        // The logout is expected to restart the splash with the boolean extra "ext" set to true.
        assertTrue(splash.getBooleanExtra("ext", false));
        assertNull(com.melteren.sellcars.application.Application.getUserID());
        // Logout must clear both the user id in memory and the stored user row; otherwise the
        // splash would not lead to Login.
        assertNull(FrameApplication.getInstance().getDB().findFirst(UserDBModel.class));
        AppRunner.start(splash);
        Intent next = AppRunner.nextStarted(app, 8000);
        // The guide shows only on what the app takes for a first start, so it is finished by a
        // call and the following start is read.
        if (NavigationHelper.class.getName().equals(next.getComponent().getClassName())) {
            ((NavigationHelper) AppRunner.start(next)).finishNavigation(); // the guide of a first start
            next = AppRunner.nextStarted(app, 5000);
        }
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        Login again = AppRunner.start(next);
        AppRunner.settle(1500);
        logIn(again, "dealer1", "abcdef");
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
    }

    @Test
    public void mismatchedNewPasswordsAreCaughtAndAWrongOldOneIsRefused() throws Exception {
        logIn(login(), "dealer1", "123456");
        ChangePwd change = AppRunner.start(new Intent(app, ChangePwd.class));
        changePwd(change, "123456", "abcdef", "abcxyz");
        // A mismatch is caught on the form itself: the error sits on the confirm field and no
        // toast appears, which shows that no server answer came.
        assertEquals(change.getString(R.string.change_pwd_error_confirm_pwd),
                ((EditText) change.findViewById(R.id.editTextConfirm)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A wrong old password does reach the server, whose message shows as a toast while the
        // screen stays open.
        changePwd(change, "wrong1", "abcdef", "abcdef");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        login(); // the seed's version is this build's: no update dialog, the start goes on
        assertNull(dialogView(R.id.btnDialogPositiveButton));

        // After the server's version is raised, the next Login start is expected to offer the
        // update in the app's own dialog.
        server.setLatestVersion("1.0.0.2", 2, "修复了若干问题");
        login();
        assertEquals("检查到新版本:1.0.0.2", ((TextView) dialogView(R.id.textViewDialogTitle)).getText().toString());
        Button update = (Button) dialogView(R.id.btnDialogPositiveButton);
        assertEquals("马上更新", update.getText().toString());
        AppRunner.tap(update);
        AppUpdate screen = next(AppUpdate.class);

        // AppUpdate downloads the package and then starts the installer, which is the next
        // recorded start.
        Intent install = AppRunner.nextStarted(app, 5000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.melteren.sellcars.fileprovider", install.getData().getAuthority());
        // The flags are a bit mask, so only the read-grant bit is tested and other flags may be
        // set.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnInstall).getVisibility());
        // the app's FileProvider hands the installer the downloaded package
        File apk = new File(FrameApplication.getInstance().getDB().findFirst(AppUpdateDBModel.class).path);
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Opening the file as a ZIP and finding the server's version.txt entry shows that the
        // bytes served are the ones saved.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("version.txt"));
        }
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() throws Exception {
        logIn(login(), "dealer1", "123456");
        Set set = AppRunner.start(new Intent(app, Set.class));
        // Sessions expire after Set is open, so the password change is the first call the server
        // refuses.
        server.expireSessions("dealer1");
        AppRunner.tap(set.findViewById(R.id.LinearLayoutChangePwd));
        ChangePwd change = next(ChangePwd.class);
        changePwd(change, "123456", "abcdef", "abcdef");
        assertEquals("身份验证失败", ((TextView) dialogView(R.id.textViewDialogTitle)).getText().toString());

        AppRunner.tap(dialogView(R.id.btnDialogPositiveButton));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The app answers the failure by scheduling an alarm whose PendingIntent restarts Login,
        // then ends its screens and kills the process.
        ShadowPendingIntent restart = shadowOf(alarms.getNextScheduledAlarm().operation);
        assertEquals(Login.class.getName(), restart.getSavedIntent().getComponent().getClassName());
        assertTrue(restart.isImmutable()); // Android 12+ refuses it otherwise
        assertTrue(set.isFinishing());
        assertTrue(change.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
