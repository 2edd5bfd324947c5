/*
 * Exercises the select and delete helpers of the local SQLite store after a login has filled the
 * master tables, then the login preferences, the adapters' Base64 file writers, the
 * saved-candidate query and deleteID. The first two tests start from loginToDashboard; the rest
 * open only the login screen and insert their own rows through DatabaseHandler. In
 * lookUpsAndDeletesOverSyncedTables the order matters: the reads run before any delete, and
 * LoginDetail is emptied last, after the master tables.
 */
package sipl.kvbrms;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import sipl.kvbrms.base.activities.LoginActivity;
import sipl.kvbrms.base.adapters.CandidateDocumentScanListAdapter;
import sipl.kvbrms.base.adapters.CustomFeedbackItemAdapter;
import sipl.kvbrms.base.models.CandidateInfo;
import sipl.kvbrms.base.sharedprefs.SharedPreferencesmanager;
import sipl.kvbrms.base.sqlite.DatabaseHandler;
import sipl.kvbrms.base.sqlite.DatabaseHandlerDelete;
import sipl.kvbrms.base.sqlite.DatabaseHandlerSelect;
import sipl.kvbrms.base.utils.SecretKey;

/** The local data calls over the tables a real login and master sync fill. */
public class LocalDataTest extends AppTestBase {

    /**
     * Compares through List.toString, which wraps elements in brackets and joins them with ", ",
     * so the expected text gives the items in returned order without brackets; Double items print
     * as "1.0".
     */
    private static void eq(String expected, List<?> actual) {
        assertEquals("[" + expected + "]", actual.toString());
    }

