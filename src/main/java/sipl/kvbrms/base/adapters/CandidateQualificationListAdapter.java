/*
 * Backs the list of a candidate's qualifications, drawing one row per QualificationDetailsInfo
 * with its qualification, college, percentage and pass-out year, plus a delete button. Deletion is
 * confirmed in a dialog, then handled on the device for local entries or through a CustomVolley
 * POST for server-held ones. Either way the entry is removed from the list this adapter holds, and
 * CandidateRegistrationActivity.getInstance.updateList is called with mode 2 and that list. Only
 * the "CandidateRegistration" page, matched in any case, can delete.
 */
package sipl.kvbrms.base.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import sipl.kvbrms.R;
import sipl.kvbrms.base.activities.CandidateRegistrationActivity;
import sipl.kvbrms.base.models.QualificationDetailsInfo;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

public class CandidateQualificationListAdapter extends BaseAdapter {
    public final String TAG = CandidateQualificationListAdapter.class.getSimpleName();
    private ArrayList<QualificationDetailsInfo> qualificationDetailsInfos ;
    private Context context;
    String fromPage;
    /**
     * Latest result dialog, kept so its own click listener can dismiss it.
     */
    AlertDialog alertDialog;
    Dialog pd;
    /**
     * The list is held, not copied, so removals here also change the caller's list; one progress
     * dialog serves every request.
     */
    public CandidateQualificationListAdapter(Context context, ArrayList<QualificationDetailsInfo> arrayList, String fromPage){
        this.context= context;
        this.qualificationDetailsInfos = arrayList;
        this.fromPage = fromPage;
        pd = CustomProgressDialog.getInstance().customProgressDialog(context);
    }

    @Override
    public int getCount() {
        return qualificationDetailsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return qualificationDetailsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.candidate_qualification_template, parent,false);

            holder = new ViewHolder();
            holder.linearDelete = (LinearLayout) convertView.findViewById(R.id.linearDelete);
            holder.txtQualification = (TextView) convertView.findViewById(R.id.txtQualification);
            holder.txtCollege = (TextView) convertView.findViewById(R.id.txtCollege);
            holder.txtPercentage = (TextView) convertView.findViewById(R.id.txtPercentage);
            holder.txtPassoutYear = (TextView) convertView.findViewById(R.id.txtPassoutYear);
            holder.txtid = (TextView) convertView.findViewById(R.id.txtid);
            holder.imgViewDelete = (ImageButton) convertView.findViewById(R.id.imgViewDelete);
            // Attached once per inflated row; the item comes from the button tag, which getView
            // resets on each bind, so a recycled row deletes the item it now shows.
            holder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ImageButton btnDelete = (ImageButton) v;
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Confirmation");
                    alert.setMessage("Are you sure to delete this record?");
                    // Back presses and outside taps do not close the confirmation, so the user
                    // must answer Yes or No.
                    alert.setCancelable(false);
                    alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(fromPage.equalsIgnoreCase("CandidateRegistration")){
                                QualificationDetailsInfo qualificationDetailsInfo = (QualificationDetailsInfo) btnDelete.getTag();
                                // Only IsLocal 1 is deleted on the device alone; any other value
                                // asks the server.
                                if(qualificationDetailsInfo.IsLocal == 1){
                                    // The match is by CandidateQulID, the removal is of the tagged
                                    // object itself, and break stops iteration right after the
                                    // list changes so the iterator is not used again.
                                    for(QualificationDetailsInfo info: qualificationDetailsInfos ){
                                        if(info.CandidateQulID == qualificationDetailsInfo.CandidateQulID){
                                            qualificationDetailsInfos.remove(qualificationDetailsInfo);
                                            break;
                                        }
                                   
                                    }
                                    CandidateRegistrationActivity.getInstance.updateList(2,null,qualificationDetailsInfos);
                                }else{
                                    // Only the id is sent; the list changes only when the server
                                    // reports success.
                                    deleteQualificationFromLive(qualificationDetailsInfo.CandidateQulID);
                                }

                            }
                        }
                    });
                    alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            });
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Points the delete button's tag at the item now at this position for the shared listener.
        QualificationDetailsInfo qualificationDetailsInfo = qualificationDetailsInfos.get(position);
        holder.txtQualification.setText("Qualification: "+qualificationDetailsInfo.Qualif);
        holder.txtCollege.setText("College: "+qualificationDetailsInfo.College);
        holder.txtPercentage.setText("Percentage: "+qualificationDetailsInfo.Percentage);
        holder.txtPassoutYear.setText("Passout Year: "+qualificationDetailsInfo.PassYear);
        holder.imgViewDelete.setTag(qualificationDetailsInfo);
        return convertView;
    }
    /**
     * Deletes one qualification on the server. A first reply object whose Msg equals "Success" in
     * any case removes the matching entry, refreshes the activity with mode 2 and shows Msg.
     */
    public void deleteQualificationFromLive(int CandidateQualificationID){
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CandidateQualificationID", String.valueOf(CandidateQualificationID));
        if(pd != null){
            pd.show();
        }
        CustomVolley.getInstance().postVolley(context, "https://rms-api.example/api/RMSAPI//DeleteQualificationDocument", params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if(pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (null != response && !response.isEmpty()) {
                    try {
                        // An empty array or malformed JSON throws on index 0; the catch shows it.
                        JSONArray array = new JSONArray(response);
                        // An Error key shows a generic error dialog and processing continues; such
                        // a reply removes nothing unless its Msg also reads Success.
                        if (array.getJSONObject(0).has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error",
                                    false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss(); } });
                            alertDialog.show();
                        }
                        // optString gives "" for a missing Msg, so a reply without it changes
                        // nothing instead of throwing.
                        if(array.getJSONObject(0).optString("Msg").equalsIgnoreCase("Success")){
                            for(QualificationDetailsInfo qualificationDetailsInfo : qualificationDetailsInfos){
                                // Matched by id rather than by object, since only the id was
                                // passed in.
                                if(qualificationDetailsInfo.CandidateQulID == CandidateQualificationID){
                                    qualificationDetailsInfos.remove(qualificationDetailsInfo);
                                    break;
                                }
                            }

                      
                            
                            CandidateRegistrationActivity.getInstance.updateList(2,null,qualificationDetailsInfos);
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Result", array.getJSONObject(0).optString("Msg"),
                                    false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss(); } });
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        Log.e("Error", e.getMessage());
                        // Parse failures, including an empty array, are logged and also shown in
                        // the exception dialog.
                        CustomAlertDialog.getInstance().customExceptionDialog(context, e.getMessage());
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // Network or HTTP failures are shown and leave the list unchanged.
                CustomAlertDialog.getInstance().customExceptionDialog(context, error.toString());
            }
        });
    }

    /**
     * Caches each row's views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView txtQualification, txtCollege, txtPercentage, txtPassoutYear, txtid;
        ImageButton imgViewDelete;
        LinearLayout linearDelete;
    }
}
