/*
 * Shows a job search form with job title, reference code, a salary range and a full-time or
 * part-time radio group, binding the controls once the layout is set. The search action is
 * consumed without further work, and both Up and Back lead to DashBoardActivity and finish this
 * screen.
 */
package sipl.kvbrms.base.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import sipl.kvbrms.R;

public class SearchJobActivity extends AppCompatActivity {
    EditText txtJobTitleSrchJob, txtRefrenceCodeSrchJob, txtFromSalarySrchJob, txtToSalarySrchJob;
    RadioGroup radioGrpJobType;
    RadioButton radioFullTime,radioPartTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_job);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            // Exceptions during binding are caught and their message discarded, so the screen
            // still opens.
            getControls();
        } catch (Exception e) {
           e.getMessage();
        }
    }

    private void getControls() {
        txtJobTitleSrchJob = (EditText) findViewById(R.id.txtJobTitleSrchJob);
        txtRefrenceCodeSrchJob = (EditText) findViewById(R.id.txtRefrenceCodeSrchJob);
        txtFromSalarySrchJob = (EditText) findViewById(R.id.txtFromSalarySrchJob);
        txtToSalarySrchJob = (EditText) findViewById(R.id.txtToSalarySrchJob);
        radioGrpJobType = (RadioGroup) findViewById(R.id.radioGrpJobType);
        radioFullTime = (RadioButton) findViewById(R.id.radioFullTime);
        radioPartTime = (RadioButton) findViewById(R.id.radioPartTime);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Returning true marks the tap as handled, so it does not reach the superclass.
            case R.id.action_search:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Leaving happens through gotoActivity, which finishes
        // this activity.
        gotoActivity(SearchJobActivity.this, DashBoardActivity.class);

    }

    /**
     * Starts the given activity, then finishes this one so it is removed from the back stack.
     */
    private void gotoActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        startActivity(intent);
        finish();
    }
}
