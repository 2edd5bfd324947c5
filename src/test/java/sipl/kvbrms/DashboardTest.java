/*
 * Robolectric tests of the dashboard reached through login. The master tables synced into SQLite
 * must match what the test server serves, the requisition list must show the three codes, and the
 * dashboard buttons must start the search and document screens. Other tests make masters answer
 * Error by removing them from server.masters, or stop the server, then check that the sync carries
 * on, rows of an earlier sync survive and the progress dialog still closes. MASTERS pairs each
 * local table and column with the server master and field holding the same values.
 */
package sipl.kvbrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sipl.kvbrms.base.activities.DashBoardActivity;
import sipl.kvbrms.base.activities.EmpolyeeUpdateDocumentActivity;
import sipl.kvbrms.base.activities.SearchCandidateActivity;
import sipl.kvbrms.base.activities.SearchJobActivity;
import sipl.kvbrms.base.sqlite.DatabaseHandler;
import sipl.kvbrms.base.sqlite.DatabaseHandlerDelete;

/** Jobs 4-6: dashboard and master sync, job requisition details, job search form. */
public class DashboardTest extends AppTestBase {

    /** Each local master table and a column of it, with the server's master and field holding the same values. */
    private static final String[][] MASTERS = {{"StateMaster", "StateCode", "States", "StateCode"},
            {"DestinationMaster", "CityName", "Cities", "CityName"}, {"BankMaster", "BankName", "Banks", "BankName"},
            {"ClientMaster", "ClientCode", "Clients", "ClientCode"}, {"BranchMaster", "BranchCode", "Branches", "BranchCode"},
            {"DocumentTypeMaster", "DocTypeName", "DocTypes", "DocTypeName"},
            {"DocumentSubTypeMaster", "DocSubTypeName", "DocSubTypes", "DocSubTypeName"},
            {"JobRecqCodeMaster", "JobReqCode", "JobRequisitions", "ClientJobRequisitionCode"},
            {"QualificationMaster", "Qualification", "Qualifications", "Qualification"},
            {"AllDesignation", "DesignationName", "Designations", "DesignationName"},
            {"Designation", "DesignationNameVal", "ClientDesignations", "DesignationNameVal"},
            {"FromBank", "BankName", "FromBanks", "Bank"}};
    /**
     * The requisition codes the list must show, in display order.
     */
    private static final List<String> CODES = Arrays.asList("JR1001", "JR1002", "JR1003");

