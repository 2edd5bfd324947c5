/*
 * Refreshes local SQLite lookup tables from one remote Master endpoint, and each request differs
 * only in its CallType parameter. Every add method posts through CustomVolley, parses the body as
 * a JSON array, clears its table when the first element has no Error key, and inserts one model
 * object per element through DatabaseHandlerInsert. When from equals "Dashboard", each method
 * starts the next from its response callback, giving a fixed run of twelve requests that ends in
 * DashBoardActivity.dismissDialog. A request error at any step also dismisses that dialog and
 * stops the run. The alertDialog field and the insert counters are shared state that the callbacks
 * write.
 */
package sipl.kvbrms.base.datafillfunction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.base.activities.DashBoardActivity;
import sipl.kvbrms.base.models.BankMasterInfo;
import sipl.kvbrms.base.models.BranchMasterInfo;
import sipl.kvbrms.base.models.ClientMasterInfo;
import sipl.kvbrms.base.models.DesignationInfo;
import sipl.kvbrms.base.models.DestinationMasterinfo;
import sipl.kvbrms.base.models.DocumentSubTypeMasterInfo;
import sipl.kvbrms.base.models.DocumentTypeMasterInfo;
import sipl.kvbrms.base.models.FromBankInfo;
import sipl.kvbrms.base.models.JobReqCodeInfo;
import sipl.kvbrms.base.models.QualificationMasterInfo;
import sipl.kvbrms.base.models.StateMasterInfo;
import sipl.kvbrms.base.sqlite.DatabaseHandlerDelete;
import sipl.kvbrms.base.sqlite.DatabaseHandlerInsert;
import sipl.kvbrms.base.sqlite.DatabaseHandlerSelect;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

/**
 * Holds a Context for the Volley requests and the database helpers. The fields below are written
 * from response callbacks, so one instance running the dashboard chain shares them across all of
 * its steps.
 */
public class CommonDBFuction {

    /**
     * The simple class name, passed to postVolley as the request tag for every request in this
     * class.
     */
    public static final String TAG = CommonDBFuction.class.getSimpleName();
    String CurrentDate, MaxDate;
    /**
     * Every error branch reassigns this field. Each dialog's click listener reads it at click
     * time, so it dismisses whichever error dialog was created most recently.
     */
    AlertDialog alertDialog;
    /**
     * Only the one-argument constructor sets this. Every add method passes it to CustomVolley, the
     * database handlers, Toast and the alert dialog.
     */
    private Context context;
    Dialog pd;
    /**
     * addRecordInDesignation replaces this with the list read back from the local database, and
     * matches each incoming row's ClientID against it.
     */
    List<Double> clientId = new ArrayList<>();
    /**
     * The loop overwrites each counter on every row, so each keeps only the return value of the
     * last insert. Both the bank step and the from-bank step write insertBankMasterCount.
     */
    long insertDMCount, insertBranchMasterCount, insertBankMasterCount, insertClientMasterCount,
            insertStateCount, insertjobReqCount, insertQualifMasterCount, insertDocTypeMasterCount, insertDocSubTypeMasterCount, insertDesignationCount;
    int s = 1;

    /**
     * Also builds the progress dialog through CustomProgressDialog. The add methods below need the
     * context set here.
     */
    public CommonDBFuction(Context context) {
        this.context = context;
        pd = CustomProgressDialog.getInstance().customProgressDialog(context);
    }

    /**
     * Leaves context null. The add methods pass context to every helper they call, so use the
     * other constructor for them; the static getIndex needs no instance at all.
     */
    public CommonDBFuction() {

    }

