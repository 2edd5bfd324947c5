/*
 * Lets a recruiter search candidates by name, mobile number, designation, candidate type, code and
 * date range, and opens a chosen result in CandidateRegistrationActivity. onCreate posts a request
 * for the designation master list. Its reply fills designationInfos and the designation spinner,
 * and the spinner listener maps the chosen name back to DesignationId. The action-bar search item
 * calls SearchCandidate, which posts the form fields. A reply with candidates fills list, shows it
 * through the adapter, and hides the form and the search item. RecruiterCode comes from the
 * launching Intent and is passed on to each candidate that is opened.
 */
package sipl.kvbrms.base.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.R;
import sipl.kvbrms.base.adapters.CandidateShortDescListDataAdapter;
import sipl.kvbrms.base.models.CandidateInfo;
import sipl.kvbrms.base.models.DesignationInfo;
import sipl.kvbrms.base.sharedprefs.SharedPreferencesmanager;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomDatePicker;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

public class SearchCandidateActivity extends AppCompatActivity {
    public static final String TAG = SearchCandidateActivity.class.getSimpleName();
    LinearLayout listviewll;
    MenuItem search;
    ListView listViewSearch;
    EditText txtCandidateCodeSearch;
    Dialog pd;
    /**
     * Fixed entries for the candidate-type spinner. Index 0 is a placeholder that SearchCandidate
     * sends as an empty CandidateType.
     */
    List<String> listCandidateType = new ArrayList<String>();
    LinearLayout LayoutRelative;
    CustomDatePicker dpm;
    /**
     * Filled from SearchCandidate's response and handed to CandidateShortDescListDataAdapter for
     * the result list.
     */
    List<CandidateInfo> list = new ArrayList<CandidateInfo>();
    /**
     * Filled from the designation master reply. It serves two uses: building the spinner labels,
     * and looking up an ID from the selected label.
     */
    List<DesignationInfo> designationInfos = new ArrayList<>();
    EditText txtCandidateNameSearch, txtMobileNo, txtDateFrom, txtDateTo;
    CandidateShortDescListDataAdapter adapter;
    AlertDialog alertDialog;
    Spinner spnCandidateDesignation, spnCandidateType;
    /**
     * Stays 0 unless the launching Intent carries a nonzero "Candidate_id" extra.
     */
    int CandidateID;
    /**
     * Read from the launching Intent and forwarded with every candidate opened from the result
     * list.
     */
    String RecruiterCode="";
    private ProgressDialog pDialog;
    /**
     * DesignationId "0" means no designation filter. UserCode's " " default is replaced in
     * onCreate by the stored recruiter code.
     */
    String DesignationId = "0", UserCode = " ";
    /**
     * Spinner labels with a placeholder at index 0, so label i (i > 0) comes from designationInfos
     * entry i-1.
     */
    private List<String> designationname = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_candidate);
        try {
            addRecordInDesignation();
            //Enable sup-action bar
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            findViewById();
            Intent intnt = getIntent();
            if (intnt != null) {
                // getIntExtra returns the default 0 when the extra is absent, so CandidateID keeps
                // its initial 0 in that case.
                if (intnt.getIntExtra("Candidate_id", 0) != 0) {
                    CandidateID = getIntent().getIntExtra("Candidate_id", 0);
                }
                if(intnt.getStringExtra("RecruiterCode")!=null) {
                    RecruiterCode = intnt.getStringExtra("RecruiterCode");
                }
            }
            dpm = new CustomDatePicker(this);
            pDialog = new ProgressDialog(this);
            // This code is sent as UserCode with every search request.
            UserCode = SharedPreferencesmanager.getRecruiterCode(this);
            // pd is the dialog shown while a search request is in flight and dismissed by either
            // callback.
            pd = CustomProgressDialog.getInstance().customProgressDialog(this);
        } catch (Exception e) {
            // Any exception during setup is shown in a dialog with its message instead of ending
            // the activity.
            CustomAlertDialog.getInstance().customExceptionDialog(this, e.getMessage());
        }
    }

    /**
     * All Activity controls initialization
     */
    private void findViewById() {
        LayoutRelative = (LinearLayout) findViewById(R.id.LayoutRelative);
        listviewll = (LinearLayout) findViewById(R.id.listviewll);
        txtCandidateNameSearch = (EditText) findViewById(R.id.txtCandidateNameSearch);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        spnCandidateDesignation = (Spinner) findViewById(R.id.spnCandidateDesignation);
        spnCandidateType = (Spinner) findViewById(R.id.spnCandidateType);
        txtCandidateCodeSearch = (EditText) findViewById(R.id.txtCandidateCodeSearch);
        txtDateFrom = (EditText) findViewById(R.id.txtDateFrom);
        txtDateTo = (EditText) findViewById(R.id.txtDateTo);
        listViewSearch = (ListView) findViewById(R.id.listViewSearch);
        // Tapping a result opens the registration screen for that candidate, passing its ID and
        // code plus this screen's RecruiterCode.
        listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CandidateInfo info = (CandidateInfo) parent.getAdapter().getItem(position);


                Intent intent = new Intent(SearchCandidateActivity.this, CandidateRegistrationActivity.class);
                intent.putExtra("CandidateID", info.Candidate_id);
                intent.putExtra("RecruiterCode", RecruiterCode);
                intent.putExtra("CandidateCode", info.CandidateCode);
                startActivity(intent);
            }
        });
        // Clearing first keeps the three entries from repeating if the controls are bound again.
        listCandidateType.clear();
        listCandidateType.add("--Select CandidateType--");
        listCandidateType.add("OnBoarding");
        listCandidateType.add("Candidate");
        BindSpinner(listCandidateType, spnCandidateType);
        // Each date field opens the picker, which is handed the field itself to show the chosen
        // date.
        txtDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpm.getCurrentDatePickDialog(txtDateFrom);
            }
        });

        txtDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpm.getCurrentDatePickDialog(txtDateTo);
            }
        });

        spnCandidateDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the placeholder. Picking it sends DesignationId "0", no designation.
                if (position == 0) {
                    DesignationId = "0";
                } else {
                    if (designationInfos.size() > 0) {
                        // The loop has no break, so with duplicate names the last match wins. If
                        // nothing matches, DesignationId keeps its previous value. Example:
                        // entries ("3","Manager") and ("5","Clerk") with "Manager" picked set
                        // DesignationId to "3".
                        for (DesignationInfo info : designationInfos) {
                            if (info.DesignationName.equalsIgnoreCase(spnCandidateDesignation.getSelectedItem().toString().trim())) {
                                DesignationId = info.DesignationID;
                            }

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        // Kept in a field so SearchCandidate can hide the item once results are shown.
        search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_search:
                try {
                    // A tap runs the search while the form shows, else shows the search form again.
                    // The form is hidden only when the response yields at least one candidate;
                    // without a connection nothing happens.
                    if (LayoutRelative.getVisibility() == View.VISIBLE) {
                        SearchCandidate();
                    } else {
                        LayoutRelative.setVisibility(View.VISIBLE);
                        listviewll.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                    CustomAlertDialog.getInstance().customExceptionDialog(SearchCandidateActivity.this, e.getMessage());
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the dashboard is started and this activity is finished.
        Intent i = new Intent(SearchCandidateActivity.this, DashBoardActivity.class);
        startActivity(i);
        finish();

    }

    /**
     * Builds the designation labels with the placeholder first. When designationInfos is empty it
     * does nothing, and the spinner keeps no adapter.
     */
    public void designation() {
        if (designationInfos.size() > 0) {
            designationname.clear();
            designationname.add("--Select Designation--");
            for (DesignationInfo info : designationInfos) {
                designationname.add(info.DesignationName);
            }

            if (designationname.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchCandidateActivity.this, android.R.layout.simple_list_item_1, designationname);
                spnCandidateDesignation.setAdapter(adapter);
            }
        }
    }

    /**
     * Empties the search text fields once a search has returned candidates.
     */
    private void resetFrom() {
        txtCandidateCodeSearch.setText("");
        txtMobileNo.setText("");
        spnCandidateDesignation.setSelection(1);
        txtCandidateNameSearch.setText("");
        txtDateFrom.setText("");
        txtDateTo.setText("");

    }

    /**
     * Binds a list of labels to a spinner using the platform's simple spinner layouts. Failures
     * are only logged.
     */
    protected void BindSpinner(List<String> item, Spinner spinner) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchCandidateActivity.this, android.R.layout.simple_spinner_item, item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        } catch (Exception ex) {
            Log.i("Error", ex.getMessage());
        }
    }
    public void hideView(){
        LayoutRelative.setVisibility(View.GONE);
    }


    public void SearchCandidate() {

        // When the connectivity check fails, no request is sent and pd is not shown.
        if(CustomNetworkConnectivity.getInstance().checkInternetConnection(SearchCandidateActivity.this)) {
            // Every field is sent even when empty: blank text fields go as "", and an unpicked
            // designation goes as "0".
            HashMap<String, String> map = new HashMap<>();
            map.put("Token", "YOUR_API_TOKEN");
            map.put("UserCode", UserCode);

            map.put("CandidateName",txtCandidateNameSearch.getText().toString().trim());
            map.put("MobileNo",txtMobileNo.getText().toString().trim());
            map.put("DesignationID",DesignationId);
            // The placeholder label becomes "", otherwise the selected type text ("OnBoarding" or
            // "Candidate") is sent.
            map.put("CandidateType", spnCandidateType.getSelectedItem().toString().trim().equalsIgnoreCase("--Select CandidateType--") ? "" : spnCandidateType.getSelectedItem().toString().trim());
            map.put("CandidateCode",txtCandidateCodeSearch.getText().toString().trim());
            map.put("DateFrom",txtDateFrom.getText().toString().trim());
            map.put("DateTo",txtDateTo.getText().toString().trim());
            if (pd != null)
                pd.show();
            CustomVolley.getInstance().postVolley(SearchCandidateActivity.this, "https://api.rms.example/api/RMSAPI//GetCandidateDescription", map, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse(String result) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    // A null or empty result only dismisses the dialog, leaving the form as it
                    // was.
                    if (result != null && !result.isEmpty()) {
                        try {
                            // The response must be a JSON array; an empty array makes
                            // getJSONObject(0) throw, which shows "Record Not Found." below.
                            JSONArray array = new JSONArray(result);
                            JSONObject jobject = array.getJSONObject(0);
                            // An Error entry gets a toast and nothing more.
                            if (jobject.has("Error"))
                            {
                                Toast.makeText(SearchCandidateActivity.this, "Record Not Found.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Each entry must carry all eight keys read below. A missing key
                            // throws, reaches the catch block and shows "Record Not Found.", and
                            // the displayed views stay unchanged.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jobj = array.getJSONObject(i);
                                    CandidateInfo info = new CandidateInfo();

                                    info.Candidate_id = jobj.getInt("CandidateID");
                                    info.CandidateCode = jobj.getString("CandidateCode");
                                    info.Name = jobj.getString("CandidateName");
                                    info.FatherName =jobj.getString("FatherName");
                                    info.Phone =jobj.getString("MobileNo");
                                    // The response's Designation value is stored in the
                                    // DesignationID field.
                                    info.DesignationID =jobj.getString("Designation");
                                    info.CandidateType =jobj.getString("CandidateType");
                                    info.RegisteredDate =jobj.getString("RegisteredDate");


                                    list.add(info);
                                }
                                // Results replace the form on screen: text fields are cleared, the
                                // form is hidden and the list is shown. The search item is also
                                // hidden.
                                if (list.size() > 0) {
                                    resetFrom();
                                    hideView();
                                    listviewll.setVisibility(View.VISIBLE);
                                    // A new adapter is built over list each time results arrive.
                                    adapter = new CandidateShortDescListDataAdapter(getApplicationContext(), list);
                                    listViewSearch.setAdapter(adapter);
                                    search.setVisible(false);
                                } else
                                    Toast.makeText(SearchCandidateActivity.this, "Record Not Found.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                            Toast.makeText(SearchCandidateActivity.this, "Record Not Found.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    // The toast shows the VolleyError's string form.
                    Toast.makeText(SearchCandidateActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Posts to the Master endpoint with CallType "7" and expects a JSON array of objects with
     * DesignationID and DesignationName.
     */
    public void addRecordInDesignation() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", "YOUR_API_TOKEN");
        map.put("CallType", "7");
        if (pd != null)
            pd.show();


        CustomVolley.getInstance().postVolley(SearchCandidateActivity.this, "https://api.rms.example/api/RMSAPI//Master", map, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String result) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONArray array = new JSONArray(result);
                        JSONObject jobject = array.getJSONObject(0);
                        // An Error entry shows a dialog, and designation() is skipped.
                        if (jobject.has("Error")) {
                            // The dialog is kept in alertDialog so its "ok" listener can dismiss
                            // it.
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(SearchCandidateActivity.this, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            return;
                        }

                        // Entries are appended to designationInfos, and designation() then
                        // rebuilds the spinner labels from them.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jobj = array.getJSONObject(i);
                            DesignationInfo info = new DesignationInfo();
                            info.DesignationID = jobj.getString("DesignationID");
                            info.DesignationName = jobj.getString("DesignationName");
                            designationInfos.add(info);
                        }
                        designation();
                    } catch (Exception e) {
                        // Any parse failure shows the exception text, and the spinner is not
                        // rebuilt.
                        Toast.makeText(SearchCandidateActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // On a network failure the designation spinner has no entries, and a toast tells why.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SearchCandidateActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
