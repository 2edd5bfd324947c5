/*
 * Checks that the manifest resolves an explicit intent to MainActivity, and that the opened
 * activity is a direct FlutterActivity subclass that does not finish itself.
 */
package sipl.kvbrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.android.FlutterActivity;

/** The Flutter screen, declared in the manifest, opens on the FlutterActivity stand-in. */
public class FlutterScreenTest extends AppTestBase {

    @Test
    public void mainActivityOpensOnFlutterActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(MainActivity.class.getName(), declared.activityInfo.name);
        Activity screen = open(MainActivity.class, intent);
        // Compares the direct superclass only, so any class placed between MainActivity and
        // FlutterActivity would fail this check.
        assertEquals(FlutterActivity.class, screen.getClass().getSuperclass());
        assertFalse(screen.isFinishing());
    }
}
