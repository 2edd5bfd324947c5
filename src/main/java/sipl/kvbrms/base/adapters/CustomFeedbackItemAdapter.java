/*
 * Lists CandidateDocPhotoInfo entries, each row showing type, subtype and caption with an edit
 * button and a view button. Each button's tag is set to the row's info on every bind, so listeners
 * attached once at inflation act on the entry shown. Edit passes the entry's IDs to
 * EmpolyeeUpdateDocumentActivity. View posts the CandidateDocID through CustomVolley, then shows a
 * JPG or PNG in a dialog or opens a PDF or Word URL with an intent. The progress dialog pd is
 * shown before the request and dismissed in both callbacks.
 */
package sipl.kvbrms.base.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.R;
import sipl.kvbrms.base.activities.EmpolyeeUpdateDocumentActivity;
import sipl.kvbrms.base.models.CandidateDocPhotoInfo;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomNetworkConnectivity;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

public class CustomFeedbackItemAdapter extends BaseAdapter {
    /**
     * Set only by getInstance, which replaces it on every call.
     */
    private static CustomFeedbackItemAdapter adapter;
    Context context;
    List<CandidateDocPhotoInfo> dataList;
    public final String TAG = CustomFeedbackItemAdapter.class.getSimpleName();
    /**
     * Built in the two-argument constructor and left null by the no-argument one, which is why
     * each use checks for null.
     */
    Dialog pd;
    int EmployeeID;
    AlertDialog alertDialog;
    /**
     * base64Image and Ext are written from element 0 of each response, and file and path by the
     * two save methods.
     */
    String base64Image;
    File file;
    String path;
    String Ext;

    /**
     * Leaves context, dataList and pd null, so getCount, getView and the request cannot run on an
     * adapter built this way.
     */
    public CustomFeedbackItemAdapter() {

    }

    public CustomFeedbackItemAdapter(Context context, List<CandidateDocPhotoInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
        pd = CustomProgressDialog.getInstance().customProgressDialog(this.context);

    }

