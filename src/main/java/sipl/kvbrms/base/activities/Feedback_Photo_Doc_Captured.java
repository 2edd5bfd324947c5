/*
 * Lets a user attach one document to an employee record, either a camera photo or a file picked
 * through the system chooser. The user tags it with a document type and sub-type read from the
 * local database, and it is posted to a web API. Launch extras set the employee, the document row
 * and the types to preselect, and choosing a type reloads the sub-type spinner. A camera photo is
 * kept as a bitmap and Base64-encoded only on save, while a picked file is read whole and encoded
 * at once into encodedImage; each path clears the other's bitmap or name, so saving sends
 * whichever was picked last. Camera and storage access go through PermissionsDispatcher
 * annotations, and a reply with Status 1 or 2 shows the server message and then returns to the
 * employee document screen.
 */
package sipl.kvbrms.base.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import sipl.kvbrms.R;
import sipl.kvbrms.base.datafillfunction.CommonDBFuction;
import sipl.kvbrms.base.models.CandidateDocPhotoInfo;
import sipl.kvbrms.base.sharedprefs.SharedPreferencesmanager;
import sipl.kvbrms.base.sqlite.DatabaseHandlerSelect;
import sipl.kvbrms.base.utils.AlertDialogManager;
import sipl.kvbrms.base.utils.BitmapFactoryClass;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;
import sipl.kvbrms.base.utils.ImageUtils;
import sipl.kvbrms.base.utils.UriUtils;

/**
 * The annotation processor generates Feedback_Photo_Doc_CapturedPermissionsDispatcher, whose
 * WithPermissionCheck methods used below request the listed permissions and then call the
 * annotated methods.
 */
@RuntimePermissions
public class Feedback_Photo_Doc_Captured extends AppCompatActivity {

    // Constants
    public final String APP_TAG = Feedback_Photo_Doc_Captured.class.getSimpleName();
    /**
     * Request code for the camera intent; it differs from RESULT_LOAD_IMAGE (2), so
     * onActivityResult can tell a photo result from a file pick.
     */
    public final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Same value as the Activity constant of this name; onActivityResult compares result codes
     * against this field.
     */
    public static final int RESULT_CANCELED = 0;

    private ProgressDialog pDialog;
    Button imgCancelDocuments, imgSaveDocuments;
    EditText txtUpdateEmp, txtDocumentCaption;
    List<String> listDocType;
    List<String> listDocSubType;
    Spinner spnDocTypeUpdate, spnDocSubTypeUpdate;
    ImageView capturedImage;
    /**
     * RecruiterCode and TPCODE come from the launch intent and are only passed on in GoHome;
     * UserCode is read from shared preferences and sent with the upload.
     */
    String RecruiterCode, TPCODE, UserCode = "";
    String DocFileNameExt, Profilepic;
    /**
     * EmpDocID stays "0" when no extra is given; an empty subDocType means the sub-type listener
     * makes no preselection.
     */
    String EmpDocID = "0", docType = "", subDocType = "";
    /**
     * Stays 0 when the EmpID extra is missing or 0; saveRecordOnLive reads it again from the
     * extras before sending.
     */
    int EmployeeID;
    /*
     * Load Image from Gallery
     */
    private static int RESULT_LOAD_IMAGE = 2;

