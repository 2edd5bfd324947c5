/*
 * Maps model objects to ContentValues, using one column constant inherited from DatabaseHandler
 * per field, and writes each through the private insert helper. That helper opens a writable
 * database, inserts, closes the database and swallows any exception, so callers learn of a failure
 * only from the -1 result. No method looks for an existing row first. Calling one twice with the
 * same object therefore adds a second row, unless a constraint in the table's schema rejects it,
 * in which case -1 is returned.
 */
package sipl.kvbrms.base.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import sipl.kvbrms.base.models.BankMasterInfo;
import sipl.kvbrms.base.models.BranchMasterInfo;
import sipl.kvbrms.base.models.ClientMasterInfo;
import sipl.kvbrms.base.models.DesignationInfo;
import sipl.kvbrms.base.models.DestinationMasterinfo;
import sipl.kvbrms.base.models.DocumentSubTypeMasterInfo;
import sipl.kvbrms.base.models.DocumentTypeMasterInfo;
import sipl.kvbrms.base.models.FromBankInfo;
import sipl.kvbrms.base.models.JobReqCodeInfo;
import sipl.kvbrms.base.models.LoginDetailInfo;
import sipl.kvbrms.base.models.QualificationMasterInfo;
import sipl.kvbrms.base.models.StateMasterInfo;

/**
 * Each method inserts one row and returns its row id, or -1 when the insert fails.
 */
public class DatabaseHandlerInsert extends DatabaseHandler {

    public DatabaseHandlerInsert(Context context) {
        super(context);
    }

