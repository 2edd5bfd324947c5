/*
 * Starts whichever activity the manifest lists as the launcher and then follows the app by itself,
 * printing a text snapshot of each new screen state until nothing changes for three seconds. Each
 * pass of the loop drains the main looper, opens any activity the current one has started, and
 * builds a snapshot from the window's texts, a showing dialog and the latest toast.
 */
package sipl.kvbrms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the launcher activity under Robolectric against the replacement API server, as far as the app
 * goes by itself, and prints each screen it reaches (not a test: surefire does not run this class).
 */
public class StartApp extends AppTestBase {

    /**
     * Exits with 0 only when the run has no failures, after printing the trace of each failure.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Reads the launch intent from the package manager, so the first screen is whatever the
        // manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("sipl.kvbrms");
        Activity current = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        String last = "";
        long quietSince = System.currentTimeMillis();
        // The three-second window restarts at each new snapshot, so the run ends only after 3000
        // ms with no visible change.
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Follows only explicit intents; an intent without a component is not opened.
                current = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
            String screen = "== " + current.getClass().getSimpleName() + "\n" + texts(current.getWindow().getDecorView());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                screen += "dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + "\n";
            }
            // The latest toast stays set until another replaces it, so it remains in each snapshot
            // after it appears.
            if (ShadowToast.getLatestToast() != null) screen += "toast: " + ShadowToast.getTextOfLatestToast() + "\n";
            // Prints only a snapshot that differs from the previous one, which keeps repeated idle
            // passes quiet.
            if (!screen.equals(last)) {
                System.out.print(screen);
                last = screen;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }
}
