/*
 * Checks the Login screen with Robolectric against a local CarSaleServer that is started before
 * each test and stopped after it. login starts the screen with its isBegin extra and waits; type
 * fills in the form and taps the button. Each test then reads the outcome from four places: the
 * app's static login flag and session, whether Login is finishing, the next started screen, and
 * the first UserDBModel in the database. The tests cover a password login, the start-up path for a
 * guest and for a saved auto-login user, and the refusal of an empty or wrong password.
 */
package com.melteren.sellcars.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.MainV3;
import com.melteren.sellcars.model.UserDBModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import application.FrameApplication;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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

    /**
     * With true, Login chooses the next screen by itself, as the second test shows; with false, it
     * stays on the form for typing.
     */
    private Login login(boolean begin) throws Exception {
        Login screen = AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", begin));
        AppRunner.settle(1500);
        return screen;
    }

    /**
     * The caller does its own waiting after this, because an empty field is caught on the spot
     * with no request made.
     */
    private void type(Login screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.editTextUserName)).setText(account);
        ((EditText) screen.findViewById(R.id.editTextPassword)).setText(password);
        AppRunner.tap(screen.findViewById(R.id.btnLogin));
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        Login screen = login(false);
        type(screen, "dealer1", "123456");
        AppRunner.settle(2000);
        // The login state sits in static fields of the app's own Application class, not in the
        // android.app.Application held in app, hence the full name.
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
        assertNotNull(com.melteren.sellcars.application.Application.getSession());
        assertTrue(screen.isFinishing());
        // A form login stores the account with auto-login on, the same kind of record the second
        // test saves by hand.
        UserDBModel saved = FrameApplication.getInstance().getDB().findFirst(UserDBModel.class);
        assertEquals("dealer1", saved.UserName);
        assertTrue(saved.IsAutoLogin);
    }

    @Test
    public void theSavedUserLogsInAgainByItselfAndAGuestGoesHome() throws Exception {
        Login guest = login(true);
        Intent home = AppRunner.nextStarted(app, 5000);
        assertEquals(MainV3.class.getName(), home.getComponent().getClassName());
        assertFalse(com.melteren.sellcars.application.Application.ISLOGIN);
        assertTrue(guest.isFinishing());

        // With this record saved, the next isBegin start finds a user and logs in without the
        // form.
        UserDBModel user = new UserDBModel();
        user.UserName = "dealer1";
        user.UserPwd = "123456";
        user.IsAutoLogin = true;
        FrameApplication.getInstance().getDB().save(user);
        login(true);
        home = AppRunner.nextStarted(app, 5000);
        assertEquals(MainV3.class.getName(), home.getComponent().getClassName());
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnEmptyFieldIsCaught() throws Exception {
        Login screen = login(false);
        type(screen, "dealer1", "");
        assertNotNull(((EditText) screen.findViewById(R.id.editTextPassword)).getError());

        // The same screen is used again; a refused password leaves Login open with no login flag,
        // and a toast reports it.
        type(screen, "dealer1", "wrong");
        AppRunner.settle(2000);
        assertFalse(screen.isFinishing());
        assertFalse(com.melteren.sellcars.application.Application.ISLOGIN);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