    /**
     * Each call opens the writable database and closes it again, so no transaction spans several
     * inserts.
     */
    private long insert(String tableName, ContentValues values) {
        long rowId = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // With a null column hack, an empty values set inserts no row and the result is -1.
            rowId = db.insert(tableName, null, values);
        } catch (Exception e) {
            // The exception is not rethrown, so rowId keeps its -1 default.
            e.getMessage();
        }
        // Reached on both the success path and the failure path, because the catch does not
        // return.
        db.close();
        return rowId;
    }

    /**
     * Copies the five login fields as given into Table_LoginDetail, one column each; nothing is
     * checked or transformed here.
     */
    public long addRecordInLoginTable(LoginDetailInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_RecruiterCode, info.RecruiterCode);
        values.put(Key_RecruiterName, info.RecruiterName);
        values.put(Key_RecruiterID, info.RecruiterID);
        values.put(Key_Password, info.Password);
        values.put(Key_IMEINo, info.IMEINo);
        return insert(Table_LoginDetail, values);
    }

    /**
     * DashBoardActivity reads the latest value of Key_SMCreatedDate to decide whether today's sync
     * has run, so the CreatedDate stored here drives that check.
     */
    public long addRecordInStateMaster(StateMasterInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_StateCode, info.StateCode);
        values.put(Key_StateName, info.StateName);
        values.put(Key_SMCreatedDate, info.CreatedDate);
        return insert(Table_StateMaster, values);
    }

    /**
     * Cities are linked to states by the StateCode text, not by a numeric id.
     */
    public long addRecordInDestinationMaster(DestinationMasterinfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_DMCityID, info.CityID);
        values.put(Key_DMCityName, info.CityName);
        values.put(Key_DMStateCode, info.StateCode);
        values.put(Key_DMCreatedDate, info.CreatedDate);
        return insert(Table_DestinationMaster, values);
    }

    /**
     * BankID goes in as a double because the model holds it that way.
     */
    public long addRecordInBankMaster(BankMasterInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_BankID, info.BankID);
        values.put(Key_BankCode, info.BankCode);
        values.put(Key_BankName, info.BankName);
        values.put(Key_IFSCPrefix, info.IFSCPrefix);
        values.put(Key_BKCreatedDate, info.CreatedDate);
        return insert(Table_BankMaster, values);
    }

    /**
     * Pincode is the only int among the client values; ClientID goes in as a double.
     */
    public long addRecordInClientMaster(ClientMasterInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_ClientID, info.ClientID);
        values.put(Key_ClientCode, info.ClientCode);
        values.put(Key_ClientName, info.ClientName);
        values.put(Key_AddressLine, info.AddressLine);
        values.put(Key_City, info.City);
        values.put(Key_Pincode, info.Pincode);
        values.put(Key_PhoneNo, info.PhoneNo);
        values.put(Key_InTime, info.InTime);
        values.put(Key_OutTime, info.OutTime);
        values.put(Key_CMCreatedDate, info.CreatedDate);
        return insert(Table_ClientMaster, values);
    }

    /**
     * The model's ClientID goes into Key_BRClientID, the branch's link to its client.
     */
    public long addRecordInBranchMaster(BranchMasterInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_BranchID, info.BranchID);
        values.put(Key_BranchCode, info.BranchCode);
        values.put(Key_BranchName, info.BranchName);
        values.put(Key_BRClientID, info.ClientID);
        values.put(Key_BMCreatedDate, info.CreatedDate);
        return insert(Table_BranchMaster, values);
    }

    /**
     * The type ID goes in as a double, as the model holds it.
     */
    public long addRecordInDocumentTypeMaster(DocumentTypeMasterInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_DocTypeID, info.DocTypeID);
        values.put(Key_DocTypeName, info.DocTypeName);
        values.put(Key_DocCreatedDate, info.CreatedDate);
        return insert(Table_DocumentTypeMaster, values);
    }

    /**
     * DocTypeID goes into Key_DSTMDocTypeID, linking each subtype to its document type.
     */
    public long addRecordInDocumentSubTypeMaster(DocumentSubTypeMasterInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_DocSubTypeID, info.DocSubTypeID);
        values.put(Key_DSTMDocTypeID, info.DocTypeID);
        values.put(Key_DocSubTypeName, info.DocSubTypeName);
        values.put(Key_DocSubCreatedDate, info.CreatedDate);
        return insert(Table_DocumentSubTypeMaster, values);
    }

    /**
     * JobReqId goes in as an int and DesignationID as text, matching the model's field types.
     */
    public long addRecordInJobReqMaster(JobReqCodeInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_JCR_JobReqId, info.JobReqId);
        values.put(Key_JCR_JobReqCode, info.JobReqCode);
        values.put(Key_JCR_BRANCHNAME, info.BranchName);
        values.put(Key_JCR_DESIGNATION, info.Designation);
        values.put(Key_JCR_ClientCode, info.ClientCode);
        values.put(Key_JCR_DESIGNATIONID, info.DesignationID);
        return insert(Table_JobCodeReqMaster, values);
    }

    /**
     * QualificationID goes in as a double, as the model holds it.
     */
    public long addRecordInQualificationMaster(QualificationMasterInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_QualificationID, info.QualificationID);
        values.put(Key_Qualification, info.Qualification);
        values.put(Key_QMCreatedDate, info.CreatedDate);
        return insert(Table_QualificationMaster, values);
    }

    /**
     * Writes to Table_AllDesignation using only the ID, name and date; DesignationNameVal and
     * ClientID are ignored here, unlike in addRecordInDesignation.
     */
    public long addRecordInDesignations(DesignationInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_DesignationID, info.DesignationID);
        values.put(Key_DesignationName, info.DesignationName);
        values.put(Key_DCreatedDate, info.CreatedDate);
        return insert(Table_AllDesignation, values);
    }

    /**
     * Writes to Table_Designation through its own column set, adding DesignationNameVal and
     * ClientID, so each row here is tied to a client.
     */
    public long addRecordInDesignation(DesignationInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_ADesignationID, info.DesignationID);
        values.put(Key_ADesignationName, info.DesignationName);
        values.put(Key_DesignationNameVal, info.DesignationNameVal);
        values.put(Key_DClientID, info.ClientID);
        values.put(Key_ADCreatedDate, info.CreatedDate);
        return insert(Table_Designation, values);
    }

    /**
     * The only insert here without a created date; both values are text.
     */
    public long addRecordInFromBank(FromBankInfo info) {
        ContentValues values = new ContentValues();
        values.put(Key_FB_BankID, info.BankID);
        values.put(Key_FB_BankName, info.BankName);
        return insert(Table_FromBank, values);
    }
}
