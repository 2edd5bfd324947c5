/*
 * Checks what the splash screen does on start: shows the app version, clears stale attendance,
 * routes by the stored login, reacts to the version and app type the test server reports, and
 * handles the device being offline or having GPS off. Each case opens a fresh SplashActivity after
 * setting preferences, server fields or system shadows, and reads the result through nextOf,
 * dialogs, toasts and isFinishing.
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
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import sipl.kvbrms.base.activities.DashBoardActivity;
import sipl.kvbrms.base.activities.LoginActivity;
import sipl.kvbrms.base.activities.SplashActivity;

/** Start and version check. */
public class StartTest extends AppTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity the splash started, once it has started one. */
    static String nextOf(Activity from) throws Exception {
        Intent next = started(from);
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void startRoutesByTheSavedLoginAfterACurrentVersion() throws Exception {
        // An attendance entry with an old date must be removed by the splash, as the check after
        // opening shows.
        app().getSharedPreferences("Attendance", 0).edit().putString("AttendacesDate", "2001-01-01").putString("Attendaces", "In").commit();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertEquals("App Version-1.0", ((TextView) splash.findViewById(R.id.txtAppVersion)).getText().toString());
        assertFalse(app().getSharedPreferences("Attendance", 0).contains("Attendaces"));
        assertEquals(LoginActivity.class.getName(), nextOf(splash));
        assertTrue(splash.isFinishing());

        // With the Initialized flag set, the next splash routes to the dashboard instead of the
        // login screen.
        app().getSharedPreferences("Login", 0).edit().putBoolean("Initialized", true).commit();
        assertEquals(DashBoardActivity.class.getName(), nextOf(open(SplashActivity.class, new Intent())));
    }

    @Test
    public void outdatedVersionOpensTheStoreAndUnknownTypeCloses() throws Exception {
        // The server reports version 2.0 while the app shows 1.0, so the splash shows an alert
        // naming 2.0, and its OK button opens the store page and finishes the splash.
        server.currentVersion = "2.0";
        SplashActivity splash = open(SplashActivity.class, new Intent());
        AlertDialog alert = dialogWith("Alert!");
        assertTrue(shadowOf(alert).getMessage().toString().contains("2.0"));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=sipl.kvbrms", nextOf(splash));
        assertTrue(splash.isFinishing());

        // An unknown app type gives the "Device unauthorized" dialog; its OK button closes the
        // splash without starting another screen, and waitFor polls until the activity is
        // finishing.
        server.appType = "OTHER";
        splash = open(SplashActivity.class, new Intent());
        dialogWith("Device unauthorized").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final SplashActivity closing = splash;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return closing.isFinishing();
            }
        });
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineStartWarnsAndRoutes() throws Exception {
        // Even with no network the splash still routes to the login screen, after a toast.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextOf(splash));
        assertEquals("Please check internet connection and try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsOffAsksForTheSettingsAndClosesWhenCancelled() throws Exception {
        // With GPS off the splash asks for the location settings with a result request; a
        // cancelled result gives a toast and finishes the splash.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        final SplashActivity splash = open(SplashActivity.class, new Intent());
        final ShadowActivity shadow = shadowOf(splash);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("GPS is OFF!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