    @Test
    public void lookUpsAndDeletesOverSyncedTables() throws Exception {
        // Runs the real login and master sync, so every expected value below comes from the synced
        // rows.
        Activity dash = loginToDashboard();
        DatabaseHandlerSelect s = new DatabaseHandlerSelect(dash);
        // lists, placeholder first
        eq("--Select State--, Delhi, Karnataka, Maharashtra", s.GetStateMasterList());
        eq("--Select BankName--, Coastal Co-operative Bank, First National Bank", s.GetBankMasterList());
        eq("--Select ClientName--, Bluebay Logistics, Northwind Retail", s.GetClientMaster());
        eq("--Select Branch--, Bengaluru East, Mumbai Central, Pune Camp", s.GetBranchMaster());
        eq("--Select QualificationMaster--, Graduate, HSC, Post Graduate, SSC", s.GetQualificationMaster());
        eq("--Select Designation--, Delivery Driver, Sales Executive, Store Manager, Warehouse Associate", s.getDesignation());
        // Client id 1.0 keeps only two of the four designations, so the list is filtered by client
        // and is not the full designation table.
        eq("--Select Designation--, Sales Executive, Store Manager", s.GetDesignationBehalfofCliendid(1.0));
        // The condition text is appended to the query as given, including its leading space and
        // the word Where.
        eq("--Select City--, Mumbai, Pune", s.funGetTableValueCondition("DestinationMaster", "CityName", " Where StateCode='MH'"));
        eq("--Select SubDocType--, Degree Certificate, Marksheet", s.funGetTableValueCondition("DocumentSubTypeMaster", "DocSubTypeName",
                " Where DocTypeID=(Select DocTypeID From DocumentTypeMaster Where DocTypeName='Education')"));
        eq("--Select Client--, Bluebay Logistics", s.getClientonBehslfofClientCode("CL002"));
        // The expected order is not alphabetical, so this assertion also fixes the row order the
        // call returns.
        eq("--Select Bank--, First National Bank, Coastal Co-operative Bank", s.getBankNameFromBankMaster("FromBank"));
        eq("--Select--, CCBK", s.funGetTableValueBankMaster("BankMaster", "IFSCPrefix", "Where BankCode='CCB'"));
        // Each entry is code and name joined by " : ", and this list has no placeholder entry.
        eq("BR001 : Mumbai Central, BR002 : Pune Camp, BR003 : Bengaluru East", s.getBranchListFromDB());
        eq("JR1001, JR1002, JR1003", s.GetJobRequisitionCodeList());
        // Client ids come back as doubles, hence "1.0, 2.0".
        eq("1.0, 2.0", s.ClientId());
        // look-ups by name and by id
        assertEquals("Bluebay Logistics", s.getClientName(2.0));
        // A delta of 0 demands an exact match on the double id.
        assertEquals(1.0, s.getClientId("Northwind Retail"), 0);
        assertEquals("Pune Camp", s.getBranchName(2.0));
        assertEquals("Warehouse Associate", s.getDesignationName("2"));
        assertEquals("Delivery Driver", s.getAllDesignationName("3"));
        assertEquals("Store Manager", s.getDesignationNameBaseOfJRCODE("4"));
        assertEquals(2.0, s.getClientonBehslfofDesignation(2.0), 0);
        assertEquals("CL001", s.getClientCode("Northwind Retail"));
        assertEquals("Bengaluru East", s.GetBranchNameeOnBehalfofJobRecode("JR1003"));
        assertEquals("CL001", s.GetClientCodeOnBehalfofJobRecode("JR1002"));
        assertEquals("Sales Executive", s.GetDesignationOnBehalfofJobRecode("JR1001"));
        assertEquals("08040000002", s.getColumn("ClientMaster", "PhoneNo", "Where ClientCode='CL002'"));
        assertEquals("2", s.funGetTableValueFromBankID("FromBank", "BankID", "Where BankName='Coastal Co-operative Bank'"));
        assertEquals(3, s.getTableCount("StateMaster"));
        // Holds only if the latest CreatedDate written by the sync is in the same format and on
        // the same day as getCurrentDate returns.
        assertEquals(s.getCurrentDate(), s.getMaxDate("StateMaster", "CreatedDate"));
        // the stored login
        assertEquals("REC001", s.getRecruiterCode());
        assertEquals("1", s.getUserID());
        // The lowercase code still matches the stored REC001, and the check accepts the stored
        // password value but refuses the plain text.
        assertTrue(s.checkLoginDetail("rec001", s.password("rec001")));
        assertFalse(s.checkLoginDetail("rec001", "pass123"));
        // deletes empty what they name, and only that
        DatabaseHandlerDelete d = new DatabaseHandlerDelete(dash);
        // Afterwards only the placeholder remains, while ClientMaster keeps its two rows, so the
        // delete touches one table.
        d.deleteStateMaster("StateMaster");
        eq("--Select State--", s.GetStateMasterList());
        assertEquals(2, s.getTableCount("ClientMaster"));
        // deleteDesignation empties the table behind getDesignation, yet GetDesignationList still
        // returns 4 rows until deleteClientDesignation runs, so the two reads and the two deletes
        // use different tables.
        d.deleteDesignation();
        eq("--Select Designation--", s.getDesignation());
        assertEquals(4, s.GetDesignationList().size());
        d.deleteClientDesignation();
        assertEquals(0, s.GetDesignationList().size());
        d.deleteDestinationMaster("DestinationMaster");
        d.deleteBankMaster("BankMaster");
        d.deleteClientMaster("ClientMaster");
        d.deleteBranchMaster("BranchMaster");
        d.deleteDocumentTypeMaster("DocumentTypeMaster");
        d.deleteDocumentSubTypeMaster("DocumentSubTypeMaster");
        d.deleteQualificationMaster("QualificationMaster");
        d.deleteJobRecqCodeMaster("JobRecqCodeMaster");
        d.funcDeletePreviousDateTable("FromBank");
        for (String t : asList("DestinationMaster", "BankMaster", "ClientMaster", "BranchMaster", "DocumentTypeMaster",
                "DocumentSubTypeMaster", "QualificationMaster", "JobRecqCodeMaster", "FromBank")) {
            // The table name is the failure message, which shows which table still has rows.
            assertEquals(t, 0, s.getTableCount(t));
        }
        // LoginDetail survives all the master deletes; after deleteLogin the recruiter code reads
        // as an empty string, not null.
        assertEquals("REC001", s.funGetCurrentRecruiterCode());
        d.deleteLogin("LoginDetail");
        assertEquals("", s.getRecruiterCode());
    }

