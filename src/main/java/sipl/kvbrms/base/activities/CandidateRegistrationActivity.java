/*
 * Shows one candidate, picked by the CandidateID and CandidateCode intent extras, as two lists.
 * onCreate binds the qualifications read from the local database straight away, then calls
 * GetCandidateDocument. That method either posts to the server or goes directly to
 * addSavedDocuments, and both paths end in updateList(1, ...), so the documents list is bound only
 * after the network result is known. Server rows and device rows share documentScanInfos and are
 * told apart by isLocal, 0 or 1. The Up button and Back both open a new DashBoardActivity and
 * finish this screen.
 */
package sipl.kvbrms.base.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.R;
import sipl.kvbrms.base.adapters.CandidateDocumentScanListAdapter;
import sipl.kvbrms.base.adapters.CandidateQualificationListAdapter;
import sipl.kvbrms.base.models.DocumentScanInfo;
import sipl.kvbrms.base.models.QualificationDetailsInfo;
import sipl.kvbrms.base.sqlite.DatabaseHandlerSelect;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

/**
 * A candidate's documents (those on the server, then those saved on the device) and the
 * qualifications saved on the device. The two list adapters refresh it through getInstance.
 */
public class CandidateRegistrationActivity extends AppCompatActivity {
    public static final String TAG = CandidateRegistrationActivity.class.getSimpleName();
    /**
     * Assigned in onCreate, so it refers to the most recently created instance.
     */
    public static CandidateRegistrationActivity getInstance;
    ListView lstDocuments, lstQualifications;
    /**
     * Stays 0 when the intent has no CandidateID extra; the same value is sent to the server and
     * used as the key for both local queries.
     */
    int CandidateID;
    /**
     * Left empty when the extra is missing or null, so the request never carries a null
     * CandidateCode.
     */
    String CandidateCode = "";
    Dialog pd;
    /**
     * Receives server rows first and device rows after them, and the documents adapter is given
     * this whole list.
     */
    ArrayList<DocumentScanInfo> documentScanInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_registration);
        try {
            getInstance = this;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            // Built before any request so that GetCandidateDocument can show it; it cannot be
            // cancelled, so only the response callbacks close it.
            pd = CustomProgressDialog.getInstance().customProgressDialog(this);
            lstDocuments = (ListView) findViewById(R.id.lstDocuments);
            lstQualifications = (ListView) findViewById(R.id.lstQualifications);
            Intent intent = getIntent();
            if (intent != null) {
                CandidateID = intent.getIntExtra("CandidateID", 0);
                if (intent.getStringExtra("CandidateCode") != null) {
                    CandidateCode = intent.getStringExtra("CandidateCode");
                }
            }

            // The candidate ID is passed to this query as a string, while the document query below
            // takes the int.
            ArrayList<QualificationDetailsInfo> qualifications = new DatabaseHandlerSelect(this).getQualificationTypeSavedList(String.valueOf(CandidateID));
            for (QualificationDetailsInfo info : qualifications) {
                // Every row here comes from the device, so each is flagged local, and
                // CandidateQulID takes the local Qual_id.
                info.IsLocal = 1;
                info.CandidateQulID = info.Qual_id;
            }
            // Mode 2 rebinds only the qualifications list, so the documents argument is not
            // needed.
            updateList(2, null, qualifications);
            // Runs after the qualifications are bound, so they are visible while the documents
            // request is still pending.
            GetCandidateDocument();
        } catch (Exception ex) {
            // Any failure during setup, for example from the database, is shown in an error dialog
            // instead of ending the screen.
            CustomAlertDialog.getInstance().customExceptionDialog(this, ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return (super.onOptionsItemSelected(menuItem));
    }

    @Override
    public void onBackPressed() {
        // Opens a fresh dashboard instead of returning to whatever screen lies below this one in
        // the stack.
        startActivity(new Intent(this, DashBoardActivity.class));
        finish();
    }

    /**
     * Lists the server's documents for the candidate, then adds those saved on the device. Offline,
     * or when the request fails, only the saved ones are listed.
     */
    public void GetCandidateDocument() {
        // When offline, no progress dialog is shown and only the saved documents are listed,
        // immediately.
        if (!CustomNetworkConnectivity.getInstance().checkInternetConnection(this)) {
            addSavedDocuments();
            return;
        }
        // Form fields for the POST; CustomVolley sends any null value as an empty string.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CandidateID", String.valueOf(CandidateID));
        params.put("CandidateCode", CandidateCode);
        if (pd != null)
            pd.show();
        CustomVolley.getInstance().postVolley(this, "https://rms-api.example/api/RMSAPI//GetCandidateDocument", params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                // The dialog is closed before parsing, so a parse failure cannot leave it showing.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // A null or empty body skips parsing and falls through to the saved documents.
                if (response != null && !response.isEmpty()) {
                    try {
                        // A body that is not a JSON array, or an empty array where
                        // getJSONObject(0) throws, is logged by the catch below, and then only
                        // saved documents are listed.
                        JSONArray array = new JSONArray(response);
                        // A candidate with no documents is answered with a single Error entry.
                        if (!array.getJSONObject(0).has("Error")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                DocumentScanInfo info = new DocumentScanInfo();
                                info.isLocal = 0;
                                info.liveid = CandidateID;
                                info.CandidateCode = CandidateCode;
                                // getInt and getString throw when a field is missing, which
                                // abandons the rest of the array; rows already added stay in the
                                // list.
                                info.CandidateDocID = object.getInt("CandidateDocID");
                                info.Doc_Type = object.getString("DocTypeName");
                                info.Doc_SubType = object.getString("DocSubTypeName");
                                info.Doc_Caption = object.getString("Caption");
                                documentScanInfos.add(info);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Error", e.getMessage());
                    }
                }
                // Runs whatever the parse outcome, which keeps server rows ahead of device rows.
                addSavedDocuments();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // A failed request still lists the documents saved on the device.
                addSavedDocuments();
            }
        });
    }

    /**
     * Appends this candidate's saved documents, flagged isLocal = 1, to whatever documentScanInfos
     * already holds, then rebinds the documents list with the combined list.
     */
    private void addSavedDocuments() {
        for (DocumentScanInfo info : new DatabaseHandlerSelect(this).getClientDocumentTypeSavedList(CandidateID)) {
            info.isLocal = 1;
            documentScanInfos.add(info);
        }
        updateList(1, documentScanInfos, null);
    }

    /**
     * Mode 1 rebinds the documents list with docs, mode 2 the qualifications list with quals.
     */
    public void updateList(int mode, ArrayList<DocumentScanInfo> docs, ArrayList<QualificationDetailsInfo> quals) {
        // Any mode other than 1 or 2 changes nothing.
        if (mode == 1) {
            lstDocuments.setAdapter(new CandidateDocumentScanListAdapter(this, docs, "CandidateRegistration"));
        } else if (mode == 2) {
            lstQualifications.setAdapter(new CandidateQualificationListAdapter(this, quals, "CandidateRegistration"));
        }
    }
}
