/*
 * Looks up an employee by the code typed into txtUpdateEmp, shows their name, date of birth and
 * email, lists their uploaded documents, and opens the document capture screen. A search starts
 * from the button click, or on its own in initialHide when the screen is reopened from
 * Feedback_Photo_Doc_Captured. Each search sends two POST requests back to back without waiting
 * between them. funGetEmployeeDetails fills the header, and updateEmpDocPhotoDetails fills the
 * header and the document list. Both share the progress dialog pd, the EmployeeDetails object info
 * and the list. The static instance lets other code reach the live activity through getInstance
 * and call sendFromUploadButton.
 */
package sipl.kvbrms.base.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.R;
import sipl.kvbrms.base.adapters.CustomFeedbackItemAdapter;
import sipl.kvbrms.base.models.CandidateDocPhotoInfo;
import sipl.kvbrms.base.models.EmployeeDetails;
import sipl.kvbrms.base.sharedprefs.SharedPreferencesmanager;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

public class EmpolyeeUpdateDocumentActivity extends AppCompatActivity {

    EditText txtUpdateEmp;
    TextView txtEmpNameUpdate, txtDOBUpdate, txtEmailUpdate;
    LinearLayout llEmpDetails;
    Dialog pd;
    ImageButton btnSearchCode;
    /**
     * Comes from the "EmpID" intent extra and stays 0 when that extra is absent or 0. It is what
     * the document request sends as EmpID; the Empid field is not used for that.
     */
    int EmployeeID;
    /**
     * Page equal to "Feedback_Photo_Doc_Captured" makes initialHide run a search at once. Page is
     * then reset to "", so this happens only once per activity.
     */
    String CandidateID = "", Page = "";
    String EmpFeedback = "";
    /**
     * One shared object that both responses overwrite field by field. The header shows whatever
     * values were written to it last.
     */
    EmployeeDetails info = new EmployeeDetails();
    Button btncapture2;

    /**
     * Both start as a single space. RecruiterCode keeps it unless the intent carries that extra.
     * UserCode is always replaced in getControl by the value from shared preferences.
     */
    String RecruiterCode = " ";
    String UserCode = " ";
    /**
     * Set only from the EmpID of rows in the document response, so it stays 0 until one arrives.
     * The capture button forwards it.
     */
    int Empid;

    /**
     * Each parsed row is appended to this list. Its contents are never read back here; only the
     * non-null check before the header update uses it.
     */
    List<EmployeeDetails> list = new ArrayList<>();
    ArrayList<CandidateDocPhotoInfo> employeeDocumentList;
    ListView feedbackDocumentsList;
    /**
     * Backing list for the document ListView adapter. The Status 2 branch clears it before
     * refilling it.
     */
    ArrayList<CandidateDocPhotoInfo> listCandidateDocText = new ArrayList<>();
    CustomFeedbackItemAdapter adapter;
    LinearLayout ImageFrame;
    /**
     * Passed to postVolley as the request tag for both requests.
     */
    public final String TAG = EmpolyeeUpdateDocumentActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    AlertDialog alertDialog;

