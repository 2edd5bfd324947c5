/*
 * Shows each CandidateInfo in a row of the candidate_shortdes_list layout, with ID, code, name,
 * father's name and an underlined phone number. Rows are reused through a ViewHolder kept in the
 * row's tag, so findViewById runs only when a row is first inflated. Tapping the phone number
 * checks it and, if it passes, dials it at once with ACTION_CALL.
 */
package sipl.kvbrms.base.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.util.List;

import sipl.kvbrms.R;
import sipl.kvbrms.base.models.CandidateInfo;

public class CandidateShortDescListDataAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows, show toasts and start the call activity.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes show once the owner calls notifyDataSetChanged.
     */
    private List<CandidateInfo> candidateSavedList;

    public CandidateShortDescListDataAdapter(Context context, List<CandidateInfo> candidateSavedList)
    {
        this.context = context;
        this.candidateSavedList = candidateSavedList;
    }

    @Override
    public int getCount()
    {
        return candidateSavedList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return candidateSavedList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the ID, so IDs change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse, so one is inflated and its views are
        // cached in a ViewHolder; otherwise the cached holder is read back from the tag.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.candidate_shortdes_list, parent, false);
            holder = new ViewHolder();
            holder.txtCandidateIDSearch = (TextView) convertView.findViewById(R.id.txtCandidateIDSearch);
            holder.txtCandidateNameSearch = (TextView) convertView.findViewById(R.id.txtCandidateNameSearch);
            holder.txtFatherNameSearch = (TextView) convertView.findViewById(R.id.txtFatherNameSearch);
            holder.txtEmailIDSearch = (TextView) convertView.findViewById(R.id.txtEmailIDSearch);
            holder.txtCandidateCodeSearch = (TextView) convertView.findViewById(R.id.txtCandidateCodeSearch);
            holder.cardView = (CardView) convertView.findViewById(R.id.cardview);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final CandidateInfo info = candidateSavedList.get(position);
        holder.txtCandidateIDSearch.setText(String.valueOf(info.Candidate_id));
        holder.txtCandidateCodeSearch.setText(info.CandidateCode);
        holder.txtCandidateNameSearch.setText(info.Name);
        holder.txtFatherNameSearch.setText(info.FatherName);
        // The number is wrapped in u tags and parsed as HTML only to underline it.
        holder.txtEmailIDSearch.setText(Html.fromHtml("<u>" + info.Phone + "</u>"));

        // A new listener is set on every bind and captures this row's info, so a recycled row
        // calls the number it now shows.
        holder.txtEmailIDSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in order: an empty string gives the no-number toast, and fewer than
                // 10 characters gives the invalid toast, e.g. "98765" has 5. Anything of 10 or
                // more characters is dialled as is. Phone must not be null.
                if(info.Phone.equalsIgnoreCase(""))
                {
                    Toast.makeText(context, "Mobile No. Does Not Exists...", Toast.LENGTH_SHORT).show();
                }
                else if(info.Phone.length() < 10)
                {
                    Toast.makeText(context, "Invalid Mobile No. To Call...", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(context,"Calling..."+info.Phone, Toast.LENGTH_SHORT).show();
                    String u = "tel:" + info.Phone;
                    // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                    // permission, or startActivity throws a SecurityException. NEW_TASK is
                    // required when context is not an Activity.
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(u));
                    context.startActivity(i);
                }
            }
        });

        // Set on every bind, so a recycled card is white whatever it showed before.
        holder.cardView.setCardBackgroundColor(Color.WHITE);
       return convertView;
    }

    private class ViewHolder
    {
        TextView txtCandidateIDSearch;
        TextView txtCandidateNameSearch;
        TextView txtFatherNameSearch;
        TextView txtEmailIDSearch;
        TextView txtCandidateCodeSearch;
        CardView cardView;
    }
}