    /*
     * Alert Dailog
     */
    AlertDialogManager alertDialogManager;
    AlertDialog alertDialog;
    Dialog pd;
    RelativeLayout pdflinear;
    TextView txname;
    ImageButton btnPhotoReg, imgbtnDocBrowseFile;
    ImageView image;
    /*
     * Phot Profile
     */
    public String photoFileName = "photo.jpg";
    /**
     * Non-null only while the current pick is a camera photo; the file-pick branch nulls it, and
     * saveRecordOnLive encodes it into encodedImage when present.
     */
    private Bitmap bitmapImgViewLocal;
    /**
     * Holds the picked file's path for a moment during onActivityResult, then its Base64 content,
     * or a camera photo's Base64 set during save; empty when nothing was picked.
     */
    String encodedImage = "";
    /**
     * Target file of the camera capture; a file pick replaces it with the picked file.
     */
    File photoFile;
    String strCapturedImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback__photo__doc__captured);

        // Views, spinners and listeners must exist before the extras are applied and the type
        // spinner is positioned below.
        getControl();
        backArrowInSupportActionBar();
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.getStringExtra("RecruiterCode") != null) {
                RecruiterCode = intent.getStringExtra("RecruiterCode");
            }
            if (intent.getStringExtra("DocType") != null) {
                docType = intent.getStringExtra("DocType");
            }
            if (intent.getStringExtra("SubDocType") != null) {
                subDocType = intent.getStringExtra("SubDocType");
            }
            // An EmpID of 0 is treated the same as a missing extra.
            if (intent.getIntExtra("EmpID", 0) != 0) {
                EmployeeID = intent.getIntExtra("EmpID", 0);
            }
            if (intent.getStringExtra("EmpDocID") != null) {
                EmpDocID = intent.getStringExtra("EmpDocID");
            }
            if (intent.getStringExtra("TPCODE") != null) {
                TPCODE = intent.getStringExtra("TPCODE");
            }
        }
        // Moving the type spinner fires its listener, which reloads sub-types and preselects
        // subDocType read above; when no item matches, getIndex returns 0 and the spinner stays on
        // its first entry.
        spnDocTypeUpdate.setSelection(getIndex(spnDocTypeUpdate, docType));
    }

    public void getControl() {
        UserCode = SharedPreferencesmanager.getRecruiterCode(Feedback_Photo_Doc_Captured.this);
        alertDialogManager = new AlertDialogManager(Feedback_Photo_Doc_Captured.this);
        pDialog = new ProgressDialog(Feedback_Photo_Doc_Captured.this);
        pd = CustomProgressDialog.getInstance().customProgressDialog(Feedback_Photo_Doc_Captured.this);
        txtUpdateEmp = findViewById(R.id.txtUpdateEmp);
        txtDocumentCaption = findViewById(R.id.txtDocumentCaption);
        capturedImage = (ImageView) findViewById(R.id.capturedImage);
        imgSaveDocuments = (Button) findViewById(R.id.imgSaveDocuments);
        imgCancelDocuments = (Button) findViewById(R.id.imgCancelDocuments);
        spnDocTypeUpdate = (Spinner) findViewById(R.id.spndocument);
        spnDocSubTypeUpdate = (Spinner) findViewById(R.id.spnSubdocument);
        btnPhotoReg = findViewById(R.id.btnPhotoReg);
        imgbtnDocBrowseFile = findViewById(R.id.imgbtnDocBrowseFile);
        pdflinear = findViewById(R.id.pdflinear);
        txname = findViewById(R.id.txname);
        image = findViewById(R.id.image);
        // Fills the type spinner before onCreate selects a type in it.
        bindSpinners();

        imgSaveDocuments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Position 0 counts as no choice, so the user must pick a later entry in both
                    // spinners before anything is sent.
                    if (spnDocTypeUpdate.getSelectedItemPosition() == 0) {
                        Toast.makeText(Feedback_Photo_Doc_Captured.this, "Please select document type", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (spnDocSubTypeUpdate.getSelectedItemPosition() == 0) {
                        Toast.makeText(Feedback_Photo_Doc_Captured.this, "Please select sub document type", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        saveRecordOnLive();
                    }
                }
                catch (Exception e) {
                    // Any exception thrown while building or sending the upload is shown in a
                    // dialog instead of ending the activity.
                    CustomAlertDialog.getInstance().customExceptionDialog(Feedback_Photo_Doc_Captured.this, e.getMessage());
                }
            }
        });

        spnDocTypeUpdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs on each type change, so the sub-type list always belongs to the selected type;
            // the subquery turns the selected type name into its DocTypeID.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Quotes in the type name are doubled so the SQL literal stays intact
                listDocSubType = new DatabaseHandlerSelect(Feedback_Photo_Doc_Captured.this).funGetTableValueCondition("DocumentSubTypeMaster", "DocSubTypeName", " Where DocTypeID=(Select DocTypeID From DocumentTypeMaster  Where DocTypeName='" + spnDocTypeUpdate.getSelectedItem().toString().replace("'", "''") + "')");
                BindSpinner(listDocSubType, spnDocSubTypeUpdate);
                // The sub-type from the launch intent is reapplied after every reload of the list.
                if (!subDocType.equals("")) {
                    spnDocSubTypeUpdate.setSelection(CommonDBFuction.getIndex(spnDocSubTypeUpdate, subDocType));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        imgCancelDocuments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes this activity and the activities below it in the task that share its
                // affinity, without opening another screen.
                finishAffinity();
            }
        });

        btnPhotoReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The generated dispatcher asks for CAMERA and WRITE_EXTERNAL_STORAGE when needed
                // and calls captureImage once they are granted.
                Feedback_Photo_Doc_CapturedPermissionsDispatcher.captureImageWithPermissionCheck(Feedback_Photo_Doc_Captured.this);
            }
        });

        imgbtnDocBrowseFile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The request code is passed through to browsePicFromGallery and comes back in
                // onActivityResult.
                Feedback_Photo_Doc_CapturedPermissionsDispatcher.browsePicFromGalleryWithPermissionCheck(Feedback_Photo_Doc_Captured.this, RESULT_LOAD_IMAGE);
            }
        });
    }

    public void bindSpinners() {
        // An empty condition loads every document type name in table order.
        listDocType = new DatabaseHandlerSelect(Feedback_Photo_Doc_Captured.this).funGetTableValueCondition("DocumentTypeMaster", "DocTypeName", "");
        BindSpinner(listDocType, spnDocTypeUpdate);
    }

    public String getWifiIPAddress() {
        // The application context is used to obtain WifiManager.
        WifiManager wifiMgr = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();

        return Formatter.formatIpAddress(ip);
    }

    protected void BindSpinner(List<String> SpinnerData, Spinner spinner) {
        // The spinner shows the list in its given order, so position 0 is the first row returned
        // by the query.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinnerData);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    public void GoHome() {
        // Carries the employee and codes back to the document list screen, with "0" as CandidateID
        // and this class's name as Page.
        Intent intent = new Intent(Feedback_Photo_Doc_Captured.this, EmpolyeeUpdateDocumentActivity.class);
        intent.putExtra("TPCODE", TPCODE);
        intent.putExtra("RecruiterCode", RecruiterCode);
        intent.putExtra("CandidateID", "0");
        intent.putExtra("Page", "Feedback_Photo_Doc_Captured");
        intent.putExtra("EmpID", EmployeeID);
        startActivity(intent);
        // Clears this task's activities of the same affinity, so Back from the new screen does not
        // return here.
        finishAffinity();
    }

    public void saveRecordOnLive() {
        if (!CustomNetworkConnectivity.getInstance().checkInternetConnection(Feedback_Photo_Doc_Captured.this)) {
            Toast.makeText(Feedback_Photo_Doc_Captured.this, "There is no internet connection. \n Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
        // A camera photo is re-encoded here as PNG; otherwise encodedImage keeps the Base64 of a
        // picked file, or "" when nothing was picked.
        if (bitmapImgViewLocal != null) {
            encodedImage = encodeToBase64(bitmapImgViewLocal);
        }

        // Bundle.getInt returns 0 when the EmpID key is absent.
        EmployeeID = getIntent().getExtras().getInt("EmpID");
        CandidateDocPhotoInfo docspic = new CandidateDocPhotoInfo();
        docspic.EmpDocID = EmpDocID;
        docspic.EmployeeId = EmployeeID;
        docspic.DocumentType = spnDocTypeUpdate.getSelectedItem().toString();
        docspic.DocumentSubType = spnDocSubTypeUpdate.getSelectedItem().toString();
        docspic.DocPicPath = encodedImage;
        // Display name of a picked file, or null after a camera capture, since
        // previewCapturedImage clears it.
        docspic.DocFileExt = DocFileNameExt;
        UpdateEmpDocumentOnLive(docspic);
    }

    public void UpdateEmpDocumentOnLive(CandidateDocPhotoInfo docspic) {
        // When there is no connection no request is built and nothing is sent.
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(Feedback_Photo_Doc_Captured.this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("Token", "YOUR_API_TOKEN");
            params.put("UserCode", UserCode);
            params.put("EmpID", String.valueOf(docspic.EmployeeId));
            params.put("EmpDocID", docspic.EmpDocID);
            params.put("DocumentType", docspic.DocumentType);
            params.put("DocumentSubType", docspic.DocumentSubType);
            params.put("IPAddress", getWifiIPAddress());
            params.put("Document", docspic.DocPicPath);
            params.put("FileName", docspic.DocFileExt);
            // Shown before the request and dismissed in both the response and the error callback.
            if (pd != null) {
                pd.show();
            }
            CustomVolley.getInstance().postVolley(Feedback_Photo_Doc_Captured.this, "https://api.example/api/RMSAPI//UpdateDocumentNew", params, APP_TAG, new CustomVolley.IRequestCallbacks() {
                public void onStringResponse(String response) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    final JSONArray responseObj;
                    // A null or empty reply only dismisses the progress dialog and shows no
                    // message.
                    if (response != null && !response.isEmpty()) {
                        try {
                            responseObj = new JSONArray(response);
                            // The server marks a failure with an "Error" key in the first array
                            // element.
                            if (!responseObj.getJSONObject(0).has("Error")) {

                                JSONObject obj = responseObj.getJSONObject(0);
                                // getString throws JSONException when Res or Status is missing,
                                // and the catch below shows that in the exception dialog.
                                String strMsg = obj.getString("Res");
                                // Status "2" and "1" are handled the same way; any other value
                                // shows nothing and the user stays on this screen.
                                if (obj.getString("Status").equalsIgnoreCase("2")) {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(Feedback_Photo_Doc_Captured.this, "Status", strMsg, false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            GoHome();
                                        }
                                    });

                                    alertDialog.show();
                                }
                                if (obj.getString("Status").equalsIgnoreCase("1")) {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(Feedback_Photo_Doc_Captured.this, "Status", strMsg, false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            GoHome();
                                        }
                                    });

                                    alertDialog.show();
                                }
                            } else {
                                // Here OK only closes the dialog, so the user stays on the screen
                                // and can save again.
                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(Feedback_Photo_Doc_Captured.this, "Status", "No Record Found", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                    @Override
                                    public void onCustomClick() {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                            CustomAlertDialog.getInstance().customExceptionDialog(Feedback_Photo_Doc_Captured.this, e.getMessage());
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Network failures and HTTP errors reach the user as the Volley error text.
                    CustomAlertDialog.getInstance().customExceptionDialog(Feedback_Photo_Doc_Captured.this, error.toString());
                }
            });
        }
    }

    //Convert To Base64
    public static String encodeToBase64(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; the whole bitmap goes into
        // memory before encoding.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();

        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public static int getIndex(Spinner spinner, String myString) {

        // Returns the last case-insensitive match, or 0 when none is found; for items ["Select",
        // "PAN"] and "pan" it returns 1, and for "xyz" it returns 0.
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
            }
        }
        return index;
    }

    /*
  * CAPTURE Photo
  * */
    public File getPhotoFileUri(String fileName) {
        // Get safe storage directory for photos
        if (isExternalStorageAvailable()) {
            // App-specific picture folder under external storage, with a subfolder named after
            // APP_TAG, the class's simple name.
            File mediaStorageDir = new File(getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), APP_TAG);

            // A failed mkdirs is only logged; the File is still returned, and writing to it later
            // can fail.
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()){
                Log.d(APP_TAG, "failed to create directory");
            }

            // Return the file target for the photo based on filename
            return new File(mediaStorageDir.getPath() + File.separator + fileName);
        }

        // Returned when external storage is not mounted.
        return null;
    }

    // Returns true if external storage for photos is available
    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void captureImage(){
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The name is always photo.jpg, so each capture overwrites the previous one.
        photoFile = getPhotoFileUri(photoFileName);
        // The authority must match the FileProvider declared in the manifest; the content URI lets
        // the camera app write to the file.
        Uri fileProvider = FileProvider.getUriForFile(Feedback_Photo_Doc_Captured.this, "sipl.kvbrms.provider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);

        // When no camera app can handle the intent, nothing is launched and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(this, "App Permission Required", "Camera and write permission denied.", true, null, null, null, null);
        alertDialog.show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        // Cancel leaves this screen through onBackPressed; Ok opens the app's system settings so
        // the permissions can be granted there.
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(this, "App Permission Required", "This functionality requires camera and write permission.", true, "Cancel", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                onBackPressed();
            }
        }, "Ok", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                goToAppSetting();
            }
        });
        alertDialog.show();
    }

    public void goToAppSetting(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name opens this app's details page in settings.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void browsePicFromGallery(int request_code) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any MIME type; CATEGORY_OPENABLE limits results to URIs that can be opened as a
        // stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), request_code);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(Feedback_Photo_Doc_Captured.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForBrowsePic(final PermissionRequest request) {
        // DENY cancels the request and closes this screen; ALLOW continues to the system
        // permission prompt.
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(this, "App Permission Required!", "Phone permission is required for getting Phone!", true, "DENY", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                request.cancel();
                finish();
            }
        }, "ALLOW", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                request.proceed();
            }
        });

        // Shows the dialog only when it is not already showing.
        if (alertDialog != null && !alertDialog.isShowing()){
            alertDialog.show();
        }
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDeniedForBrowsePic() {
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(this, "App Permission Required", "Camera and write permission denied.", true, null, null, null, null);
        alertDialog.show();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showNeverAskForBrowsePic() {
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(this, "App Permission Required", "This functionality requires camera and write permission.", true, "Cancel", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                onBackPressed();
            }
        }, "Ok", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                goToAppSetting();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher matches the request code and grant results to the annotated
        // method or to its denied or never-ask handler.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        Feedback_Photo_Doc_CapturedPermissionsDispatcher.onRequestPermissionsResult(Feedback_Photo_Doc_Captured.this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any camera result other than OK, including a cancel, leaves this screen through GoHome.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                previewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                GoHome();
            } else {
                GoHome();
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            try {
                // The picked file replaces an earlier camera photo, so saving no longer sends it.
                bitmapImgViewLocal = null;
                // Hides the photo preview and shows the file panel, since a file now replaces any
                // photo.
                capturedImage.setVisibility(View.GONE);
                pdflinear.setVisibility(View.VISIBLE);

                Uri uri = data.getData();

                String uriString = uri.toString();

                try {
                    // encodedImage holds the file system path for now; it is replaced with the
                    // Base64 content below.
                    encodedImage = UriUtils.getPathFromUri(Feedback_Photo_Doc_Captured.this, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File imgFile;
                // Starts as the path and is replaced by the provider's display name when one is
                // found.
                Profilepic = encodedImage;

                // Access the document's name
                if (uriString.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = Feedback_Photo_Doc_Captured.this.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // DISPLAY_NAME is the name shown to the user, for example
                            // "report.pdf", and becomes the FileName sent on save.
                            Profilepic = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                            if (Profilepic != null) {
                                txname.setText(Profilepic);

                                // The icon is chosen by substring of the path, so "/x/a.docx"
                                // contains ".doc" and gets the Word icon; other extensions leave
                                // the icon view unchanged.
                                if (encodedImage.contains(".pdf")) {
                                    image.setVisibility(View.VISIBLE);
                                    image.setImageResource(R.drawable.ic_pdf_56dp);
                                } else if (encodedImage.contains(".doc")) {
                                    image.setVisibility(View.VISIBLE);
                                    image.setImageResource(R.drawable.ic_word);
                                } else if (encodedImage.contains(".txt")) {
                                    image.setVisibility(View.VISIBLE);
                                    image.setImageResource(R.drawable.ic_txt);
                                }

                                // Parsing the path as a Uri and turning it back into a string
                                // yields the path text, which names the file to read.
                                imgFile = new File(Uri.parse(encodedImage).toString());
                                photoFile = imgFile;
                                DocFileNameExt = Profilepic;
                                // Reads the whole file and replaces the path in encodedImage with
                                // its Base64 text.
                                encodedImage = encodeFileToBase64Binary(imgFile);

                            } else {
                                Toast.makeText(this, "User Cancel File Selection", Toast.LENGTH_LONG).show();
                            }
                        }
                    } finally {
                        // The cursor is closed in finally, whether the name lookup succeeds or
                        // throws.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing of a file that could not be read is kept to upload or shown.
                encodedImage = "";
                pdflinear.setVisibility(View.GONE);
                Toast.makeText(this, "Unable to read the selected file.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private static String encodeFileToBase64Binary(File fileName)
            throws IOException {

        // Reads the whole file into memory and converts the bytes to a string with
        // BitmapFactoryClass.
        return BitmapFactoryClass.ByteToBase64StringConversion(loadFile(fileName));
    }

    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            long length = file.length();
            // The buffer is sized to the file length up front, so the whole file is held in memory
            // at once.
            byte[] bytes = new byte[(int)length];

            int offset = 0;
            int numRead;
            // read may return fewer bytes than asked; for a 10,000-byte file reads of 4096, 4096
            // and 1808 bring offset to 10,000 and end the loop.
            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }

            // A stream that ends early leaves offset short of the length, and the IOException
            // reaches the catch in onActivityResult, which clears encodedImage.
            if (offset < bytes.length) {
                throw new IOException("Could not completely read file "
                        + file.getName());
            }

            return bytes;
        } finally {
            // The stream is closed even when reading throws.
            is.close();
        }
    }

    private void previewCapturedImage() {
        try {
            // Clearing the bitmap first means a failed decode below leaves no stale photo to send.
            bitmapImgViewLocal = null;
            // The photo is sent with no file name, not under the name of a file picked before.
            DocFileNameExt = null;
            capturedImage.setVisibility(View.VISIBLE);

            // bimatp factory
            BitmapFactory.Options options = new BitmapFactory.Options();

            // downsizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 4;

            bitmapImgViewLocal = BitmapFactory.decodeFile(photoFile.getPath(), options);

            // preview image path to base64 string converstion
            byte[] compressedImage = ImageUtils.compressImage(photoFile.getAbsolutePath());
            // The bitmap from ImageUtils' compressed bytes replaces the sampled decode above, and
            // it is what the preview shows and saving sends.
            bitmapImgViewLocal = BitmapFactory.decodeByteArray(compressedImage, 0, compressedImage.length);

            // Kept as a field; saveRecordOnLive encodes bitmapImgViewLocal again instead of
            // reading this string.
            strCapturedImage = BitmapToBase64StringConvertion(bitmapImgViewLocal);

            capturedImage.setImageBitmap(bitmapImgViewLocal);
        } catch (Exception e) {
            // Failures are only logged; the preview then shows nothing new and the bitmap may stay
            // null.
            Log.e("Error", e.getMessage());
        }
    }

    public String BitmapToBase64StringConvertion(Bitmap bm) {
        String bmResult = "";

        // A null bitmap gives an empty string instead of throwing.
        if (bm != null) {
            ByteArrayOutputStream byteArrayOutputStreamObj = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStreamObj);
            byte[] byteArray = byteArrayOutputStreamObj.toByteArray();
            bmResult = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        return bmResult;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then the document screen is started as a new activity.
        super.onBackPressed();
        goBackToHomeAct();
    }

    public void goBackToHomeAct(){
        Intent intent = new Intent(this, EmpolyeeUpdateDocumentActivity.class);
        // Only FromWhere is passed here, unlike GoHome, which also sends the employee and code
        // extras.
        intent.putExtra("FromWhere", "employee");
        startActivity(intent);
        finish();
    }

    public void backArrowInSupportActionBar(){
        if (getSupportActionBar() != null){
            // showing the back button in action bar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Together with the line above, shows the up arrow that onOptionsItemSelected handles
            // as android.R.id.home.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action bar arrow takes the same path as the system Back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
