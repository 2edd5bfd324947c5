/*
 * Robolectric tests that log in, open candidate search from the dashboard and check its filters,
 * its call link and the candidate registration screen's document and qualification lists,
 * including viewing and deleting entries. Rows written straight into the app's SQLite tables
 * appear beside the rows the test API server returns, so candidate 101 goes from 4 documents to 5.
 * Each asynchronous answer is awaited with waitFor. Row views are built through the list adapter
 * rather than read from the laid-out children.
 */
package sipl.kvbrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import sipl.kvbrms.base.activities.CandidateRegistrationActivity;
import sipl.kvbrms.base.activities.SearchCandidateActivity;
import sipl.kvbrms.base.models.QualificationDetailsInfo;
import sipl.kvbrms.base.sqlite.DatabaseHandler;

/** Jobs 7-8: candidate search, and a candidate's documents and qualifications. */
public class CandidateTest extends AppTestBase {

    @Test
    public void searchWithFiltersListsCallsAndOpensCandidate() throws Exception {
        SearchCandidateActivity s = searchScreen();
        Spinner designation = s.findViewById(R.id.spnCandidateDesignation);
        // Position 0 holds the placeholder meaning any designation, so the first real designation
        // sits at position 1.
        assertEquals("Sales Executive", designation.getItemAtPosition(1));
        designation.setSelection(1);
        type(s, R.id.txtCandidateNameSearch, "priya");
        // Months are zero-based as in DatePickerDialog, so 0 is January, and the field then shows
        // the date as dd-MM-yyyy.
        pickDate(s, R.id.txtDateFrom, 2024, 0, 1);
        pickDate(s, R.id.txtDateTo, 2024, 0, 31);
        assertEquals("01-01-2024", ((EditText) s.findViewById(R.id.txtDateFrom)).getText().toString());
        ListView list = search(s);
        // LayoutRelative is hidden once results are listed; the no-match test shows it visible
        // again.
        assertEquals(View.GONE, s.findViewById(R.id.LayoutRelative).getVisibility());
        // Exactly one candidate matches all three filters; texts puts each visible label and value
        // on its own line.
        assertEquals("ID\n101\nCode\nCAN101\nName\nPriya Sharma\nFather's name\nMohan Sharma\nMobile\n9876543210\n", texts(list));
        // Tapping this view of the row starts a phone call to the candidate's mobile number.
        list.getChildAt(0).findViewById(R.id.txtEmailIDSearch).performClick();
        Intent call = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
        // An item click starts the registration screen and passes the candidate's ID as the
        // CandidateID extra.
        shadowOf(list).performItemClick(0);
        CandidateRegistrationActivity reg = (CandidateRegistrationActivity) follow(s);
        assertEquals(101, reg.getIntent().getIntExtra("CandidateID", 0));
        // No local rows were inserted, so the list holds only the four documents the server
        // returns for candidate 101.
        String docs = rows(documents(reg, 4));
        assertTrue(docs, docs.contains("Caption :Aadhaar front") && docs.contains("Caption :Offer letter"));
    }

