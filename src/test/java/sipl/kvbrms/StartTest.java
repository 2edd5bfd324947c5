package sipl.kvbrms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import sipl.kvbrms.base.activities.SplashActivity;

/** Job 1: start and version check. */
public class StartTest extends AppTestBase {

    @Test
    public void splashShowsTheManifestVersion() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertEquals("App Version-1.0", ((TextView) splash.findViewById(R.id.txtAppVersion)).getText().toString());
    }
}