    /**
     * Each call builds a new adapter with the no-argument constructor and stores it in the static
     * field; an earlier instance is never returned.
     */
    public CustomFeedbackItemAdapter getInstance() {
        adapter = new CustomFeedbackItemAdapter();
        return adapter;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the list element; the entry itself is in dataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_feedback_item_template, parent, false);
            holder = new ViewHolder();
            holder.txtDocumentType = (TextView) convertView.findViewById(R.id.txtDocumentType);
            holder.txtDocumentSubType = (TextView) convertView.findViewById(R.id.txtDocumentSubType);
            holder.txtCaption = (TextView) convertView.findViewById(R.id.txtCaption);
            holder.imgViewImage = (ImageButton) convertView.findViewById(R.id.imgViewImage);
            holder.imgEditImage = (ImageButton) convertView.findViewById(R.id.imgEditImage);
            // The info is read from the button's tag at click time, so a recycled row acts on its
            // current entry.
            holder.imgEditImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageButton btn = (ImageButton) v;
                    CandidateDocPhotoInfo info = (CandidateDocPhotoInfo) btn.getTag();
                    // EmpDocID must be numeric text, or parseInt throws NumberFormatException.
                    EmpolyeeUpdateDocumentActivity.getInstance().sendFromUploadButton(Integer.parseInt(info.EmpDocID), info.DocumentType, info.DocumentSubType, String.valueOf(info.EmployeeId));
                }
            });
            holder.imgViewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageButton btn1 = (ImageButton) v;
                    CandidateDocPhotoInfo info = (CandidateDocPhotoInfo) btn1.getTag();
                    // Entries with isLocal 1 do nothing on view; all others are fetched from the
                    // server.
                    if (info.isLocal != 1) {
                        getEmpUpdateDocImage(info.CandidateDocID);
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CandidateDocPhotoInfo info = dataList.get(position);
        holder.txtDocumentType.setText(info.DocumentType);
        holder.txtDocumentSubType.setText(info.DocumentSubType);
        holder.txtCaption.setText(info.DocumentCaption);

        // Refreshed on every bind, unlike the listeners; this links a clicked button to its row.
        holder.imgEditImage.setTag(info);
        holder.imgViewImage.setTag(info);

        return convertView;
    }

    /**
     * Runs only when CustomNetworkConnectivity reports a connection, and otherwise returns with no
     * message. The body carries the token, the document ID and the type Employee.
     */
    public void getEmpUpdateDocImage(String CandidateDocID) {
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(context)) {
            HashMap<String, String> body = new HashMap<>();
            body.put("Token", "YOUR_API_TOKEN");
            body.put("CandidateDocID", CandidateDocID);
            body.put("Type", "Employee");

            if (pd != null) {
                pd.show();
            }

            CustomVolley.getInstance().postVolley(context, "https://api.example/api/RMSAPI//GetDocumentImage", body, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse(String response) {
                    // Dismissed first, so the dialog closes whether the response is used or
                    // throws.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A null or empty response does nothing further.
                    if (response != null && !response.isEmpty()) {
                        try {
                            JSONArray array = new JSONArray(response);

                            // Only element 0 is checked for an Error key, and if present its text
                            // is shown. An empty array makes this throw, and the catch below shows
                            // the failure.
                            JSONObject jSONObjectErrorSuccess = array.getJSONObject(0);
                            if (jSONObjectErrorSuccess.has("Error")) {
                                CustomAlertDialog.getInstance().customExceptionDialog(context, jSONObjectErrorSuccess.getString("Error"));
                            } else {
                                // Each pass reads Ext and base64Image from element 0 but the image
                                // or URL from the current element, so every element is handled by
                                // the first element's Ext.
                                for (int jCtr = 0; jCtr < array.length(); jCtr++) {
                                    JSONObject jsonObject = array.getJSONObject(jCtr);

                                    if (array.length() > 0) {
                                        JSONObject firstObject = array.getJSONObject(0);
                                        Ext = firstObject.getString("Ext").replaceFirst("^\\.", "");
                                        base64Image = firstObject.getString("DocumentImage");
                                    }
                                    // Ext is compared without a leading dot, whether the server
                                    // sends one or not. Any other Ext opens nothing.
                                    if (Ext.equalsIgnoreCase("jpg") || Ext.equalsIgnoreCase("png")) {
                                        //while update the uploaded documents open in the document image form here........
                                        String image = jsonObject.getString("DocumentImage");
                                        ShowImageDialog(image);

                                    } else if (Ext.equalsIgnoreCase("pdf")) {
                                        // PDFs open from DocumentUrl, not the Base64 data. With no
                                        // app for application/pdf, startActivity throws
                                        // ActivityNotFoundException, which the catch below shows.
                                        String urls = jsonObject.getString("DocumentUrl");
                                        Uri path = Uri.parse(urls);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(path, "application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);

                                    } else if (Ext.equalsIgnoreCase("docx") || Ext.equalsIgnoreCase("doc")) {
                                        String urls = jsonObject.getString("DocumentUrl");
                                        Uri path = Uri.parse(urls);
                                        Intent intent = new Intent();
                                        // The MIME type follows Ext: docx maps to the Word Open
                                        // XML type and doc to application/msword.
                                        intent.setDataAndType(path, Ext.equalsIgnoreCase("docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/msword");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            // Any JSON or intent failure is logged, and its message is shown in
                            // the exception dialog.
                            Log.e("Error", String.valueOf(exception.getMessage()));
                            CustomAlertDialog.getInstance().customExceptionDialog(context, exception.getMessage());
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the dialog is only dismissed, and nothing is shown to the
                    // user.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Decodes the Base64 text and writes it to doc.pdf in the app's external files folder,
     * overwriting any earlier file, then returns it. Returns null if the file cannot be opened or
     * written. Sets the shared file and path fields, with path ending as the absolute path.
     */
    public File saveImage(String image) {
        byte[] bt = Base64.decode(image, Base64.DEFAULT);
        File docsFolder = new File(this.context.getExternalFilesDir(null), "");
        this.path = "doc.pdf";
        this.file = new File(docsFolder, this.path);
        this.path = this.file.getAbsolutePath();
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(this.file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // The finally closes the stream after a failed write too, so the handle is released before
        // null is returned.
        BufferedOutputStream bos = new BufferedOutputStream(fos);

        try {
            bos.write(bt);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this.file;
    }

    /**
     * Works like saveImage but writes wordFile.docx, so each call replaces the last Word file and
     * leaves doc.pdf alone.
     */
    public File saveImageDox(String image) {
        byte[] bt = Base64.decode(image, Base64.DEFAULT);
        File docsFolder = new File(this.context.getExternalFilesDir(null), "");
        this.path = "wordFile.docx";
        this.file = new File(docsFolder, this.path);
        this.path = this.file.getAbsolutePath();
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(this.file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        BufferedOutputStream bos = new BufferedOutputStream(fos);

        try {
            bos.write(bt);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this.file;
    }

    /**
     * Decodes the Base64 text to a bitmap and shows it in a dialog built from
     * diag_showimage_template, whose Ok button only closes it. If the bytes are not a decodable
     * image, decodeByteArray returns null and no picture shows. context must be an Activity, since
     * it is cast to one.
     */
    public void ShowImageDialog(String image) {

        byte[] imageAsBytes = Base64.decode(image.getBytes(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to layout_root and returns that root,
        // and fullimage is found inside it. With no layout_root in the activity, the inflated
        // layout itself is returned.
        View dialogView = inflater.inflate(R.layout.diag_showimage_template, (ViewGroup) ((Activity) context).findViewById(R.id.layout_root));
        ImageView dialogImage = (ImageView) dialogView.findViewById(R.id.fullimage);
        dialogImage.setImageBitmap(bitmap);
        dialog.setView(dialogView);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Caches one row's views; the two buttons also carry the row's info in their tags.
     */
    public class ViewHolder {
        TextView txtDocumentType;
        TextView txtDocumentSubType;
        TextView txtCaption;

        ImageButton imgViewImage;
        ImageButton imgEditImage;
    }
}
