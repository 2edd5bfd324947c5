/*
 * Shows each BankAccountInfo in a custom_bank_details_template card: the employee code in
 * brackets, name, birth date, contact details and bank account fields. A red pending label appears
 * when BankStatus is "1". Empty mobile, email and father's name are shown as "N/A". Rows are
 * reused through a ViewHolder stored in the row's tag, so views are looked up only when a row is
 * first inflated.
 */
package sipl.kvbrms.base.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import sipl.kvbrms.R;
import sipl.kvbrms.base.models.BankAccountInfo;

public class CustomBankDetailsAdapter extends BaseAdapter {
    /**
     * Used only to get the layout inflater.
     */
    private Context _context;
    /**
     * Held by reference; getCount and getView read it on each call, so changes show after
     * notifyDataSetChanged.
     */
    private List<BankAccountInfo> EmployeeList;
    BankAccountInfo info = new BankAccountInfo();

    public CustomBankDetailsAdapter(Context context, List<BankAccountInfo> employeelist) {
        this._context = context;
        this.EmployeeList = employeelist;
    }

    @Override
    public int getCount() {
        return EmployeeList.size();
    }

    @Override
    public Object getItem(int position) {
        return EmployeeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so IDs change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no row to reuse, one is inflated and its views cached; otherwise the holder is
        // taken from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(_context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_bank_details_template, parent, false);
            holder = new ViewHolder();
            holder.txtEmpCode = (TextView) convertView.findViewById(R.id.txtEmpCode);
            holder.txtEmpName = (TextView) convertView.findViewById(R.id.txtEmpName);
            holder.txtDOB = (TextView) convertView.findViewById(R.id.txtDOB);
            holder.txtEMail = (TextView) convertView.findViewById(R.id.txtEMail);
            holder.txtFatherName = (TextView) convertView.findViewById(R.id.txtFatherName);
            holder.txtMobile = (TextView) convertView.findViewById(R.id.txtMobile);
            holder.txtBankStatusColor = (TextView) convertView.findViewById(R.id.txtBankStatusColor);
            holder.txtClientBankID = (TextView) convertView.findViewById(R.id.txtClientBankID);
            holder.txtBankID = (TextView) convertView.findViewById(R.id.txtBankID);
            holder.txtBankAccountNo = (TextView) convertView.findViewById(R.id.txtBankAccountNo);
            holder.txtIFSCCode = (TextView) convertView.findViewById(R.id.txtIFSCCode);
            holder.txtAccountOpeningDate = (TextView) convertView.findViewById(R.id.txtAccountOpeningDate);
            holder.txtBankName = (TextView) convertView.findViewById(R.id.txtBankName);
            holder.txtPending = (TextView) convertView.findViewById(R.id.txtPending);
            holder.mCardView = (CardView) convertView.findViewById(R.id.cardview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        BankAccountInfo info = EmployeeList.get(position);

        // BankStatus must not be null. "1" shows the pending label in red, and any other value
        // hides it with GONE. The else is needed because a recycled row may still have the label
        // visible from the entry it showed before.
        if (info.BankStatus.equals("1")) {
            holder.txtPending.setVisibility(View.VISIBLE);
            holder.txtPending.setTextColor(Color.parseColor("#E53935"));
        } else {
            holder.txtPending.setVisibility(View.GONE);
        }

        // Brackets are added around the code, e.g. "E102" is shown as "[E102]".
        holder.txtEmpCode.setText("[" + info.EmpCode + "]");
        holder.txtEmpName.setText(info.EmpName);
        holder.txtDOB.setText(info.DOB);
        holder.txtEMail.setText(info.EMail);
        holder.txtFatherName.setText(info.FatherName);
        holder.txtMobile.setText(info.Mobile);
        holder.txtBankStatusColor.setText(info.BankStatusColor);
        holder.txtClientBankID.setText(info.ClientBankID);
        holder.txtBankID.setText(info.BankID);
        holder.txtBankAccountNo.setText(info.BankAccountNo);
        holder.txtIFSCCode.setText(info.IFSCCode);
        holder.txtAccountOpeningDate.setText(info.AccountOpeningDate);
        holder.txtBankName.setText(info.BankName);

        // These three setText calls replace the values set above. An empty string shows "N/A" and
        // any other text is shown as is; a null value throws at equals.
        String checkMobileNo = info.Mobile;
        holder.txtMobile.setText(checkMobileNo.equals("") ? "N/A" : info.Mobile);

        String checkEMail = info.EMail;
        holder.txtEMail.setText(checkEMail.equals("") ? "N/A" : info.EMail);

        String checkFatherName = info.FatherName;
        holder.txtFatherName.setText(checkFatherName.equals("") ? "N/A" : info.FatherName);

        // White is set on every bind, so a recycled card does not keep another colour.
        holder.mCardView.setCardBackgroundColor(Color.parseColor("#ffffff"));

        return convertView;
    }

    /**
     * Holds the looked-up views of one row, so reused rows skip findViewById.
     */
    private class ViewHolder {

        TextView txtEmpCode, txtEmpName, txtDOB, txtEMail, txtFatherName, txtMobile, txtPending;
        TextView txtBankStatusColor, txtClientBankID, txtBankID, txtBankAccountNo, txtIFSCCode, txtAccountOpeningDate, txtBankName;
        LinearLayout llEmployeeName;

        CardView mCardView;
    }
}
