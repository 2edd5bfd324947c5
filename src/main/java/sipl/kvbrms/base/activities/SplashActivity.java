/*
 * Launch screen that gates entry to the app. It shows the installed version, clears an attendance
 * record saved on an earlier day, gets location permission, makes sure location settings are on,
 * asks a server whether this app version may run, and then opens the dashboard or the login
 * screen. Control moves through callbacks in a fixed order: onCreate hands off to the permission
 * dispatcher, which calls startGPS. The connected Google API client triggers a location-settings
 * check in onConnected. A usable GPS, or the user turning it on in onActivityResult, leads to
 * getcredentialsforIMEINo, and a Status of 1 from the server ends in checkSharedPreference. Most
 * failures show an alert and leave the user on this screen, while declining GPS finishes the
 * activity.
 */
package sipl.kvbrms.base.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

import sipl.kvbrms.R;
import sipl.kvbrms.base.sharedprefs.SharedPreferencesmanager;
import sipl.kvbrms.base.utils.AlertDialogManager;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;
import sipl.kvbrms.base.utils.ICustomClickListener;

public class SplashActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    /**
     * Passed to CustomVolley as the tag of the version request.
     */
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Progress dialog shown while the version request runs; every response path dismisses it if it
     * is showing.
     */
    Dialog pd;
    /**
     * Holds the most recent alert so that its own click listener can dismiss it; each new alert
     * replaces the reference.
     */
    AlertDialog alertDialog;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches on it.
     */
    static final int REQUEST_CHECK_SETTINGS = 999;
    /**
     * Created in startGPS, with this activity as its connection callbacks, and disconnected in
     * onDestroy.
     */
    GoogleApiClient mGoogleApiClient;
    AlertDialogManager alertDialogManager;
    /**
     * Both requests are added to a single settings check in onConnected.
     */
    LocationRequest mLocationRequestHighAccuracy;
    LocationRequest mLocationRequestBalancedPowerAccuracy;
    /**
     * Shown in the unauthorized-device message; it starts as a single space and is replaced only
     * inside getDeviceId_2.
     */
    String IMEINo = " ";
    TextView txtAppVersion;
    /**
     * True between onStart/onResume and onPause/onStop; checked before the unauthorized-device
     * dialog so it is not raised while the screen is hidden.
     */
    boolean isActivityOnFront = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        txtAppVersion = findViewById(R.id.txtAppVersion);
        try {
            txtAppVersion.setText("App Version-"+getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Error", e.getMessage());
        }

        // Locale.ENGLISH keeps the digits Latin whatever the device locale, so the string matches
        // the format saved for attendance; a date from any other day mismatches and the saved
        // attendance is cleared.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

        if (!today.equalsIgnoreCase(SharedPreferencesmanager.getAttendacesDate(this))){
            SharedPreferencesmanager.removeSharedPreferenceAttendance(this);
        }

        // Created here so that getcredentialsforIMEINo can show it once the GPS checks pass.
        pd = CustomProgressDialog.getInstance().customProgressDialog(SplashActivity.this);

        // Starts the permission, then GPS, then version-check chain; startGPS runs at once if the
        // permissions are already held.
        SplashActivityPermissionsDispatcher.startGPSWithPermissionCheck(SplashActivity.this);

        // Used only in the Status 0 branch of the version response.
        alertDialogManager = new AlertDialogManager(this);
    }

    /**
     * Reads the telephony device id and falls back to Build.SERIAL when it is null; a
     * SecurityException leaves IMEINo unchanged. The result is also stored in IMEINo.
     */
    public String getDeviceId_2(){
        try {
            TelephonyManager telemamanger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            IMEINo = telemamanger.getDeviceId();
            if (IMEINo == null){
                IMEINo = Build.SERIAL;
            }
        }catch (SecurityException e){
            e.getMessage();
        }
        return IMEINo;
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails; sent as
     * the Version header.
     */
    private String getVersionName() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isActivityOnFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here as well as in onStop, so the flag is false as soon as the screen is partly
        // covered.
        this.isActivityOnFront = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isActivityOnFront = false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        this.isActivityOnFront = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isActivityOnFront = false;
        // Still null when startGPS never ran, for example when permission was not granted.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Asks the server whether this version may run and routes on the first element of the returned
     * JSON array. An Error key shows an alert, Status 0 reports the device as unauthorized, Status
     * 2 sends the user to the store listing, and Status 1 moves on to the next screen. Without a
     * connection it skips the check and moves on directly.
     */
    public void getcredentialsforIMEINo() {
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(SplashActivity.this)) {

            final HashMap<String, String> headers = new HashMap<>();
            // The request carries the version and the client type as headers.
            headers.put("Version", getVersionName());
            headers.put("Type", "RMS");

            if (pd != null) {
                pd.show();
            }

            CustomVolley.getInstance().postVolley(SplashActivity.this, "https://api.fieldapp.example/api/RMSAPI//AndroidVersion_New", headers, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse(String response) {

                    // Dismissed first so that each branch below starts with the progress dialog
                    // gone.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A null response matches no branch and leaves the screen as it is.
                    if (response != null) {
                        if(!response.isEmpty()) {
                            try {
                                JSONArray jsonarray = new JSONArray(response);

                                // Only the first array element is read; an empty array throws and
                                // lands in the catch below.
                                if(jsonarray.getJSONObject(0).has("Error"))
                                {
                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(SplashActivity.this, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                    return;
                                }

                                JSONObject jsonObject = jsonarray.getJSONObject(0);
                                String message = jsonObject.getString("Result");
                                // A Status other than 0, 1 or 2 matches no branch, so the splash
                                // screen stays open.
                                if (jsonObject.getInt("Status") == 0) {
                                    if(isActivityOnFront) {
                                        alertDialogManager.showDialog("Device unauthorized", "This Device is not authorized to run this application."
                                                + "\n" + " IMEI- " + IMEINo, false, new ICustomClickListener() {
                                            @Override
                                            public void onClick() {
                                                SplashActivity.this.finish();
                                            }
                                        }, null);
                                    }
                                } else if (jsonObject.getInt("Status") == 2) {

                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(SplashActivity.this, "Alert!", message, false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            Intent intent = new Intent(Intent.ACTION_VIEW)
                                                    .setData(Uri.parse("market://details?id=" + getPackageName()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    alertDialog.show();

                                } else if (jsonObject.getInt("Status") == 1) {
                                    // Version accepted: choose dashboard or login from saved
                                    // state.
                                    checkSharedPreference();
                                }

                            } catch (Exception ex) {
                                // Invalid JSON, a missing Result or Status key, or a non-numeric
                                // Status ends here and shows the exception text.
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }

                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(SplashActivity.this, "Alert!", ex.toString(), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                    @Override
                                    public void onCustomClick() {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        } else if (response.isEmpty())
                        {
                            // An empty body is reported as an invalid identifier, and the user
                            // stays on this screen.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(SplashActivity.this, "Status", "IEMI is not valid", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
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
                    // Network or HTTP errors show the error text; nothing proceeds further.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(SplashActivity.this, "Alert!", error.toString(), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                        @Override
                        public void onCustomClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }else {
            // Offline: the version check is skipped and the flow continues with whatever state is
            // saved.
            Toast.makeText(SplashActivity.this, "Please check internet connection and try again!", Toast.LENGTH_SHORT).show();
            checkSharedPreference();
        }
    }

    private void checkSharedPreference() {
        // When SharedPreferencesmanager reports stored data the dashboard opens; otherwise the
        // login screen opens.
        if (SharedPreferencesmanager.getSharedPreferencesExitances(this)) {
            gotoActivity(SplashActivity.this, DashBoardActivity.class);
        } else {
            gotoActivity(SplashActivity.this, LoginActivity.class);
        }
    }

    private void gotoActivity(Context context, Class activityclass) {
        startActivity(new Intent(context, activityclass));
        // Removes the splash from the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    /**
     * Reached only after the permissions are granted; the outcome arrives in onConnected or
     * onConnectionFailed.
     */
    public void startGPS() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
    }

    /**
     * DENY cancels the request and closes this screen; ALLOW proceeds, which asks for the
     * permissions again.
     */
    void showRationaleForLocation(final PermissionRequest request) {
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(SplashActivity.this,
                "App Permission Required!", "Location permission is required for getting location!", true, "DENY", new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {
                        request.cancel();
                        SplashActivity.this.finish();
                    }
                }, "ALLOW", new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {
                        request.proceed();
                    }
                });

        // Shown only if the dialog was created and is not already visible.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    void showDeniedForLocation() {
        // Only a toast is shown; GPS is not started.
        Toast.makeText(SplashActivity.this, "Location permission denied!", Toast.LENGTH_SHORT).show();
    }

    /**
     * OKAY opens this app's system settings page so the permission can be granted by hand, then
     * finishes; CANCEL has no listener.
     */
    void showNeverAskForLocation() {
        AlertDialog dialog = CustomAlertDialog.getInstance().customAlertDialog(SplashActivity.this, "App permission!", "Location permission denied with never ask again!",
                true, "CANCEL", null, "OKAY", new CustomAlertDialog.CustomClickListener() {
                    @Override
                    public void onCustomClick() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }
                });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can start GPS once every requested permission is granted.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(SplashActivity.this, requestCode, grantResults);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Both requests use a 30000 ms (30 s) interval and a 1000 ms fastest interval; here they
        // serve only to ask whether the settings satisfy them.
        mLocationRequestHighAccuracy = LocationRequest.create();
        mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequestHighAccuracy.setInterval(30000);
        mLocationRequestHighAccuracy.setFastestInterval(1000);

        mLocationRequestBalancedPowerAccuracy = LocationRequest.create();
        mLocationRequestBalancedPowerAccuracy.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequestBalancedPowerAccuracy.setInterval(30000);
        mLocationRequestBalancedPowerAccuracy.setFastestInterval(1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequestHighAccuracy)
                .addLocationRequest(mLocationRequestBalancedPowerAccuracy);

        // Bluetooth Low Energy is not required for the check to pass.
        builder.setNeedBle(false);

        SettingsClient client = LocationServices.getSettingsClient(SplashActivity.this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings are not satisfied, which
                    // moves control to the catch.
                    LocationSettingsResponse result = task.getResult(ApiException.class);
                    // Continues only when a GPS provider exists and is usable; otherwise nothing
                    // further happens.
                    if (result.getLocationSettingsStates().isGpsPresent()) {
                        if (result.getLocationSettingsStates().isGpsUsable()) {
                            getcredentialsforIMEINo();
                        }
                    }
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        // Shows the system dialog for turning location on; its outcome comes back
                        // in onActivityResult with REQUEST_CHECK_SETTINGS.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                resolvable.startResolutionForResult(SplashActivity.this, REQUEST_CHECK_SETTINGS);
                                return;
                            } catch (IntentSender.SendIntentException e) {
                            } catch (ClassCastException e2) {
                            }
                        // With this status, or any unhandled one, the flow stops without a
                        // message.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects when the client reports a suspension and is not connected.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Same retry on a failed connection.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocationSettingsStates.fromIntent(data);
        // RESULT_OK after the settings dialog continues to the version check; RESULT_CANCELED
        // finishes the activity.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(SplashActivity.this, "GPS is ON!", Toast.LENGTH_SHORT).show();
                getcredentialsforIMEINo();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(SplashActivity.this, "GPS is OFF!", Toast.LENGTH_SHORT).show();
                SplashActivity.this.finish();
            }
        }
    }
}
