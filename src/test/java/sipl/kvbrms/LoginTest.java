/*
 * Drives the login screen reached from the splash, as the user would, against the test server:
 * filling both fields, clicking the login button, then checking the activity that was started, the
 * alert dialogs, the toasts and the stored login. loginOnline is the shared first step: it stores
 * a successful login, and the offline tests depend on that before they cut the network with
 * offline.
 */
package sipl.kvbrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sipl.kvbrms.base.activities.DashBoardActivity;
import sipl.kvbrms.base.activities.LoginActivity;
import sipl.kvbrms.base.activities.SplashActivity;
import sipl.kvbrms.base.sqlite.DatabaseHandlerSelect;

/** Jobs 2 and 3: login online and offline, from the launcher. */
public class LoginTest extends AppTestBase {

    /**
     * Only works when the splash routes to the login screen, as it does with no saved login;
     * otherwise the cast fails.
     */
    static LoginActivity loginScreen() throws Exception {
        return (LoginActivity) follow(open(SplashActivity.class, new Intent()));
    }

    static void type(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.txtUserId)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Presses OK on the newest dialog and then drains the main looper so its click handler
     * finishes before the next input.
     */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clearing the active network info makes the app see no connection for the rest of the test.
     */
    static void offline() {
        shadowOf((ConnectivityManager) StartTest.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Logs REC001 in online and leaves the dashboard started. */
    static void loginOnline() throws Exception {
        LoginActivity login = loginScreen();
        type(login, "rec001", "pass123");
        assertEquals(DashBoardActivity.class.getName(), StartTest.nextOf(login));
    }

    @Test
    public void rightCodeAndPasswordStoreTheRecruiterAndOpenTheDashboard() throws Exception {
        loginOnline();
        Context app = StartTest.app();
        // The value kept under EncryptPass in the "Pass" preferences is one that checkLoginDetail
        // accepts for REC001.
        assertTrue(new DatabaseHandlerSelect(app).checkLoginDetail("REC001", app.getSharedPreferences("Pass", 0).getString("EncryptPass", "")));
        assertEquals("Asha Patil", app.getSharedPreferences("Login", 0).getString("RecruiterName", ""));
        assertTrue(app.getSharedPreferences("Login", 0).getBoolean("Initialized", false));
        // None of the stored "Pass" values may contain the plain password.
        assertFalse(app.getSharedPreferences("Pass", 0).getAll().toString().contains("pass123"));
        // Once a login is stored, a fresh splash goes straight to the dashboard.
        assertEquals(DashBoardActivity.class.getName(), StartTest.nextOf(open(SplashActivity.class, new Intent())));
        // The user field is filled from the stored code, REC001, not from the lowercase text that
        // was typed.
        assertEquals("REC001", ((EditText) open(LoginActivity.class, new Intent()).findViewById(R.id.txtUserId)).getText().toString());
    }

    @Test
    public void wrongPasswordInactiveRecruiterAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = loginScreen();
        type(login, "REC001", "wrong");
        assertEquals("Alert!", shadowOf(dialogWith("Invalid User ID or Password.")).getTitle());
        ok();
        type(login, "REC009", "pass999");
        assertEquals("Alert!", shadowOf(dialogWith("REC009 is inactive")).getTitle());
        ok();
        // Empty fields give a toast, not a dialog, and the screen stays open.
        type(login, "", "pass123");
        assertEquals("Please Enter User ID!", ShadowToast.getTextOfLatestToast());
        type(login, "REC001", "");
        assertEquals("Please Enter Password!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // With the server stopped the request fails, the error dialog appears and the progress
        // indicator must close.
        server.stop();
        type(login, "REC001", "pass123");
        dialogWith("NoConnectionError");
        waitForProgressClosed(login);
    }

    @Test
    public void offlineTheSamePasswordOpensTheDashboard() throws Exception {
        loginOnline();
        offline();
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, "REC001", "pass123");
        assertEquals(DashBoardActivity.class.getName(), StartTest.nextOf(login));
    }

    @Test
    public void offlineAnotherPasswordAsksForTheNetwork() throws Exception {
        loginOnline();
        offline();
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Offline, the password check is case sensitive: PASS123 does not match the stored
        // pass123, so the app asks for a network and stays on the login screen.
        type(login, "REC001", "PASS123");
        dialogWith("Please Check Internet Connection!");
        assertFalse(login.isFinishing());
    }
}
