/*
 * Shows the details of one job requisition. onCreate reads JobRequisitionCode and RecruiterCode
 * from the launching intent, keeping empty strings when an extra is absent, binds the labels and
 * calls JRlist. JRlist posts both codes to the server and fills eight labels from the first object
 * of the JSON array it gets back. The progress dialog pd is shown before the post and dismissed in
 * both callbacks. Back and the action-bar home button both open the dashboard and finish this
 * screen.
 */
package sipl.kvbrms.base.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.R;
import sipl.kvbrms.base.utils.AlertDialogManager;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

public class JRActivity extends AppCompatActivity {
    public static final String TAG = JRActivity.class.getSimpleName();
    /**
     * These are bound only by findViewById(), which runs before JRlist because the response
     * callback writes into them.
     */
    TextView txt_JobRequisitionCode,txt_Client,txt_Branch,txt_Designation,txt_Vacancies,txt_VacanciesClosed,txt_BalanceVacancies,
            txt_VacanciesClosedByOV;
    /**
     * Empty defaults mean JRlist never puts null into the request map when the intent lacks an
     * extra.
     */
    String JobRequisitionCode = "",RecruiterCode="";
    ProgressDialog progressDialog;
    AlertDialogManager alertDialogManager;
    Dialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jr);
        // Any exception during setup, including one thrown while starting the request, is shown in
        // a dialog with its message rather than crashing the activity.
        try{
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            alertDialogManager=new AlertDialogManager(this);
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            // Must run before JRlist, because JRlist shows pd and its callback sets the labels.
            findViewById();
            Intent intent = getIntent();
            if(intent!=null && intent.getStringExtra("JobRequisitionCode") !=null){
                JobRequisitionCode = intent.getStringExtra("JobRequisitionCode");
            }
            if(intent!=null && intent.getStringExtra("RecruiterCode") !=null){
                RecruiterCode = intent.getStringExtra("RecruiterCode");
            }

            JRlist(JobRequisitionCode,RecruiterCode);

        }catch(Exception ex) {
            CustomAlertDialog.getInstance().customExceptionDialog(this, ex.getMessage());
        }
    }

    /**
     * This is a no-argument overload next to the framework's findViewById(int), not an override.
     * It also creates the progress dialog pd.
     */
    public void findViewById() {
        pd = CustomProgressDialog.getInstance().customProgressDialog(this);
        txt_JobRequisitionCode = (TextView) findViewById(R.id.txt_JobRequisitionCode);
        txt_Client = (TextView) findViewById(R.id.txt_Client);
        txt_Branch = (TextView) findViewById(R.id.txt_Branch);
        txt_Designation = (TextView) findViewById(R.id.txt_Designation);
        txt_Vacancies = (TextView) findViewById(R.id.txt_Vacancies);
        txt_VacanciesClosed = (TextView) findViewById(R.id.txt_VacanciesClosed);
        txt_BalanceVacancies = (TextView) findViewById(R.id.txt_BalanceVacancies);
        txt_VacanciesClosedByOV = (TextView) findViewById(R.id.txt_VacanciesClosedByOV);


    }
    /**
     * Only the up (home) item is handled here; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return (super.onOptionsItemSelected(menuItem));
    }

    /**
     * Starts DashBoardActivity instead of popping the back stack, then finishes so that Back from
     * the dashboard does not return here.
     */
    @Override
    public void onBackPressed() {
        Intent DashBoard = new Intent(this, DashBoardActivity.class);
        startActivity(DashBoard);
        finish();
    }
    /**
     * When checkInternetConnection reports no connection, no request is sent and the screen shows
     * nothing. The parameters shadow the fields of the same name.
     */
    public void JRlist(String JobRequisitionCode,String RecruiterCode) {
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(JRActivity.this)) {
            Map<String, String> args = new HashMap<>();
            args.put("Token", "YOUR_API_TOKEN");
            args.put("JobRequisitionCode", JobRequisitionCode);
            args.put("RecruiterCode", RecruiterCode);

            if(pd != null)
                pd.show();

            CustomVolley.getInstance().postVolley(this, "https://api.recruitment.example/api/RMSAPI//GetJobRequisition", args, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse(String response) {
                    // The dialog is dismissed first, so it closes on every response path,
                    // including parse errors.
                    if(pd != null && pd.isShowing())
                        pd.dismiss();

                    if(response != null && !response.isEmpty()) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // A first object with an Error key is a server-side error: its text is
                            // toasted and no label changes. An empty array throws on
                            // getJSONObject(0) and is reported by the catch below.
                            if(array.getJSONObject(0).has("Error")){
                                Toast.makeText(JRActivity.this, array.getJSONObject(0).getString("Error"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (array != null && array.length() != 0) {
                                // Only the first object is read. For example,
                                // [{"JobRequisitionCode":"JR1",...}] sets the first label to
                                // "JobRequisitionCode : JR1". A missing key makes getString throw,
                                // so labels set before it keep their new text and the exception is
                                // toasted.
                                JSONObject object = array.getJSONObject(0);
                                txt_JobRequisitionCode.setText("JobRequisitionCode : " + object.getString("JobRequisitionCode"));
                                txt_Client.setText("Client : " + object.getString("Client"));
                                txt_Branch.setText("Branch : " + object.getString("Branch"));
                                txt_Designation.setText("Designation : " + object.getString("Designation"));
                                txt_Vacancies.setText("Vacancies : " + object.getString("Vacancies"));
                                txt_VacanciesClosed.setText("Vacancies Closed : " + object.getString("VacanciesClosed"));
                                txt_BalanceVacancies.setText("Balance Vacancies :" + object.getString("BalanceVacancies"));
                                txt_VacanciesClosedByOV.setText("Vacancies Closed By Other Vendor : " + object.getString("VacanciesClosedByOtherVendor"));

                            }
                        } catch (Exception ex) {
                            Toast.makeText(JRActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only close the dialog; the labels keep their layout defaults
                    // and no message is shown.
                    if(pd != null && pd.isShowing())
                        pd.dismiss();
                }
            });
        }
    }
}
