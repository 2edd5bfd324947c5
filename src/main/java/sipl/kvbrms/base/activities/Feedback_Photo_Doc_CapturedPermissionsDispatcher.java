/*
 * Routes the gallery-browse and image-capture actions of Feedback_Photo_Doc_Captured through a
 * runtime permission check. Each ...WithPermissionCheck method runs the action at once when the
 * permissions are already held. Otherwise it asks the system for them under its own request code.
 * The activity must forward its permission result to onRequestPermissionsResult, which uses that
 * code to either run the action or call the activity's denied or never-ask handler. The gallery
 * flow keeps its pending request in a static field, so a granted result can replay the caller's
 * requestCode and a rationale dialog can proceed or cancel it.
 */
package sipl.kvbrms.base.activities;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class Feedback_Photo_Doc_CapturedPermissionsDispatcher {

    /**
     * Codes 6 and 7 must stay distinct, because onRequestPermissionsResult tells the two flows
     * apart only by this value.
     */
    private static final int REQUEST_BROWSEPICFROMGALLERY = 6;

    private static final String[] PERMISSION_BROWSEPICFROMGALLERY = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_CAPTUREIMAGE = 7;

    private static final String[] PERMISSION_CAPTUREIMAGE = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds at most one pending gallery request between asking and the result. A second call
     * before the result overwrites the first.
     */
    private static GrantableRequest PENDING_BROWSEPICFROMGALLERY;

    private Feedback_Photo_Doc_CapturedPermissionsDispatcher() {
    }

    /**
     * Unlike the gallery flow, there is no rationale step and nothing is stored, because
     * captureImage takes no argument that needs replaying.
     */
    static void captureImageWithPermissionCheck(Feedback_Photo_Doc_Captured target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREIMAGE)) {
            target.captureImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREIMAGE, REQUEST_CAPTUREIMAGE);
        }
    }

    /**
     * There are three outcomes: with the permission held, the action runs now; when a rationale is
     * due, the request is stored and handed to the activity's rationale UI; otherwise it is stored
     * and the system dialog opens.
     */
    static void browsePicFromGalleryWithPermissionCheck(Feedback_Photo_Doc_Captured target, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_BROWSEPICFROMGALLERY)) {
            target.browsePicFromGallery(requestCode);
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_BROWSEPICFROMGALLERY)) {
            PENDING_BROWSEPICFROMGALLERY = new Feedback_Photo_Doc_CapturedBrowsePicFromGalleryPermissionRequest(target, requestCode);
            target.showRationaleForBrowsePic(PENDING_BROWSEPICFROMGALLERY);
        } else {
            // The request is stored even without a rationale, so that grant() can later pass the
            // same requestCode to browsePicFromGallery.
            PENDING_BROWSEPICFROMGALLERY = new Feedback_Photo_Doc_CapturedBrowsePicFromGalleryPermissionRequest(target, requestCode);
            ActivityCompat.requestPermissions(target, PERMISSION_BROWSEPICFROMGALLERY, REQUEST_BROWSEPICFROMGALLERY);
        }
    }

    static void onRequestPermissionsResult(Feedback_Photo_Doc_Captured target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_BROWSEPICFROMGALLERY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_BROWSEPICFROMGALLERY != null) {
                        PENDING_BROWSEPICFROMGALLERY.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_BROWSEPICFROMGALLERY)) {
                    target.showNeverAskForBrowsePic();
                } else {
                    target.showDeniedForBrowsePic();
                }
                // Cleared after every gallery result, whatever the outcome, so a later result
                // cannot replay an old request.
                PENDING_BROWSEPICFROMGALLERY = null;
                break;
            case REQUEST_CAPTUREIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.captureImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREIMAGE)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This GrantableRequest is held while a gallery permission is pending. proceed re-asks the
     * system, cancel reports a denial, and grant runs the gallery action with the saved
     * requestCode.
     */
    private static final class Feedback_Photo_Doc_CapturedBrowsePicFromGalleryPermissionRequest implements GrantableRequest {

        /**
         * A weak reference, so the request held in the static field does not keep a finished
         * activity alive. Each callback returns silently once the activity is gone.
         */
        private final WeakReference<Feedback_Photo_Doc_Captured> weakTarget;

        private final int requestCode;

        private Feedback_Photo_Doc_CapturedBrowsePicFromGalleryPermissionRequest(Feedback_Photo_Doc_Captured target, int requestCode) {
            this.weakTarget = new WeakReference<Feedback_Photo_Doc_Captured>(target);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            Feedback_Photo_Doc_Captured target = weakTarget.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, PERMISSION_BROWSEPICFROMGALLERY, REQUEST_BROWSEPICFROMGALLERY);
        }

        @Override
        public void cancel() {
            Feedback_Photo_Doc_Captured target = weakTarget.get();
            if (target == null)
                return;
            target.showDeniedForBrowsePic();
        }

        @Override
        public void grant() {
            Feedback_Photo_Doc_Captured target = weakTarget.get();
            if (target == null)
                return;
            target.browsePicFromGallery(requestCode);
        }
    }
}