    @Test
    public void searchWithNoMatchThenAShortNumber() throws Exception {
        SearchCandidateActivity s = searchScreen();
        type(s, R.id.txtCandidateNameSearch, "nobody");
        shadowOf(s).clickMenuItem(R.id.action_search);
        // An empty result is reported only by a toast, and LayoutRelative stays visible.
        waitFor(() -> ShadowToast.showedToast("Record Not Found."));
        assertEquals(View.VISIBLE, s.findViewById(R.id.LayoutRelative).getVisibility());
        Spinner designation = s.findViewById(R.id.spnCandidateDesignation);
        designation.setSelection(1); // Sales Executive, then back to the placeholder: any designation
        // Idling runs the spinner's posted selection callback before the selection changes back,
        // so the screen sees both changes and not just the last.
        shadowOf(Looper.getMainLooper()).idle();
        designation.setSelection(0);
        type(s, R.id.txtCandidateNameSearch, "priyanka");
        ListView list = search(s);
        // With the placeholder selected again, the search by name alone lists CAN103.
        assertTrue(texts(list).contains("CAN103"));
        list.getChildAt(0).findViewById(R.id.txtEmailIDSearch).performClick();
        // This row's mobile number fails the screen's check, so a toast is shown and no call
        // intent is started.
        assertEquals("Invalid Mobile No. To Call...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void viewsServerAndSavedDocumentsAndDeletesAServerOne() throws Exception {
        // Adds one saved document and one saved qualification for candidate 101 before the screen
        // loads its lists.
        File photo = saveDocumentAndQualification(101);
        CandidateRegistrationActivity reg = registration(101, "CAN101");
        // Five rows: the server's four, then the saved photo, which the check below shows comes
        // last with its file path.
        ListView docs = documents(reg, 5);
        assertTrue(rows(docs).endsWith("Caption :Saved photo\nDocPicPath :" + photo.getAbsolutePath() + "\n"));
        // The Diploma row inserted above is first in the qualification list.
        assertTrue(rows(reg.findViewById(R.id.lstQualifications)).startsWith("Qualification: Diploma\n"));
        click(docs, 0, R.id.imgViewImage);           // server jpg
        // The image dialog loads the server picture asynchronously, so the test waits for a bitmap
        // instead of checking at once.
        waitFor(() -> imageShown());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(docs, 2, R.id.imgViewImage);           // server pdf
        Intent view = started(reg);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer is handed the document's URL on the test server.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/doc.pdf", view.getDataString());
        click(docs, 4, R.id.imgViewImage);           // saved photo
        // The saved photo is decoded from the local file, so no wait is needed before checking its
        // bitmap.
        assertTrue(imageShown());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(docs, 0, R.id.imgViewDelete);
        // Cancelling the confirmation keeps all five rows.
        answer("Are you sure to delete this document?", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, docs.getCount());
        click(docs, 0, R.id.imgViewDelete);
        answer("Are you sure to delete this document?", AlertDialog.BUTTON_POSITIVE);
        // Confirming removes the server document through the API, and a dialog titled Result
        // reports it.
        assertEquals("Result", shadowOf(dialogWith("Document deleted successfully.")).getTitle());
        assertEquals(4, docs.getCount());
        assertFalse(rows(docs).contains("Aadhaar front"));
        // A fresh registration screen reloads from the server and still lacks the document, so the
        // delete reached the server and not just the adapter.
        String again = rows(documents(registration(101, "CAN101"), 4));
        assertFalse(again, again.contains("Aadhaar front"));
    }

    @Test
    public void deletesSavedRowsLocallyAndAServerQualificationOnTheServer() throws Exception {
        // Candidate 103 has no server documents, so the saved photo is the only row.
        saveDocumentAndQualification(103);
        CandidateRegistrationActivity reg = registration(103, "CAN103");
        ListView docs = documents(reg, 1), quals = reg.findViewById(R.id.lstQualifications);
        click(docs, 0, R.id.imgViewDelete);
        answer("Are you sure to delete this document?", AlertDialog.BUTTON_POSITIVE);
        // A saved document is removed locally; the count drops to 0 with no result dialog to wait
        // for.
        assertEquals(0, docs.getCount());
        click(quals, 0, R.id.imgViewDelete);
        answer("Are you sure to delete this record?", AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, quals.getCount());

        // The screen lists only saved qualifications; a server one (IsLocal 0) comes in through updateList.
        QualificationDetailsInfo server = new QualificationDetailsInfo();
        server.CandidateQulID = 701;
        server.Qualif = "Graduate";
        ArrayList<QualificationDetailsInfo> rows = new ArrayList<>();
        rows.add(server);
        // Feeds the server-style row to the qualification list through updateList, so the delete
        // below takes the server path.
        reg.updateList(2, null, rows);
        click(quals, 0, R.id.imgViewDelete);
        answer("Are you sure to delete this record?", AlertDialog.BUTTON_POSITIVE);
        // A server qualification is deleted through the API, whose Success answer appears in a
        // dialog titled Result.
        assertEquals("Result", shadowOf(dialogWith("Success")).getTitle());
        assertEquals(0, quals.getCount());
    }

    // --- helpers ---

    private SearchCandidateActivity searchScreen() throws Exception {
        Activity dash = loginToDashboard();
        dash.findViewById(R.id.btnSearchCandidate).performClick();
        SearchCandidateActivity s = (SearchCandidateActivity) follow(dash);
        Spinner designation = s.findViewById(R.id.spnCandidateDesignation);
        // The designation spinner fills asynchronously; five items means the placeholder plus the
        // synced designations.
        waitFor(() -> designation.getCount() == 5);
        return s;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pickDate(Activity a, int id, int year, int month, int day) {
        // Opens the field's DatePickerDialog, sets the date, confirms it and idles so anything the
        // confirmation posted has run.
        a.findViewById(id).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView search(SearchCandidateActivity s) throws Exception {
        shadowOf(s).clickMenuItem(R.id.action_search);
        ListView list = s.findViewById(R.id.listViewSearch);
        // Results arrive asynchronously; the list must have an adapter and be actually shown
        // before populateItems lays out its rows for getChildAt.
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE && list.isShown());
        shadowOf(list).populateItems();
        return list;
    }

    private static CandidateRegistrationActivity registration(int id, String code) {
        // Opens the registration screen directly, skipping login and search; it still loads the
        // candidate's server rows through the test API.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandidateRegistrationActivity.class);
        intent.putExtra("CandidateID", id).putExtra("RecruiterCode", "REC001").putExtra("CandidateCode", code);
        return open(CandidateRegistrationActivity.class, intent);
    }

    private static ListView documents(Activity reg, int count) throws Exception {
        ListView docs = reg.findViewById(R.id.lstDocuments);
        // Waits until the document list holds exactly count rows, since the server's part arrives
        // asynchronously.
        waitFor(() -> docs.getCount() == count);
        return docs;
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Builds each row view fresh from the adapter, so rows that are not laid out on screen are
        // still read.
        for (int i = 0; i < list.getCount(); i++) out.append(texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    /** Taps a button of a list row. */
    private static void click(ListView list, int row, int button) {
        // Lays out the list first, then clicks the button on a view the adapter builds for that
        // row.
        shadowOf(list).populateItems();
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
    }

    private static void answer(String question, int button) throws Exception {
        // Presses one button of the dialog that contains the question, then idles so the handler's
        // effects are visible to the next check.
        dialogWith(question).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean imageShown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // True only when the latest alert dialog is showing and its fullimage view already holds a
        // decoded bitmap.
        ImageView image = d == null || !d.isShowing() ? null : d.findViewById(R.id.fullimage);
        return image != null && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    /** Test input: a saved photo document and a qualification in the app's tables for the candidate. */
    private static File saveDocumentAndQualification(int candidateId) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8x8 JPEG so the screen can decode it when the saved photo is viewed.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Writes straight into DatabaseHandler's tables, the same database the screens read.
        android.database.sqlite.SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues doc = new ContentValues();
        doc.put("Candidate_id", candidateId);
        doc.put("Doc_Type", "Photo");
        doc.put("Doc_SubType", "Passport size");
        doc.put("Caption", "Saved photo");
        doc.put("Doc_Img", photo.getAbsolutePath());
        doc.put("Isupdate", "0");
        db.insert("DocumentScanInfo", null, doc);
        ContentValues qual = new ContentValues();
        qual.put("Candidate_id", candidateId);
        qual.put("Qualif", "Diploma");
        qual.put("College", "Govt Polytechnic");
        qual.put("Percentage", 71.5);
        qual.put("passYear", "2018");
        qual.put("Isupdate", "0");
        db.insert("QualificationDetailsInfo", null, qual);
        db.close();
        return photo;
    }

    @Test
    public void viewsASavedFileDocumentInAViewer() throws Exception {
        android.database.sqlite.SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues doc = new ContentValues();
        doc.put("Candidate_id", 103);
        // Doc_Img holds only a file name while Doc_FileName holds the picker URI; the viewer must
        // get the URI.
        doc.put("Doc_Img", "JV-offer.pdf");
        doc.put("Doc_FileName", "content://picker/offer.pdf");
        doc.put("Isupdate", "0");
        db.insert("DocumentScanInfo", null, doc);
        db.close();
        CandidateRegistrationActivity reg = registration(103, "CAN103");
        click(documents(reg, 1), 0, R.id.imgViewImage);
        Intent view = started(reg);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://picker/offer.pdf", view.getDataString());
    }
}
