/*
 * Robolectric tests of the employee document screen, opened from the dashboard: searching a code,
 * listing and viewing that employee's documents, and the upload screen. The upload screen adds or
 * replaces a document from a picked file or a camera photo, then starts the employee screen again.
 * Picker serves the picker authority, naming each URI by its last path segment, while pick
 * registers the bytes a read of that URI returns. shoot makes the camera intent resolvable and
 * writes a real JPEG where the screen asked the photo to go. FileProvider's cached folders are
 * cleared before each test.
 */
package sipl.kvbrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import sipl.kvbrms.base.activities.DashBoardActivity;
import sipl.kvbrms.base.activities.EmpolyeeUpdateDocumentActivity;

/** Jobs 9-11: employee documents, uploading a new one, replacing one. */
@Config(qualifiers = "h1200dp")
public class EmployeeDocumentTest extends AppTestBase {

    /** The file picker's provider: content://picker/<name> has the display name name. */
    public static class Picker extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query gets one row whatever the projection, with the URI's last segment as
         * DISPLAY_NAME, the shape UriUtils.getPathFromUri reads as the file name.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the dashboard, waits for its master sync, opens the employee screen and searches code. */
    private Activity employeeScreen(String code) throws Exception {
        Robolectric.setupContentProvider(Picker.class, "picker");
        // Adds camera and storage permissions to the location and phone ones the base class
        // grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final DashBoardActivity dash = open(DashBoardActivity.class, new Intent());
        // Three requisition codes in the list are the sign used here that the sync has ended.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) dash.findViewById(R.id.listJobRequisitionCode)).getAdapter().getCount() == 3;
            }
        });
        dash.findViewById(R.id.btnEmployeeDocument).performClick();
        Activity screen = follow(dash);
        search(screen, code);
        return screen;
    }

    private static void search(final Activity screen, final String code) throws Exception {
        ((EditText) screen.findViewById(R.id.txtUpdateEmp)).setText(code);
        screen.findViewById(R.id.btnSearchCode).performClick();
        // An empty code stops at a toast, so there is no name line to wait for.
        if (code.isEmpty()) return;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The name line shows the code in brackets once that code's answer has arrived,
                // which tells it apart from the previous employee.
                return texts(screen.findViewById(R.id.txtEmpNameUpdate)).contains("[" + code + "]");
            }
        });
    }

    /** The document list once it holds count rows. */
    private static ListView rows(final Activity screen, final int count) throws Exception {
        final ListView list = screen.findViewById(R.id.feedbackDocumentsList);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Counts laid-out children, not adapter items, so it waits until the list is shown
                // with exactly count rows.
                return list.isShown() && list.getChildCount() == count;
            }
        });
        return list;
    }

    /** Browse on the upload screen, answered by the picker with the named file. */
    private static void pick(Activity upload, String name) throws Exception {
        Uri uri = Uri.parse("content://picker/" + name);
        // Any read of this URI returns the text content of followed by the name.
        shadowOf(upload.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(("content of " + name).getBytes()));
        upload.findViewById(R.id.imgbtnDocBrowseFile).performClick();
        // Browse starts a picker intent; receiveResult answers that same intent with the URI, as a
        // picker app would.
        shadowOf(upload).receiveResult(started(upload), Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Save, answer the "Status" dialog with ok, and the employee screen that opens. */
    private static Activity save(Activity upload, String message) throws Exception {
        upload.findViewById(R.id.imgSaveDocuments).performClick();
        dialogWith(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The OK on the status dialog makes the upload screen start the employee screen, which
        // follow opens.
        return follow(upload);
    }

    @Test
    public void showsTheEmployeeAndTheDocuments() throws Exception {
        Activity screen = employeeScreen("EMP1001");
        ListView list = rows(screen, 3);
        // Labels and values are separate views, so texts puts each on its own line.
        assertTrue(texts(screen.findViewById(R.id.llEmpDetails)).contains("Kiran Joshi[EMP1001]\nDOB: \n12-05-1990\nEmail: \nkiran.joshi@mail.example"));
        assertTrue(texts(list).startsWith("Identity Proof\nAadhaar Card\nEducation\nDegree Certificate\n"));

        // The first document is an image shown full size in a dialog, loaded asynchronously.
        list.getChildAt(0).findViewById(R.id.imgViewImage).performClick();
        final ImageView[] image = new ImageView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                image[0] = d == null || !d.isShowing() ? null : (ImageView) d.findViewById(R.id.fullimage);
                return image[0] != null;
            }
        });
        assertNotNull(image[0].getDrawable());

        // The second is a PDF opened in a viewer by its server URL.
        list.getChildAt(1).findViewById(R.id.imgViewImage).performClick();
        Intent viewer = started(screen);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getDataString().endsWith("/files/doc.pdf"));

        search(screen, "EMP1002");
        assertTrue(texts(screen.findViewById(R.id.llEmpDetails)).contains("Sunita Rao[EMP1002]\nDOB: \n03-11-1988\nEmail: \nNA"));
        // The list is hidden once EMP1002's details replace the previous employee's.
        assertTrue(!screen.findViewById(R.id.feedbackDocumentsList).isShown());
    }

    @Test
    public void unknownAndEmptyCode() throws Exception {
        // An empty code only raises a toast; search returns without waiting.
        Activity screen = employeeScreen("");
        assertEquals("Enter employee code", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.txtUpdateEmp)).setText("EMP9999");
        screen.findViewById(R.id.btnSearchCode).performClick();
        // An unknown code is answered with a dialog rather than a toast.
        dialogWith("Invaild Employee Code");
    }

    @Test
    public void uploadsAPickedFileAndAPhoto() throws Exception {
        // Add document sends the employee id that the document answer (the list) brings.
        Activity screen = employeeScreen("EMP1003");
        // Adding must wait for this list answer before the upload screen opens.
        rows(screen, 1);
        screen.findViewById(R.id.btncapture2).performClick();
        Activity upload = follow(screen);
        ((Spinner) upload.findViewById(R.id.spndocument)).setSelection(2);
        // Idling lets the type selection load its sub types before one is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) upload.findViewById(R.id.spnSubdocument)).setSelection(1);

        pick(upload, "offer.pdf");
        assertEquals("offer.pdf", ((TextView) upload.findViewById(R.id.txname)).getText().toString());
        assertEquals(R.drawable.ic_pdf_56dp, shadowOf(((ImageView) upload.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        // A second pick replaces the first: the name and the icon follow the new file, pdf giving
        // ic_pdf_56dp and docx ic_word.
        pick(upload, "letter.docx");
        assertEquals("letter.docx", ((TextView) upload.findViewById(R.id.txname)).getText().toString());
        assertEquals(R.drawable.ic_word, shadowOf(((ImageView) upload.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        screen = save(upload, "Document uploaded successfully.");
        // The new document is listed after the one EMP1003 already had.
        assertTrue(texts(rows(screen, 2)).endsWith("Address Proof\nElectricity Bill\n"));

        screen.findViewById(R.id.btncapture2).performClick();
        upload = follow(screen);
        ((Spinner) upload.findViewById(R.id.spndocument)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) upload.findViewById(R.id.spnSubdocument)).setSelection(2);
        shoot(upload);
        ImageView preview = upload.findViewById(R.id.capturedImage);
        // The captured photo is decoded into the preview.
        assertTrue(preview.isShown() && preview.getDrawable() != null);
        screen = save(upload, "Document uploaded successfully.");
        // The photo document joins the list last, making three rows.
        assertTrue(texts(rows(screen, 3)).endsWith("Address Proof\nElectricity Bill\nIdentity Proof\nPAN Card\n"));
    }

    @Test
    public void needsTypeAndSubType() throws Exception {
        Activity screen = employeeScreen("EMP1002");
        screen.findViewById(R.id.btncapture2).performClick();
        Activity upload = follow(screen);
        upload.findViewById(R.id.imgSaveDocuments).performClick();
        // Save checks the document type first and the sub type second, with a toast for each.
        assertEquals("Please select document type", ShadowToast.getTextOfLatestToast());
        ((Spinner) upload.findViewById(R.id.spndocument)).setSelection(1);
        // Idling lets the chosen type load its sub types before the second save.
        shadowOf(Looper.getMainLooper()).idle();
        upload.findViewById(R.id.imgSaveDocuments).performClick();
        assertEquals("Please select sub document type", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.imgCancelDocuments).performClick();
        // Cancel finishes the upload screen without starting another.
        assertTrue(upload.isFinishing());
    }

    @Test
    public void replacesTheEditedDocument() throws Exception {
        Activity screen = employeeScreen("EMP1003");
        // The edit icon starts the upload screen filled with that document's values.
        rows(screen, 1).getChildAt(0).findViewById(R.id.imgEditImage).performClick();
        Activity upload = follow(screen);
        // Idling lets the preselected type load its sub types, so both spinners can show the
        // document's values.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Address Proof", ((Spinner) upload.findViewById(R.id.spndocument)).getSelectedItem());
        assertEquals("Rent Agreement", ((Spinner) upload.findViewById(R.id.spnSubdocument)).getSelectedItem());
        pick(upload, "lease.pdf");
        // Saving an edit replaces the document: the list keeps one row and its file is now the
        // server's new PDF.
        screen = save(upload, "Document updated successfully.");
        rows(screen, 1).getChildAt(0).findViewById(R.id.imgViewImage).performClick();
        assertTrue(started(screen).getDataString().endsWith("/files/E203-9004.pdf"));
    }

    /** FileProvider keeps the folders of the first test that used it; each test has its own. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // Reflection reaches FileProvider's private static map; clearing it makes the next lookup
        // read this test's folders instead of an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The upload screen for a new document of the employee shown, first type and sub type chosen. */
    private static Activity upload(Activity screen) throws Exception {
        screen.findViewById(R.id.btncapture2).performClick();
        Activity upload = follow(screen);
        ((Spinner) upload.findViewById(R.id.spndocument)).setSelection(1);
        // Idling lets the type's sub types load before position 1 is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) upload.findViewById(R.id.spnSubdocument)).setSelection(1);
        return upload;
    }

    /** Camera on the upload screen (a device has one, and storage mounted), answered with a photo. */
    private static void shoot(Activity upload) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so the screen finds one to start.
        shadowOf(upload.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        upload.findViewById(R.id.btnPhotoReg).performClick();
        Intent capture = started(upload);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The EXTRA_OUTPUT path begins with /pictures; removing that prefix maps it back under the
        // external Pictures folder where the screen expects the photo.
        File photo = new File(upload.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getPath().replaceFirst("^/pictures", ""));
        // Writes a real 1600x1200 JPEG with javax.imageio so the screen can decode and preview it.
        assertTrue(ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo));
        // The camera writes only to EXTRA_OUTPUT, so the result carries an empty intent.
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void searchesTheTypedCodeAfterAnUpload() throws Exception {
        // The employee screen as the upload screen opens it again after a save.
        Activity screen = open(EmpolyeeUpdateDocumentActivity.class, new Intent()
                .putExtra("Page", "Feedback_Photo_Doc_Captured").putExtra("TPCODE", "EMP1003"));
        // Opened with these extras the screen loads EMP1003's documents without a typed search.
        rows(screen, 1);
        search(screen, "EMP1002");
        // The new typed code stays in the field after the search.
        assertEquals("EMP1002", ((EditText) screen.findViewById(R.id.txtUpdateEmp)).getText().toString());
    }

    @Test
    public void uploadsTheLastChosenOfPhotoAndFile() throws Exception {
        // Add document sends the employee id that the document answer (the list) brings.
        Activity screen = employeeScreen("EMP1003");
        rows(screen, 1);
        Activity upload = upload(screen);
        shoot(upload);
        // Photo first, then a file: the file, chosen last, must be the one uploaded.
        pick(upload, "cv.pdf");
        upload.findViewById(R.id.imgSaveDocuments).performClick();
        // A dialog is already showing right after save.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogWith("Document uploaded successfully.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen = follow(upload);
        rows(screen, 2).getChildAt(1).findViewById(R.id.imgViewImage).performClick();
        // Reads the document back from its server URL; it must be the bytes pick registered for
        // cv.pdf.
        assertEquals("content of cv.pdf", new String(new URL(started(screen).getDataString()).openStream().readAllBytes()));

        upload = upload(screen);
        pick(upload, "cv.pdf");
        // File first, then a photo: this time the photo is uploaded, so viewing it opens the image
        // dialog.
        shoot(upload);
        screen = save(upload, "Document uploaded successfully.");
        rows(screen, 3).getChildAt(2).findViewById(R.id.imgViewImage).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fullimage) != null);
    }

    @Test
    public void unreadablePickedFileIsNotKept() throws Exception {
        Activity upload = upload(employeeScreen("EMP1002"));
        pick(upload, "cv.pdf");
        upload.findViewById(R.id.imgbtnDocBrowseFile).performClick();
        // No input stream is registered for gone.pdf, so reading it fails and the earlier pick
        // must not stay selected.
        shadowOf(upload).receiveResult(started(upload), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/gone.pdf")));
        assertTrue(!upload.findViewById(R.id.pdflinear).isShown());
        assertEquals("Unable to read the selected file.", ShadowToast.getTextOfLatestToast());
    }
}