    @Test
    public void preferencesReadBackTheLoginAndClear() throws Exception {
        Activity app = loginToDashboard();
        // Login leaves the session preferences present, with the recruiter's code, name and device
        // number.
        assertTrue(SharedPreferencesmanager.getSharedPreferencesExitances(app));
        assertEquals("REC001", SharedPreferencesmanager.getRecruiterCode(app));
        assertEquals("Asha Patil", SharedPreferencesmanager.getRecruiterName(app));
        assertEquals("356938035643809", SharedPreferencesmanager.getIMEINo(app));
        // The stored password is hashPassword of the plain text with the EncryptPassword value as
        // its second argument.
        String hash = SecretKey.hashPassword("pass123", SharedPreferencesmanager.getEncryptPassword(app));
        assertEquals(hash, SharedPreferencesmanager.getPassword(app));
        // The EncryptPassword preference equals the database's password value for REC001.
        assertEquals(new DatabaseHandlerSelect(app).password("REC001"), SharedPreferencesmanager.getEncryptPassword(app));
        SharedPreferencesmanager.removeSession(app);
        assertFalse(SharedPreferencesmanager.getSharedPreferencesExitances(app));
        assertEquals("", SharedPreferencesmanager.getRecruiterName(app));
        // removeSession clears the session values but leaves the stored password hash.
        assertEquals(hash, SharedPreferencesmanager.getPassword(app));
        SharedPreferencesmanager.removePassSession(app);
        // removePassSession clears both password values, so their concatenation is empty.
        assertEquals("", SharedPreferencesmanager.getPassword(app) + SharedPreferencesmanager.getEncryptPassword(app));
    }

    @Test
    public void adaptersSaveTheDecodedDocument() throws Exception {
        Activity screen = open(LoginActivity.class, new Intent());
        // These 81 bytes encode to 108 Base64 characters, and the MIME encoder breaks lines after
        // 76, so the writers must decode text that has a line break in it.
        byte[] pdf = "%PDF-1.4 a document long enough to wrap the Base64 text over more than one line".getBytes();
        String encoded = Base64.getMimeEncoder().encodeToString(pdf);
        CustomFeedbackItemAdapter feedback = new CustomFeedbackItemAdapter(screen, new ArrayList<>());
        // Each of the three writers must put the decoded bytes into a file directly inside the
        // external files directory.
        for (File f : asList(feedback.saveImage(encoded), feedback.saveImageDox(encoded),
                new CandidateDocumentScanListAdapter(screen, new ArrayList<>(), "CandidateRegistration").saveImageDox(encoded))) {
            assertEquals(screen.getExternalFilesDir(null), f.getParentFile());
            assertArrayEquals(pdf, Files.readAllBytes(f.toPath()));
        }
    }

    @Test
    public void savedCandidateListKeepsPendingCandidatesAfterASyncedOne() throws Exception {
        Activity app = open(LoginActivity.class, new Intent());
        SQLiteDatabase db = new DatabaseHandler(app).getWritableDatabase();
        for (String name : asList("Pending", "Synced")) {
            // Both candidates are inserted with Isupdateonlive "1".
            db.execSQL("INSERT INTO CandidateInfo (Name, Isupdateonlive) VALUES (?, ?)", new Object[]{name, "1"});
        }
        // Candidate_id 1 points at the first candidate when the table starts empty, since SQLite
        // numbers rowids from 1; that candidate gets a document row with Isupdateonlive "0".
        db.execSQL("INSERT INTO DocumentScanInfo (Candidate_id, Isupdateonlive) VALUES (?, ?)", new Object[]{1, "0"});
        List<CandidateInfo> list = new DatabaseHandlerSelect(app).getCandidateSavedList();
        assertEquals(1, list.size());
        // Only the candidate whose document row has Isupdateonlive "0" is listed, even though both
        // candidate rows read "1".
        assertEquals("Pending", list.get(0).Name);
    }

    @Test
    public void deleteIdEmptiesTheTableItNames() throws Exception {
        Activity app = open(LoginActivity.class, new Intent());
        new DatabaseHandler(app).getWritableDatabase().execSQL("INSERT INTO FromBank (BankID, BankName) VALUES (?, ?)", new Object[]{1, "First National Bank"});
        DatabaseHandlerSelect s = new DatabaseHandlerSelect(app);
        assertEquals(1, s.getTableCount("FromBank"));
        // deleteID returns an empty string here and removes every row of the named table.
        assertEquals("", new DatabaseHandlerDelete(app).deleteID("FromBank", "BankID"));
        assertEquals(0, s.getTableCount("FromBank"));
    }
}
