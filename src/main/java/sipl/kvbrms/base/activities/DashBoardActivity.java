/*
 * Shows the recruiter's name and the requisition codes from local storage. It then starts a master
 * sync, but only when the device is online and the newest StateMaster created date differs from
 * the date DatabaseHandlerSelect reports for today. The static progress dialog stays up during the
 * sync. CommonDBFuction closes it through dismissDialog() once isCancelDialog is set, and the
 * dialog's dismiss listener then rebinds the code list. Each navigation passes RecruiterCode on
 * and finishes the dashboard.
 */
package sipl.kvbrms.base.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import sipl.kvbrms.R;
import sipl.kvbrms.base.datafillfunction.CommonDBFuction;
import sipl.kvbrms.base.sharedprefs.SharedPreferencesmanager;
import sipl.kvbrms.base.sqlite.DatabaseHandler;
import sipl.kvbrms.base.sqlite.DatabaseHandlerSelect;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;

/**
 * Home screen: the recruiter's name, the search, job search and employee document screens, and the
 * job requisition codes held in JobRecqCodeMaster. Once a day, when online, it syncs the masters
 * through CommonDBFuction, whose chain ends in dismissDialog().
 */
public class DashBoardActivity extends AppCompatActivity {
    /**
     * Set by CommonDBFuction when the master sync has ended, successfully or not.
     */
    public static boolean isCancelDialog;
    /**
     * Static so that CommonDBFuction can close it through dismissDialog().
     */
    static Dialog pd;
    TextView txtRecruiterName;
    Button btnSearchCandidate, btnSearchJob, btnEmployeeDocument;
    ListView listJobRequisitionCode;
    /**
     * Read from shared preferences in onCreate and added to every intent this screen starts.
     */
    String RecruiterCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        try {
            getControls();
            RecruiterCode = SharedPreferencesmanager.getRecruiterCode(this);
            txtRecruiterName.setText(SharedPreferencesmanager.getRecruiterName(this));
            // Lists the codes already stored, so the screen is usable before any sync and without
            // one.
            bindJobRequisitionCodes();

            DatabaseHandlerSelect select = new DatabaseHandlerSelect(this);
            // The two dates are compared as text, so they match only when both come back in the
            // same format; equal means the masters were already synced today.
            String maxDate = select.getMaxDate(DatabaseHandler.Table_StateMaster, DatabaseHandler.Key_SMCreatedDate);
            if (CustomNetworkConnectivity.getInstance().checkInternetConnection(this)
                    && !maxDate.equalsIgnoreCase(select.getCurrentDate())) {
                // Reset before the dialog is shown, so that dismissDialog() cannot close it until
                // the sync has flagged its end.
                isCancelDialog = false;
                pd.show();
                // Starts the sync with the state master; the dialog stays up until CommonDBFuction
                // ends the chain.
                new CommonDBFuction(this).addRecordInStateMaster("Dashboard");
            }
        } catch (Exception ex) {
            CustomAlertDialog.getInstance().customExceptionDialog(this, ex.getMessage());
        }
    }

    private void getControls() {
        // Being static, it is replaced each time a dashboard creates its controls, and
        // dismissDialog() acts on the latest one.
        pd = CustomProgressDialog.getInstance().customProgressDialog(this);
        // The synced codes are listed once the dialog closes.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bindJobRequisitionCodes();
            }
        });
        txtRecruiterName = (TextView) findViewById(R.id.txtRecruiterName);
        btnSearchCandidate = (Button) findViewById(R.id.btnSearchCandidate);
        btnSearchJob = (Button) findViewById(R.id.btnSearchJob);
        btnEmployeeDocument = (Button) findViewById(R.id.btnEmployeeDocument);
        listJobRequisitionCode = (ListView) findViewById(R.id.listJobRequisitionCode);

        btnSearchCandidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(SearchCandidateActivity.class);
            }
        });
        btnSearchJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(SearchJobActivity.class);
            }
        });
        btnEmployeeDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(EmpolyeeUpdateDocumentActivity.class);
            }
        });
        listJobRequisitionCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds plain strings, so the tapped row's text is the requisition
                // code itself.
                Intent intent = new Intent(DashBoardActivity.this, JRActivity.class);
                intent.putExtra("JobRequisitionCode", parent.getItemAtPosition(position).toString());
                intent.putExtra("RecruiterCode", RecruiterCode);
                startActivity(intent);
                // Finished like the other navigations, because leaving the next screen opens a new
                // dashboard.
                finish();
            }
        });
    }

    private void bindJobRequisitionCodes() {
        // Queries the codes again on every call, so a call after a sync picks up the updated
        // table.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new DatabaseHandlerSelect(this).GetJobRequisitionCodeList());
        listJobRequisitionCode.setAdapter(adapter);
    }

    /**
     * Every screen's Back opens a new dashboard, so this one finishes when it opens another.
     */
    private void gotoActivity(Class activityClass) {
        Intent intent = new Intent(DashBoardActivity.this, activityClass);
        intent.putExtra("RecruiterCode", RecruiterCode);
        startActivity(intent);
        finish();
    }

    public static void dismissDialog() {
        // Does nothing until the sync has set isCancelDialog, or when the dialog was never shown
        // or is already closed.
        if (isCancelDialog && pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
