/*
 * Signs a recruiter in, online against the server or offline against the last stored login.
 * onCreate prefills the user ID with the recruiter code stored locally. Pressing login validates
 * both fields, then calls getLogin when a connection is reported and loginLocal otherwise. A
 * Status 1 online reply replaces the local LoginDetail rows and writes recruiter details to the
 * "Login" preferences. It also writes an encrypted password and a hash to the "Pass" preferences,
 * which loginLocal checks later. Both paths open DashBoardActivity and finish on success; failures
 * appear in a one-button alert.
 */
package sipl.kvbrms.base.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.R;
import sipl.kvbrms.base.models.LoginDetailInfo;
import sipl.kvbrms.base.sharedprefs.SharedPreferencesmanager;
import sipl.kvbrms.base.sqlite.DatabaseHandlerDelete;
import sipl.kvbrms.base.sqlite.DatabaseHandlerInsert;
import sipl.kvbrms.base.sqlite.DatabaseHandlerSelect;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;
import sipl.kvbrms.base.utils.SecretKey;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = LoginActivity.class.getSimpleName();
    Button btnLogin = null;
    EditText txtUserID = null, txtPassword = null;
    /**
     * Holds the result of addRecordInLoginTable; only a value above zero is treated as a stored
     * row.
     */
    long insertCount;
    Dialog pd;
    TextView txtAppVersion;
    String IMEINo = "";
    /**
     * Shared by every alert here. Each click listener dismisses whatever dialog this field holds
     * at click time, which is the one shown most recently.
     */
    AlertDialog alertDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run first: the lines below use txtUserID and btnLogin, which getControls binds.
        getControls();
        DatabaseHandlerSelect Obj = new DatabaseHandlerSelect(LoginActivity.this);
        String RecruiterCode = Obj.funGetCurrentRecruiterCode();
        txtUserID.setText(RecruiterCode);

        btnLogin.setOnClickListener(this);

    }

    private void getControls() {
        pd = CustomProgressDialog.getInstance().customProgressDialog(this);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtUserID = (EditText) findViewById(R.id.txtUserId);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtAppVersion = (TextView) findViewById(R.id.txtAppVersion);
        try {
            // Reads the version name from the package manager. If the package is not found, the
            // error is only logged and the label keeps its layout text.
            PackageInfo pInfo = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            String versionName = pInfo.versionName;
            txtAppVersion.setText("App Version-" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Error", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:

                // When validation fails, a toast appears and nothing is sent. Otherwise the
                // connectivity check chooses the online or offline path.
                if (validation())
                    if (CustomNetworkConnectivity.getInstance().checkInternetConnection(this)) {
                        getLogin();
                    } else {
                        loginLocal();
                    }

                break;
        }
    }


    /**
     * The offline check has two steps. First it hashes the typed password with the stored
     * encrypted password and compares the result to the stored hash. Then it looks up the typed
     * user ID together with the stored encrypted password in the local login table.
     */
    private void loginLocal() {
        DatabaseHandlerSelect obj = new DatabaseHandlerSelect(this);
        String Password = SharedPreferencesmanager.getPassword(LoginActivity.this);
        String encryPass = txtPassword.getText().toString().trim();
        // An empty stored hash means no online login has been saved, so the offline path cannot
        // succeed and falls to the else branch.
        if (!Password.isEmpty() && Password.equals(SecretKey.hashPassword(encryPass, SharedPreferencesmanager.getEncryptPassword(this)))) {
            // The local table holds the encrypted form, so the stored encrypted password, not the
            // typed text, goes to checkLoginDetail.
            encryPass = SharedPreferencesmanager.getEncryptPassword(this);
            boolean loginUser = obj.checkLoginDetail(txtUserID.getText().toString().trim(), encryPass);
            if (loginUser) {
                gotoActivity(LoginActivity.this, DashBoardActivity.class);
            } else {
                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(LoginActivity.this, "Alert!", "Invalid Employee code or Password!", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }

        } else {
            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(LoginActivity.this, "Alert!", "Please Check Internet Connection!", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                @Override
                public void onCustomClick() {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }
    }



    /**
     * Reads the device id from TelephonyManager into IMEINo. A SecurityException leaves IMEINo at
     * its earlier value.
     */
    public String getDeviceId_2() {
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            IMEINo = telephonyManager.getDeviceId();
        } catch (SecurityException ex) {
            ex.getMessage();
        }
        return IMEINo;
    }

    /**
     * Finishing keeps the login screen off the back stack once the next activity starts.
     */
    private void gotoActivity(Context activity, Class aClass) {
        Intent intent = new Intent(activity, aClass);
        startActivity(intent);
        finish();
    }

    /**
     * The user ID is checked before the password, so only the first empty field is reported.
     */
    public boolean validation() {
        if (txtUserID.getText().toString().isEmpty()) {
            txtUserID.isFocusableInTouchMode();
            Toast.makeText(this, "Please Enter User ID!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (txtPassword.getText().toString().isEmpty()) {
            txtPassword.isFocusableInTouchMode();
            Toast.makeText(this, "Please Enter Password!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    public String getWifiIPAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

        String ip = Formatter.formatIpAddress(ipAddress);

        return ip;
    }

    public void getLogin() {
        // When no connection is reported, only a toast is shown and no request is made.
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(LoginActivity.this)) {
            Map<String, String> args = new HashMap<>();
            args.put("Token", "YOUR_API_TOKEN");
            args.put("UserCode", txtUserID.getText().toString().trim());
            args.put("Password", txtPassword.getText().toString().trim());
            args.put("DeviceID", "");
            args.put("IPAddress", getWifiIPAddress());

            if (pd != null)
                pd.show();

            CustomVolley.getInstance().postVolley(this, "https://api.recruitment.example/api/RMSAPI//Login_New", args, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse(String response) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    if (response != null && !response.isEmpty()) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // An Error key produces a dialog with the fixed text "Error", not the
                            // server's own message.
                            if (array.getJSONObject(0).has("Error")) {
                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(LoginActivity.this, "Error Status", "Error", false, null,
                                        null, "ok", new CustomAlertDialog.CustomClickListener() {
                                            @Override
                                            public void onCustomClick() {
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                                return;
                            }


                            JSONObject object = array.getJSONObject(0);
                            // Result and Status are read before branching, so a missing key throws
                            // into the catch. Status 0 shows Result with IMEINo appended, Status 2
                            // shows Result alone, Status 1 logs in, and any other value does
                            // nothing visible.
                            String Result = object.getString("Result");
                            int Status = object.getInt("Status");
                            if (object != null && Status == 0) {

                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(LoginActivity.this, "Alert!", Result + "\n IMEI- " + IMEINo, false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                    @Override
                                    public void onCustomClick() {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else if (object != null && object.getInt("Status") == 2) {

                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(LoginActivity.this, "Alert!", Result, false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                    @Override
                                    public void onCustomClick() {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();

                            } else if (object != null && object.getInt("Status") == 1) {
                                // The old local login rows and the stored password session are
                                // cleared before the new ones are written, so only this response's
                                // data remains.
                                DatabaseHandlerDelete deleteObj = new DatabaseHandlerDelete(LoginActivity.this);
                                deleteObj.deleteLogin("LoginDetail");
                                SharedPreferencesmanager.removePassSession(LoginActivity.this);

                                // Every object in the array is stored. Each one whose insert
                                // succeeds rewrites the same preference keys, so the last one
                                // wins, and each can start DashBoardActivity.
                                for (int i = 0; i < array.length(); i++) {

                                    object = array.getJSONObject(i);
                                    LoginDetailInfo detailInfo = new LoginDetailInfo();
                                    detailInfo.RecruiterCode = object.getString("RecruiterCode");
                                    detailInfo.RecruiterName = object.getString("RecruiterName");
                                    detailInfo.IMEINo = object.getString("IMEINo");
                                    detailInfo.RecruiterID = object.getInt("RecruiterID");
                                    // The server's password is encrypted with the key from
                                    // SecretKey.generateKey(), and the string form of the result
                                    // is what gets stored and compared later.
                                    detailInfo.Password = SecretKey.encryptMsg(object.getString("Password"), SecretKey.generateKey()).toString();

                                    insertCount = new DatabaseHandlerInsert(getApplicationContext()).addRecordInLoginTable(detailInfo);
                                    if (insertCount > 0) {
                                        SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("Initialized", true);
                                        editor.putString("IMEINo",detailInfo.IMEINo);
                                        editor.putString("RecruiterCode", detailInfo.RecruiterCode);
                                        editor.putString("RecruiterName", detailInfo.RecruiterName);

                                        // commit writes synchronously, so the values are on disk
                                        // before the dashboard opens.
                                        editor.commit();

                                        prefs = getSharedPreferences("Pass", MODE_PRIVATE);
                                        editor = prefs.edit();
                                        editor.putString("EncryptPass",detailInfo.Password);
                                        // This hash pairs the typed password with the encrypted
                                        // password. loginLocal recomputes the same pair, so
                                        // offline login accepts only the password typed at the
                                        // last online login.
                                        editor.putString("Password", SecretKey.hashPassword(txtPassword.getText().toString().trim(), detailInfo.Password));
                                        editor.commit();
                                        DatabaseHandlerSelect selectObj = new DatabaseHandlerSelect(LoginActivity.this);
                                        // Confirms that the row just inserted can be found by code
                                        // and encrypted password before leaving the screen.
                                        boolean checkLogin = selectObj.checkLoginDetail(detailInfo.RecruiterCode,detailInfo.Password);
                                        if (checkLogin) {
                                            gotoActivity(LoginActivity.this, DashBoardActivity.class);
                                        }
                                    }
                                }
                            }


                        } catch (Exception ex) {
                            // JSON parsing failures, missing keys and storage errors all appear
                            // here as the exception's text.
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(LoginActivity.this, "Alert!", ex.toString(), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog closes first, then the network or server error is shown
                    // with the error's text.
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(LoginActivity.this, "Alert!", error.toString(), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        } else {
            Toast.makeText(LoginActivity.this, "Please check internet connection and try again!", Toast.LENGTH_SHORT).show();
        }
    }
}
