/*
 * Runs startGPS on the activity only once all three permissions in PERMISSION_STARTGPS are held.
 * startGPSWithPermissionCheck either calls it directly, asks the activity to show a rationale, or
 * requests the permissions. onRequestPermissionsResult, fed from the activity, calls startGPS when
 * every result is granted. The rationale's request object holds the activity weakly, so a pending
 * dialog does not keep a destroyed activity in memory.
 */
package sipl.kvbrms.base.activities;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

  /**
   * Request code matched in onRequestPermissionsResult.
   */
  private static final int REQUEST_STARTGPS = 8;

  private static final String[] PERMISSION_STARTGPS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void startGPSWithPermissionCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTGPS)) {
      target.startGPS();
    } else {
      // True when the system suggests explaining the request, typically after an earlier denial.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTGPS)) {
        target.showRationaleForLocation(new SplashActivityStartGPSPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTGPS, REQUEST_STARTGPS);
      }
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTGPS:
        // Any denied result leaves GPS unstarted, and nothing else is called here.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startGPS();
        }
        break;
      default:
        break;
    }
  }

  private static final class SplashActivityStartGPSPermissionRequest implements PermissionRequest {
    /**
     * Weak so that the rationale dialog does not keep the activity alive.
     */
    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityStartGPSPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      // Does nothing if the activity has already been collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTGPS, REQUEST_STARTGPS);
    }

    /**
     * Cancel does nothing here; the DENY handler in the activity finishes it.
     */
    @Override
    public void cancel() {
    }
  }
}