    private static List<String> codes(Activity dash) {
        // Reads the items in adapter order as strings.
        ListView list = dash.findViewById(R.id.listJobRequisitionCode);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) out.add(String.valueOf(list.getItemAtPosition(i)));
        return out;
    }

    private static List<String> local(Activity app, String table, String column) {
        List<String> out = new ArrayList<>();
        // Queries the app's database directly, so it sees exactly what the sync wrote, in row
        // order.
        Cursor c = new DatabaseHandler(app).getReadableDatabase().rawQuery("SELECT " + column + " FROM " + table, null);
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        return out;
    }

    private List<String> served(String master, String field) throws Exception {
        // Reads one field from each row of a master in the test server's data, in served order, so
        // the comparison also checks the stored order.
        JSONArray rows = server.masters.getJSONArray(master);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) out.add(rows.getJSONObject(i).getString(field));
        return out;
    }

    @Test
    public void loginSyncsTheMastersAndListsTheCodes() throws Exception {
        Activity dash = loginToDashboard();
        // The table name is the failure message, naming the first master that differs.
        for (String[] m : MASTERS) assertEquals(m[0], served(m[2], m[3]), local(dash, m[0], m[1]));
        // showedToast matches the exact text, including the trailing space of the State message.
        assertTrue(ShadowToast.showedToast("Update State Master ") && ShadowToast.showedToast("Update FromBank Master"));
        assertEquals(CODES, codes(dash));
        int[] buttons = {R.id.btnSearchCandidate, R.id.btnSearchJob, R.id.btnEmployeeDocument};
        Class<?>[] screens = {SearchCandidateActivity.class, SearchJobActivity.class, EmpolyeeUpdateDocumentActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dash.findViewById(buttons[i]).performClick();
            // Only the started intent is checked; the target screens are never opened.
            assertEquals(screens[i].getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void masterErrorKeepsTheChainGoingAndNetworkFailureClosesTheDialog() throws Exception {
        server.masters.remove("States"); // the States master now answers Error
        Activity dash = loginToDashboard();
        // The failed master raises an Error Status dialog instead of stopping the sync.
        dialogWith("Error Status");
        assertEquals(0, local(dash, "StateMaster", "StateCode").size());
        // FromBanks, later in the chain, is still stored in full.
        assertEquals(served("FromBanks", "Bank"), local(dash, "FromBank", "BankName"));
        assertEquals(CODES, codes(dash));

        server.stop(); // the states are still not synced today, so the next dashboard syncs again
        // With the server gone the new dashboard's sync fails on the network, and its progress
        // dialog must still close.
        waitForProgressClosed(open(DashBoardActivity.class, new Intent()));
    }

    @Test
    public void tappingACodeShowsItsRequisition() throws Exception {
        final Activity dash = loginToDashboard();
        waitFor(() -> codes(dash).size() == 3);
        shadowOf((ListView) dash.findViewById(R.id.listJobRequisitionCode)).performItemClick(0);
        final Activity jr = follow(dash);
        // Details arrive asynchronously; waiting for the code keeps the labels from being read
        // before they are filled.
        waitFor(() -> texts(jr.findViewById(android.R.id.content)).contains("JR1001"));
        // The figures agree: 10 vacancies minus 4 closed minus 1 closed by another vendor leaves
        // 5.
        assertEquals("JobRequisitionCode : JR1001\nClient : Northwind Retail\nBranch : Mumbai Central\n"
                + "Designation : Sales Executive\nVacancies : 10\nVacancies Closed : 4\nBalance Vacancies :5\n"
                + "Vacancies Closed By Other Vendor : 1\n", texts(jr.findViewById(android.R.id.content)));
        jr.onBackPressed();
        // Back on the details screen starts a new dashboard, which follow opens.
        Activity back = follow(jr);
        assertEquals(CODES, codes(back));
        server.stop(); // a network failure closes the progress dialog too
        shadowOf((ListView) back.findViewById(R.id.listJobRequisitionCode)).performItemClick(0);
        // follow opens the details screen whose request then fails; the helper asserts its
        // progress dialog was shown and then closed.
        waitForProgressClosed(follow(back));
    }

    @Test
    public void jobSearchFormOpensAndBackReturns() throws Exception {
        Activity dash = loginToDashboard();
        dash.findViewById(R.id.btnSearchJob).performClick();
        Activity form = follow(dash);
        int[] fields = {R.id.txtJobTitleSrchJob, R.id.txtRefrenceCodeSrchJob, R.id.txtFromSalarySrchJob, R.id.txtToSalarySrchJob};
        // isShown also requires every ancestor to be visible.
        for (int id : fields) assertTrue(form.findViewById(id).isShown());
        assertEquals("Full time\nPart time\n", texts(form.findViewById(R.id.radioGrpJobType)));
        // The search item is handled yet starts no activity from this form.
        assertTrue(shadowOf(form).clickMenuItem(R.id.action_search));
        assertNull(shadowOf(form).getNextStartedActivity());
        form.onBackPressed();
        // Back on the search form starts the dashboard again.
        assertEquals(DashBoardActivity.class, follow(form).getClass());
    }

    @Test
    public void masterErrorsKeepTheRowsOfTheLastSync() throws Exception {
        Activity dash = loginToDashboard();
        List<List<String>> before = new ArrayList<>();
        for (String[] m : MASTERS) {
            before.add(local(dash, m[0], m[1]));
            // States keeps answering, so after the delete below StateMaster is refilled while
            // every other master fails.
            if (!m[2].equals("States")) server.masters.remove(m[2]); // answers Error now
        }
        new DatabaseHandlerDelete(dash).deleteStateMaster("StateMaster"); // so the next dashboard syncs again
        Activity again = open(DashBoardActivity.class, new Intent());
        waitForProgressClosed(again);
        // Every table, the refilled StateMaster included, holds the rows of the first sync, so a
        // failed master leaves its old rows alone.
        for (int i = 0; i < MASTERS.length; i++) assertEquals(MASTERS[i][0], before.get(i), local(again, MASTERS[i][0], MASTERS[i][1]));
        assertEquals(CODES, codes(again));
        int errors = 0;
        // Counts over every dialog shown in the test; the first dashboard synced without errors,
        // so only the second one's failures count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && "Error Status".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) errors++;
        }
        // One Error Status dialog per removed master: 12 masters minus States gives 11.
        assertEquals(11, errors);
    }
}