    public static EmpolyeeUpdateDocumentActivity instance;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empolyee_update_document);
        // Set first so that getInstance returns this activity as soon as it exists.
        instance = this;

        // Any exception during setup is swallowed. The screen then keeps whatever state was
        // reached before the failure.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            // Must run before initialHide, which reads the views bound here.
            getControl();

            Intent getPrevinfo = getIntent();
            if (getPrevinfo != null)
                if (getPrevinfo.getStringExtra("RecruiterCode") != null)
                    RecruiterCode = getPrevinfo.getStringExtra("RecruiterCode");

            Intent getPrevCanidate = getIntent();
            if (getPrevCanidate != null)
                if (getPrevCanidate.getStringExtra("CandidateID") != null)
                    CandidateID = getPrevCanidate.getStringExtra("CandidateID");

            // Page has to be read before initialHide runs, because that call branches on it.
            Intent getPrevpage = getIntent();
            if (getPrevpage != null)
                if (getPrevpage.getStringExtra("Page") != null)
                    Page = getPrevpage.getStringExtra("Page");

            Intent getPrevEmpfeedback = getIntent();
            if (getPrevEmpfeedback != null)
                if (getPrevEmpfeedback.getStringExtra("EmpFeedback") != null) {
                    EmpFeedback = getPrevEmpfeedback.getStringExtra("EmpFeedback");
                }

            // getIntExtra falls back to 0, so a missing extra and an explicit 0 both leave
            // EmployeeID at its default of 0.
            Intent getPrevEmpID = getIntent();
            if (getPrevEmpID != null)
                if (getPrevEmpID.getIntExtra("EmpID", 0) != 0) {
                    EmployeeID = getPrevEmpID.getIntExtra("EmpID", 0);
                }

            // Runs after every extra has been read, so Page and EmployeeID are already set for any
            // automatic search it starts.
            initialHide();
        } catch (Exception ex) { ex.getMessage(); }

    }


    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        switch (item.getItemId()){
            // The toolbar up arrow goes through the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed ( ) {
        // Back always opens DashBoardActivity and finishes this screen, instead of returning to
        // whichever screen launched it.
        startActivity(new Intent(EmpolyeeUpdateDocumentActivity.this, DashBoardActivity.class));
        finish();
    }


    public void getControl ( ) {

        pDialog = new ProgressDialog(EmpolyeeUpdateDocumentActivity.this);

        // This is the code sent as UserCode by the employee-details request.
        UserCode = SharedPreferencesmanager.getRecruiterCode(EmpolyeeUpdateDocumentActivity.this);

        // Both requests share this dialog. Each response dismisses it, so whichever answers first
        // hides it while the other may still be pending.
        pd = CustomProgressDialog.getInstance().customProgressDialog(this);
        txtUpdateEmp = findViewById(R.id.txtUpdateEmp);
        txtEmpNameUpdate = findViewById(R.id.txtEmpNameUpdate);
        txtDOBUpdate = findViewById(R.id.txtDOBUpdate);
        txtEmailUpdate = findViewById(R.id.txtEmailUpdate);
        llEmpDetails = findViewById(R.id.llEmpDetails);

        feedbackDocumentsList = findViewById(R.id.feedbackDocumentsList);
        btncapture2 = findViewById(R.id.btncapture2);
        ImageFrame = findViewById(R.id.ImageFrame);
        btnSearchCode = findViewById(R.id.btnSearchCode);

        btnSearchCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // initialHide hides the employee views here; the TPCODE extra was searched once,
                // when the screen opened, so the typed code is the one searched.
                try {
                    initialHide();
                    // employeeDocumentList is never assigned in this class, so this clear runs
                    // only if another class fills the field.
                    if (employeeDocumentList != null)
                        employeeDocumentList.clear();

                    if (ValidateSearch()) {
                        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getCurrentFocus() != null)
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        // The two calls return immediately and their responses can arrive in
                        // either order. Both write the header, so the response that arrives last
                        // decides what stays on screen.
                        searchEmpDocuments(1);
                        searchEmpDocuments(2);
                    }
                } catch (Exception exe) {
                    CustomAlertDialog.getInstance().customExceptionDialog(EmpolyeeUpdateDocumentActivity.this, exe.getMessage());
                }

            }
        });

        // Opens the capture screen for a new document. It sends EmpDocID "0" and empty doc types,
        // whereas sendFromUploadButton sends the values of a chosen row.
        btncapture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                Intent intentImage = new Intent(EmpolyeeUpdateDocumentActivity.this, Feedback_Photo_Doc_Captured.class);
                intentImage.putExtra("TPCODE", txtUpdateEmp.getText().toString().trim());
                intentImage.putExtra("EmpDocID", "0");
                intentImage.putExtra("DocType", "");
                intentImage.putExtra("SubDocType", "");
                // This is 0 when no document response has set Empid yet.
                intentImage.putExtra("EmpID", Empid);
                intentImage.putExtra("RecruiterCode", RecruiterCode);
                intentImage.putExtra("CandidateID", "0");
                startActivity(intentImage);
            }
        });

    }

    /**
     * Only blank input is rejected; for example, "  " trims to "", shows the toast and returns
     * false. Any other text is accepted as is.
     */
    public boolean ValidateSearch ( ) {
        if (txtUpdateEmp.getText().toString().trim().equals("")) {
            Toast.makeText(EmpolyeeUpdateDocumentActivity.this, "Enter employee code", Toast.LENGTH_SHORT).show();
            txtUpdateEmp.setFocusable(true);
            return false;
        }
        return true;
    }

    public void initialHide ( ) {
        if (Page.equals("Feedback_Photo_Doc_Captured")) {
            // Expects the capture screen to have put the employee code under "TPCODE".
            Bundle bundle = getIntent().getExtras();
            txtUpdateEmp.setText(bundle.getString("TPCODE"));
            // The passed-back code is searched this once; later searches take the typed code.
            Page = "";
            // The code was just written into txtUpdateEmp, so both requests read that code.
            searchEmpDocuments(1);
            searchEmpDocuments(2);
            // The result areas are shown right away, before either response has arrived.
            btncapture2.setVisibility(View.VISIBLE);
            llEmpDetails.setVisibility(View.VISIBLE);
            ImageFrame.setVisibility(View.VISIBLE);
        } else {
            // On a normal start, and before each button search, the result areas stay hidden until
            // a response shows them.
            btncapture2.setVisibility(View.GONE);
            llEmpDetails.setVisibility(View.GONE);
            ImageFrame.setVisibility(View.GONE);
        }

    }


    public void searchEmpDocuments ( int type ) {
        //Code to check for network connectivity
        if (!CustomNetworkConnectivity.getInstance().checkInternetConnection(EmpolyeeUpdateDocumentActivity.this)) {
            Toast.makeText(EmpolyeeUpdateDocumentActivity.this, "There is no internet connection. \n Please check internet connection.", Toast.LENGTH_SHORT).show();
        }

        String searchText = txtUpdateEmp.getText().toString().trim();

        try {

            // 1 requests employee details, 2 requests documents, and any other value does nothing.
            if (type == 1) {
                funGetEmployeeDetails(searchText, "0");
            } else if (type == 2) {
                updateEmpDocPhotoDetails(searchText);
            }

        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
        }
    }


    private void reset () {
        ImageFrame.setVisibility(View.GONE);
        llEmpDetails.setVisibility(View.GONE);
        btncapture2.setVisibility(View.GONE);
        feedbackDocumentsList.setAdapter(null);
    }


    /**
     * The button and initialHide searches always pass IsRetired as "0".
     */
    public void funGetEmployeeDetails ( String searchText, String IsRetired ) {

        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(EmpolyeeUpdateDocumentActivity.this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("Token", "YOUR_API_TOKEN");
            params.put("UserCode", UserCode);
            params.put("EmpCode", searchText);
            params.put("IsRetired", IsRetired);
            // The dialog is only dismissed in the callbacks, so it stays up until the server
            // answers or the request fails.
            if (pd != null) {
                pd.show();
            }

            CustomVolley.getInstance().postVolley(EmpolyeeUpdateDocumentActivity.this, "https://api.staffing-records.example/api/RMSAPI//GetEmployeeDetailsForRejoin", params, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse ( String jsonString ) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A null or empty body is ignored. The dialog is already dismissed, so the
                    // screen stays as it was.
                    if (jsonString != null && !jsonString.isEmpty()) {
                        try {

                            // The body must be a JSON array. An empty array throws at
                            // getJSONObject(0), and a missing key throws at its getter. Either
                            // exception is only logged, and the header is left unchanged.
                            JSONArray jsonArr = new JSONArray(jsonString);

                            JSONObject jsonObject1 = jsonArr.getJSONObject(0);

                            if (jsonArr != null && jsonArr.length() > 0) {
                                // Every row overwrites the same info object, and that same
                                // reference is appended again. With two rows, list holds info
                                // twice and the header shows row 2.
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    info.EmployeeID = json.getInt("EmpID");
                                    info.EmployeeCode = json.getString("EmpCode");
                                    info.EmployeeName = json.getString("EmpName");
                                    info.DOB = json.getString("DOB");
                                    info.Email = json.getString("EMail");
                                    info.Mobile = json.getString("Mobile");
                                    info.ClientName = json.getString("ClientName");
                                    // ClientID and BranchID are read as doubles, unlike EmpID,
                                    // which is read as an int.
                                    info.ClientID = json.getDouble("ClientID");
                                    info.ClientCode = json.getString("ClientCode");
                                    info.BranchID = json.getDouble("BranchID");
                                    info.BranchName = json.getString("BranchName");
                                    info.BranchCode = json.getString("BranchCode");
                                    info.Designation = json.getString("Designation");
                                    info.UserID = json.getString("RecruiterID");
                                    info.DOL = json.getString("DOL");

                                    list.add(info);
                                }
                                // list is created with the field, so this check passes whenever
                                // parsing gets this far.
                                if (list != null) {
                                    llEmpDetails.setVisibility(View.VISIBLE);
                                    btncapture2.setVisibility(View.VISIBLE);

                                    txtEmpNameUpdate.setText(info.EmployeeName + "[" + info.EmployeeCode + "]");
                                    txtDOBUpdate.setText(info.DOB);
                                    // An empty email is shown as "NA". A missing EMail key has
                                    // already thrown at getString before this line.
                                    txtEmailUpdate.setText(info.Email.equals("") ? "NA" : info.Email);

                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Error", ex.getMessage());

                        }
                    }
                }

                @Override
                public void onErrorResponse ( VolleyError error ) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    // The document request of the same search fails alike: one message for both.
                    CustomAlertDialog.getInstance().customExceptionDialog(EmpolyeeUpdateDocumentActivity.this, error.toString());
                }
            });

        }

    }

    /**
     * Sends EmployeeID from the intent (0 when absent) together with the searched code. The Status
     * of the first element picks the branch: 1 fills only the header, 2 fills the header and the
     * document list, and 3 shows an invalid-code dialog. Any other value leaves the screen as it
     * is. An Error answer shows its message.
     */
    public void updateEmpDocPhotoDetails ( String searchText ) {

        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(EmpolyeeUpdateDocumentActivity.this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("Token", "YOUR_API_TOKEN");
            // Sends the EmpID extra captured in onCreate, not Empid.
            params.put("EmpID", String.valueOf(EmployeeID));
            params.put("Search", searchText);
            if (pd != null) {
                pd.show();
            }

            CustomVolley.getInstance().postVolley(EmpolyeeUpdateDocumentActivity.this, "https://api.staffing-records.example/api/RMSAPI//GetEmpDocDetails", params, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse ( String jsonString ) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (jsonString != null && !jsonString.isEmpty()) {
                        try {

                            JSONArray jsonArr = new JSONArray(jsonString);

                            JSONObject jsonObject1 = jsonArr.getJSONObject(0);

                            // An Error key on the first element takes precedence over Status, and
                            // the rows are then not parsed.
                            if (jsonObject1.has("Error")) {
                                CustomAlertDialog.getInstance().customExceptionDialog(EmpolyeeUpdateDocumentActivity.this, jsonObject1.getString("Error"));
                            } else if (jsonArr != null && jsonArr.length() > 0) {
                                // Status is read from element 0 only, but every row is then
                                // processed under that one branch.
                                if (jsonArr.getJSONObject(0).getInt("Status") == 1) {
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject json = jsonArr.getJSONObject(i);
                                        // A row with an empty EmpName leaves info untouched. The
                                        // header refresh below still runs and shows whatever info
                                        // held from an earlier response.
                                        if (!json.getString("EmpName").isEmpty()) {
                                            info.EmployeeID = json.getInt("EmpID");
                                            // This updates the id that the capture button
                                            // forwards. With several rows, the last non-empty one
                                            // wins.
                                            Empid = info.EmployeeID;
                                            info.EmployeeCode = json.getString("EmpCode");
                                            info.EmployeeName = json.getString("EmpName");
                                            info.DOB = json.getString("DOB");
                                            info.Email = json.getString("EMail");

                                            list.add(info);
                                        }

                                        if (list != null) {

                                            llEmpDetails.setVisibility(View.VISIBLE);
                                            btncapture2.setVisibility(View.VISIBLE);

                                            txtEmpNameUpdate.setText(info.EmployeeName + "[" + info.EmployeeCode + "]");
                                            txtDOBUpdate.setText(info.DOB);
                                            txtEmailUpdate.setText(info.Email.equals("") ? "NA" : info.Email);

                                        }
                                    }
                                } else if (jsonArr.getJSONObject(0).getInt("Status") == 2) {
                                    // Clearing first makes a repeated search replace the list
                                    // instead of adding to it.
                                    listCandidateDocText.clear();
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject json = jsonArr.getJSONObject(i);
                                        // This local shadows the field info, so the header in this
                                        // branch is built from info1 and the field is left
                                        // untouched.
                                        CandidateDocPhotoInfo info = new CandidateDocPhotoInfo();

                                        info.CandidateDocID = json.getString("CandidateDocID");
                                        // EmpDocID reuses the CandidateDocID string from the
                                        // response.
                                        info.EmpDocID = info.CandidateDocID;
                                        info.EmployeeId = json.getInt("EmpID");
                                        info.DocumentType = json.getString("DocTypeName");
                                        info.DocumentSubType = json.getString("DocSubTypeName");

                                        listCandidateDocText.add(info);

                                        EmployeeDetails info1 = new EmployeeDetails();

                                        info1.EmployeeID = json.getInt("EmpID");
                                        // After the loop, Empid holds the EmpID of the last row.
                                        Empid = info1.EmployeeID;
                                        info1.EmployeeCode = json.getString("EmpCode");
                                        info1.EmployeeName = json.getString("EmpName");
                                        info1.DOB = json.getString("DOB");
                                        info1.Email = json.getString("EMail");

                                        list.add(info1);
                                        if (list != null) {
                                            llEmpDetails.setVisibility(View.VISIBLE);
                                            btncapture2.setVisibility(View.VISIBLE);

                                            txtEmpNameUpdate.setText(info1.EmployeeName + "[" + info1.EmployeeCode + "]");
                                            txtDOBUpdate.setText(info1.DOB);
                                            txtEmailUpdate.setText(info1.Email.equals("") ? "NA" : info1.Email);

                                        }
                                    }
                                    if (listCandidateDocText.size() > 0 && listCandidateDocText != null) {
                                        // A new adapter is built over the same list on every
                                        // Status 2 response and then attached.
                                        adapter = new CustomFeedbackItemAdapter(EmpolyeeUpdateDocumentActivity.this, listCandidateDocText);
                                        adapter.notifyDataSetChanged();
                                        feedbackDocumentsList.setAdapter(adapter);
                                        ImageFrame.setVisibility(View.VISIBLE);
                                        btncapture2.setVisibility(View.VISIBLE);
                                    } else if (listCandidateDocText.size() == 0) {
                                        ImageFrame.setVisibility(View.GONE);
                                        feedbackDocumentsList.setAdapter(null);
                                    }
                                } else if (jsonArr.getJSONObject(0).getInt("Status") == 3) {
                                    // Status 3 shows a dialog and changes no views, so the areas
                                    // hidden before the search stay hidden.
                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(
                                            EmpolyeeUpdateDocumentActivity.this,
                                            "Status",
                                            "Invaild Employee Code",
                                            false,
                                            null,
                                            null,
                                            "ok", new CustomAlertDialog.CustomClickListener() {
                                                @Override
                                                public void onCustomClick ( ) {
                                                    // The listener reads the field alertDialog, which
                                                    // the assignment above has already set by the time
                                                    // the user can tap.
                                                    alertDialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Error", ex.getMessage());
                        }
                    }
                }

                @Override
                public void onErrorResponse ( VolleyError error ) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                }
            });

        }

    }

    /**
     * Returns the activity last set in onCreate, or null if no instance has been created yet.
     */
    public static EmpolyeeUpdateDocumentActivity getInstance () {
        return instance;
    }

    /**
     * Like the capture button, this sends EmpDocID as a string and the employee id as int "EmpID".
     * It also sends TPCODE under both "TPCODE" and "tpcode" and does not forward RecruiterCode.
     */
    public void sendFromUploadButton ( int docID, String docType, String docSubType, String empID ) {
        Intent intentImage = new Intent(EmpolyeeUpdateDocumentActivity.this, Feedback_Photo_Doc_Captured.class);
        intentImage.putExtra("TPCODE", txtUpdateEmp.getText().toString().trim());
        // The row id goes out as a string; for example, docID 5 becomes "5".
        intentImage.putExtra("EmpDocID", String.valueOf(docID));
        intentImage.putExtra("DocType", docType);
        intentImage.putExtra("SubDocType", docSubType);
        // empID must be a decimal integer string. A value like "" or "A1" throws
        // NumberFormatException to the caller before the screen opens.
        intentImage.putExtra("EmpID", Integer.parseInt(empID));
        intentImage.putExtra("tpcode", txtUpdateEmp.getText().toString().trim());
        intentImage.putExtra("CandidateID", "0");
        startActivity(intentImage);
    }

}
