package sipl.kvbrms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import rmsapi.RmsApiServer;
import sipl.kvbrms.base.activities.LoginActivity;

/** Starts the replacement API server for each test and drives the app's screens under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected RmsApiServer server;

    @Before
    public void startServer() throws Exception {
        server = RmsApiServer.start(0);
        System.setProperty("rms.api", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (Volley answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next intent the given activity started; waits for it. */
    public static Intent started(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Opens the activity that the given one started next; waits for the start. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = started(from);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /**
     * Logs REC001 in on the real login screen, opens the dashboard it starts and waits for its master
     * sync, so that no answer of it reaches the dashboard of a later test through the static dialog.
     */
    public static Activity loginToDashboard() throws Exception {
        Activity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.txtUserId)).setText("rec001");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("pass123");
        login.findViewById(R.id.btnLogin).performClick();
        Activity dash = follow(login);
        waitForProgressClosed(dash);
        return dash;
    }

    /** The progress dialog the activity showed. */
    public static Dialog progress(Activity owner) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (((ContextWrapper) d.getContext()).getBaseContext() == owner && !(d instanceof AlertDialog)) return d;
        }
        return null;
    }

    public static void waitForProgressClosed(final Activity owner) throws Exception {
        assertTrue(progress(owner) != null);
        waitFor(() -> !progress(owner).isShowing());
    }

    /** Waits for a shown dialog whose title or message contains the text. */
    public static AlertDialog dialogWith(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && (String.valueOf(shadowOf(d).getTitle()).contains(text)
                        || String.valueOf(shadowOf(d).getMessage()).contains(text));
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