    /**
     * First step of the dashboard chain. It posts CallType 1 and rebuilds StateMaster from the
     * StateCode and StateName of each array element. from only decides whether the chain
     * continues, and it must not be null, because equalsIgnoreCase is called on it in both the
     * success path and the catch path.
     */
    public void addRecordInStateMaster(final String from) {
        final String url = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        // This is the only parameter that differs between the requests in this class, so it alone
        // decides which list the server returns.
        params.put("CallType", "1");
        // The request runs asynchronously: the method returns at once and the table work happens
        // in onStringResponse. That is why the next step is started from inside the callback and
        // not after this call.
        CustomVolley.getInstance().postVolley(context, url, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    // A null or empty body skips everything below, including the call that starts
                    // the next step.
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first element is checked for an Error key. An empty array "[]"
                        // makes getJSONObject(0) throw JSONException; the catch block handles it
                        // and still moves the chain on.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // An Error element brings up a modal alert with a fixed title and message.
                        // The server's own text is not shown.
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();

                        }

                        // Old rows are deleted only when the first element is not an error, so an
                        // error reply leaves the previous table in place. Deleting before the loop
                        // makes each refresh a full replace rather than a merge.
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteStateMaster("StateMaster");
                        // On an error reply the loop still runs. If that element lacks StateCode,
                        // getString throws and the catch block takes over with no rows inserted.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            StateMasterInfo info = new StateMasterInfo();
                            info.StateCode = jsonObject1.getString("StateCode");
                            info.StateName = jsonObject1.getString("StateName");
                            // Each row gets the date from DatabaseHandlerSelect.getCurrentDate,
                            // read afresh for every element.
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertStateCount = new DatabaseHandlerInsert(context).addRecordInStateMaster(info);
                        }
                        // Shown once the loop finishes, whether or not the first element carried
                        // Error.
                        Toast.makeText(context, "Update State Master ", Toast.LENGTH_SHORT).show();
                        // Only a caller passing "Dashboard", in any letter case, continues to
                        // addRecordInDestinationMaster. Other callers refresh just this table.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDestinationMaster("Dashboard");
                        }
                    }
                } catch (Exception ee) {
                    // A parse or insert failure is swallowed, and the chain still moves on, so one
                    // bad list does not stop the remaining tables from refreshing.
                    String err = ee.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInDestinationMaster("Dashboard");
                    }
                }
            }

            // A request failure ends the whole chain. Unlike the catch path it starts no next
            // step, and it dismisses the dashboard dialog whatever the value of from.
            @Override
            public void onErrorResponse(VolleyError error) {
                // The flag is set before dismissDialog is called, the same pair the last step uses
                // when it finishes.
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Returns the position of the spinner item whose toString matches myString, ignoring case. The
     * loop does not stop at a match, so the last match wins: for items A, b, B and myString "b" it
     * returns 2. With no match, or an empty spinner, it returns 0, the same result as a match at
     * the first position.
     */
    public static int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Second step. It posts CallType 2, rebuilds DestinationMaster with CityID, CityName and
     * StateCode for each element, then hands on to addRecordInBankMaster.
     */
    public void addRecordInDestinationMaster(final String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "2");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }

                        // Same guard as in the state step: only a non-Error first element clears
                        // DestinationMaster before the inserts.
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteDestinationMaster("DestinationMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            DestinationMasterinfo masterinfo = new DestinationMasterinfo();
                            // getDouble accepts a JSON number or a numeric string. Any other value
                            // throws and ends this step in the catch block.
                            masterinfo.CityID = jsonObject1.getDouble("CityID");
                            masterinfo.CityName = jsonObject1.getString("CityName");
                            // StateCode is stored as text with each city, the same key the state
                            // step stores.
                            masterinfo.StateCode = jsonObject1.getString("StateCode");
                            masterinfo.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertDMCount = new DatabaseHandlerInsert(context).addRecordInDestinationMaster(masterinfo);
                        }
                        Toast.makeText(context, "Update DestinationMaster", Toast.LENGTH_SHORT).show();
                        // In the chain, destinations are stored before banks. No step in this
                        // class reads the destination table, so this order comes only from the
                        // calls.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInBankMaster("Dashboard");
                        }
                    }
                } catch (Exception ee) {
                    String e = ee.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInBankMaster("Dashboard");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }


    /**
     * Third step. It posts CallType 4, rebuilds BankMaster with BankID, BankCode, BankName and
     * IFSCPrefix, then hands on to addRecordInClientMaster.
     */
    public void addRecordInBankMaster(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "4");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        // The table name is passed as an argument here. The from-bank step calls
                        // the same method with "FromBank".
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteBankMaster("BankMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            BankMasterInfo info = new BankMasterInfo();
                            // BankID is read as a double here, while the from-bank step stores its
                            // bank ID as a string.
                            info.BankID = jsonObject1.getDouble("BankID");
                            info.BankCode = jsonObject1.getString("BankCode");
                            info.BankName = jsonObject1.getString("BankName");
                            info.IFSCPrefix = jsonObject1.getString("IFSCPrefix");
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertBankMasterCount = new DatabaseHandlerInsert(context).addRecordInBankMaster(info);
                        }
                        Toast.makeText(context, "Update Bank Master", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInClientMaster("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    String e = ex.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInClientMaster("Dashboard");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }


    /**
     * Fourth step. It posts CallType 5, rebuilds ClientMaster, then hands on to
     * addRecordInBranchMaster. In the chain this runs before addRecordInDesignation, which reads a
     * ClientId list back from the local database to filter its rows.
     */
    public void addRecordInClientMaster(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "5");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteClientMaster("ClientMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            ClientMasterInfo info = new ClientMasterInfo();
                            // ClientID is read as a double. The branch step and the client
                            // designation step also read ClientID with getDouble, and the latter
                            // compares it with Double values.
                            info.ClientID = jsonObject1.getDouble("ClientID");
                            info.ClientCode = jsonObject1.getString("ClientCode");
                            info.ClientName = jsonObject1.getString("ClientName");
                            info.AddressLine = jsonObject1.getString("AddressLine");
                            info.City = jsonObject1.getString("City");
                            // Pincode must be an integer or a numeric string that getInt can
                            // parse. Any other value throws and skips the rest of this list.
                            info.Pincode = jsonObject1.getInt("Pincode");
                            info.PhoneNo = jsonObject1.getString("PhoneNo");
                            info.InTime = jsonObject1.getString("InTime");
                            info.OutTime = jsonObject1.getString("OutTime");
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertClientMasterCount = new DatabaseHandlerInsert(context).addRecordInClientMaster(info);
                        }
                        Toast.makeText(context, "Update Client Master", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInBranchMaster("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    String e = ex.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInBranchMaster("Dashboard");
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Fifth step. It posts CallType 3 and rebuilds BranchMaster, with each branch row carrying a
     * ClientID, then hands on to addRecordInDocumentTypeMaster.
     */
    public void addRecordInBranchMaster(final String from) {
        String Url = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "3");

        CustomVolley.getInstance().postVolley(context, Url, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteBranchMaster("BranchMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            BranchMasterInfo info = new BranchMasterInfo();
                            info.BranchID = jsonObject1.getDouble("BranchID");
                            info.BranchCode = jsonObject1.getString("BranchCode");
                            info.BranchName = jsonObject1.getString("BranchName");
                            // Each branch row stores a ClientID, the same JSON key the client step
                            // reads.
                            info.ClientID = jsonObject1.getDouble("ClientID");
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertBranchMasterCount = new DatabaseHandlerInsert(context).addRecordInBranchMaster(info);
                        }
                        Toast.makeText(context, "Update Branch Master", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDocumentTypeMaster("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInDocumentTypeMaster("Dashboard");
                    }
                    String e = ex.getMessage();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Sixth step. It posts CallType 9, rebuilds DocumentTypeMaster from DocTypeID and DocTypeName,
     * then hands on to addRecordInDocumentSubTypeMaster.
     */
    public void addRecordInDocumentTypeMaster(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "9");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteDocumentTypeMaster("DocumentTypeMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            DocumentTypeMasterInfo info = new DocumentTypeMasterInfo();
                            info.DocTypeID = jsonObject1.getDouble("DocTypeID");
                            info.DocTypeName = jsonObject1.getString("DocTypeName");
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertDocTypeMasterCount = new DatabaseHandlerInsert(context).addRecordInDocumentTypeMaster(info);
                        }
                        Toast.makeText(context, "Update DocumentTypeMaster", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDocumentSubTypeMaster("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    String e = ex.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInDocumentSubTypeMaster("Dashboard");
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Seventh step. It posts CallType 10 and rebuilds DocumentSubTypeMaster, where each subtype
     * keeps a DocTypeID, the key the document type step stores. It then hands on to
     * addRecordInJobRecqCodeMaster.
     */
    public void addRecordInDocumentSubTypeMaster(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "10");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteDocumentSubTypeMaster("DocumentSubTypeMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            DocumentSubTypeMasterInfo info = new DocumentSubTypeMasterInfo();
                            info.DocSubTypeID = jsonObject1.getDouble("DocSubTypeID");
                            info.DocTypeID = jsonObject1.getDouble("DocTypeID");
                            info.DocSubTypeName = jsonObject1.getString("DocSubTypeName");
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertDocSubTypeMasterCount = new DatabaseHandlerInsert(context).addRecordInDocumentSubTypeMaster(info);
                        }
                        Toast.makeText(context, "Update DocumentSubTypeMaster", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInJobRecqCodeMaster("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    String e = ex.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInJobRecqCodeMaster("Dashboard");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Eighth step. It posts CallType 6, rebuilds JobRecqCodeMaster, then hands on to
     * addRecordInQualificationMaster.
     */
    public void addRecordInJobRecqCodeMaster(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "6");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteJobRecqCodeMaster("JobRecqCodeMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            JobReqCodeInfo info = new JobReqCodeInfo();
                            // The JSON keys differ from the model fields: ClientJobRequisitionID
                            // and ClientJobRequisitionCode fill JobReqId and JobReqCode. The ID is
                            // read with getInt rather than getDouble.
                            info.JobReqId = jsonObject1.getInt("ClientJobRequisitionID");
                            info.JobReqCode = jsonObject1.getString("ClientJobRequisitionCode");
                            info.ClientCode = jsonObject1.getString("ClientCode");
                            info.BranchName = jsonObject1.getString("BranchName");
                            info.Designation = jsonObject1.getString("DesignationName");
                            // DesignationID is kept as a string here, as it is in both designation
                            // steps.
                            info.DesignationID = jsonObject1.getString("DesignationID");
                            // These rows get no CreatedDate, unlike most other steps, which stamp
                            // one.
                            insertjobReqCount = new DatabaseHandlerInsert(context).addRecordInJobReqMaster(info);
                        }
                        Toast.makeText(context, "Update JobRecqCodeMaster", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInQualificationMaster("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    String e = ex.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInQualificationMaster("Dashboard");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Ninth step. It posts CallType 8, rebuilds QualificationMaster, then hands on to
     * addRecordInDesignations.
     */
    public void addRecordInQualificationMaster(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "8");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteQualificationMaster("QualificationMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            QualificationMasterInfo info = new QualificationMasterInfo();
                            info.QualificationID = jsonObject1.getDouble("QualificationID");
                            info.Qualification = jsonObject1.getString("Qualification");
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertQualifMasterCount = new DatabaseHandlerInsert(context).addRecordInQualificationMaster(info);
                        }
                        Toast.makeText(context, "Update QualificationMaster", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDesignations("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInDesignations("Dashboard");
                    }
                    String e = ex.getMessage();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Tenth step. It posts CallType 7, rebuilds the designation list with DesignationID and
     * DesignationName, then hands on to addRecordInDesignation.
     */
    public void addRecordInDesignations(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "7");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        // Unlike the other steps, this delete takes no table name.
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteDesignation();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            DesignationInfo info = new DesignationInfo();
                            info.DesignationID = jsonObject1.getString("DesignationID");
                            info.DesignationName = jsonObject1.getString("DesignationName");
                            info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                            insertDesignationCount = new DatabaseHandlerInsert(context).addRecordInDesignations(info);
                        }
                        Toast.makeText(context, "Update DesignationMaster", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            // addRecordInDesignation, the singular one, is a separate request:
                            // CallType 12 follows CallType 7 here.
                            addRecordInDesignation("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    String e = ex.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInDesignation("Dashboard");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }

    /**
     * Eleventh step. It posts CallType 12 and keeps only rows whose ClientID is in the local
     * client list, storing the trimmed DesignationID, DesignationName and DesignationNameVal. It
     * then hands on to addRecordInFromBank.
     */
    public void addRecordInDesignation(final String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "12");
        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        // Read inside the callback, after the earlier chain steps have run, so in
                        // the dashboard chain it sees the ClientMaster rows just written.
                        clientId = new DatabaseHandlerSelect(context).ClientId();
                        // With an empty client list the old rows are not deleted and nothing is
                        // inserted, but the toast and the next step still follow.
                        if (clientId.size() > 0) {
                            if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteClientDesignation();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row is compared with every client ID. With a list of 7.0
                                // and 9.0, a row whose ClientID is 9 is inserted once, when the
                                // inner loop reaches 9.0. A client ID listed twice would insert
                                // the matching row twice.
                                for (Double mClientId : clientId) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Double.equals compares exact values, so a JSON 9, read as
                                    // 9.0, matches a stored 9.0.
                                    if (mClientId.equals(jsonObject1.getDouble("ClientID"))) {
                                        DesignationInfo info = new DesignationInfo();
                                        // trim removes surrounding whitespace before the values
                                        // are stored, which the designations step does not do.
                                        info.DesignationID = jsonObject1.getString("DesignationID").trim();
                                        info.DesignationName = jsonObject1.getString("DesignationName").trim();
                                        info.DesignationNameVal = jsonObject1.getString("DesignationNameVal").trim();
                                        info.ClientID = jsonObject1.getDouble("ClientID");
                                        info.CreatedDate = new DatabaseHandlerSelect(context).getCurrentDate();
                                        insertDesignationCount = new DatabaseHandlerInsert(context).addRecordInDesignation(info);
                                    }
                                }
                            }
                        }
                        // The same toast text as the previous step is shown here.
                        Toast.makeText(context, "Update DesignationMaster", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInFromBank("Dashboard");
                        }
                    }
                } catch (Exception ex) {
                    String e = ex.getMessage();
                    if (from.equalsIgnoreCase("Dashboard")) {
                        addRecordInFromBank("Dashboard");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }


    /**
     * Last step. It posts CallType 11 and rebuilds the from-bank table from ClientBankID and Bank.
     * For a Dashboard caller it then dismisses the dashboard dialog instead of starting another
     * request.
     */
    public void addRecordInFromBank(String from) {
        String URL = "https://api.records-portal.example/api/RMSAPI//Master";
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CallType", "11");

        CustomVolley.getInstance().postVolley(context, URL, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    if (response != null && !response.isEmpty()) {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        // Passes "FromBank" to deleteBankMaster, the helper the bank step calls
                        // with "BankMaster".
                        if (!jsonObject.has("Error")) new DatabaseHandlerDelete(context).deleteBankMaster("FromBank");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            FromBankInfo info = new FromBankInfo();
                            // ClientBankID and Bank fill BankID and BankName, both as strings.
                            info.BankID = jsonObject1.getString("ClientBankID");
                            info.BankName = jsonObject1.getString("Bank");
                            insertBankMasterCount = new DatabaseHandlerInsert(context).addRecordInFromBank(info);
                        }
                        Toast.makeText(context, "Update FromBank Master", Toast.LENGTH_SHORT).show();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            // End of the dashboard chain: the dashboard dialog is closed here once
                            // the last list is stored.
                            DashBoardActivity.isCancelDialog = true;
                            DashBoardActivity.dismissDialog();
                        }
                    }
                } catch (Exception ex) {
                    // A parse failure in the last step also closes the dialog, because there is no
                    // further step to hand on to.
                    if (from.equalsIgnoreCase("Dashboard")) {
                        DashBoardActivity.isCancelDialog = true;
                        DashBoardActivity.dismissDialog();
                    }
                    String e = ex.getMessage();

                }
            }

            // As in every step, a request failure closes the dashboard dialog regardless of from.
            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();
            }
        });
    }


}
