/*
 * Reads the app's local SQLite tables: login details, master lists of states, banks, clients,
 * branches, designations, qualifications and job requisition codes, candidate records with their
 * qualification, document and profile-picture rows, and client visit entries. Each method gets the
 * database from the inherited helper, runs one SQL statement, walks the cursor, and on the normal
 * path closes both cursor and database before returning. Most name lists put a placeholder text at
 * index 0 ahead of the rows. Single-value lookups keep the last row read and fall back to "" or
 * 0.0. Pending client visits are read by getClientVisitData and then flagged by updateClientVisit,
 * the only write here.
 */
package sipl.kvbrms.base.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sipl.kvbrms.base.models.CandidateInfo;
import sipl.kvbrms.base.models.ClientVisitModel;
import sipl.kvbrms.base.models.DesignationInfo;
import sipl.kvbrms.base.models.DocumentScanInfo;
import sipl.kvbrms.base.models.ProfilePictureInfo;
import sipl.kvbrms.base.models.QualificationDetailsInfo;

/**
 * Adds no fields to DatabaseHandler, so calls share no state beyond the database file itself.
 */
public class DatabaseHandlerSelect extends DatabaseHandler {

    /**
     * Only passes the context to the helper; no database is opened until a query method runs.
     */
    public DatabaseHandlerSelect(Context context) {
        super(context);
    }


    /**
     * Returns true only when a LoginDetail row matches both the upper-cased code and the exact
     * password. Any exception is logged and yields false, including a null code failing on
     * toUpperCase, since that call sits inside the try.
     */
    public boolean checkLoginDetail(String recruiterCode, String password) {
        String query = "Select * from LoginDetail where RecruiterCode=? and Password=?";
        boolean checkFlag=false;
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor;
        try {
            // The code is upper-cased before it is bound, so input "ab12" is looked up as "AB12";
            // the password is bound unchanged.
            cursor = db.rawQuery(query,new String[]{recruiterCode.toUpperCase(), password});//execute query and fetch values in cursor

            // A successful moveToFirst already means at least one row, so the flag is set as soon
            // as any match exists.
            if (cursor.moveToFirst())//code for loop control
            {
                if(cursor.getCount()>0)
                {
                    checkFlag = true;
                }
            }
            cursor.close();
            db.close();
        }
        catch(Exception e)
        {
            db.close();
            Log.e("Error",e.getMessage());
        }
        return checkFlag;
    }


    /**
     * Looks up the stored password for the upper-cased recruiter code. Returns "" when no row
     * matches or the query fails. If several rows share the code, the loop overwrites the value
     * each time and the last row's password is returned.
     */
    public String password(String recruiterCode) {

        String query = "Select Password from LoginDetail where RecruiterCode=?";
        String password="";
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(query, new String[]{recruiterCode.toUpperCase()});//execute query and fetch values in cursor
            if (cursor.moveToFirst())//code for loop control
            {
                do
                {
                    password = cursor.getString(0);//Column Text
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();

        }
        catch(Exception e)
        {
            db.close();
            Log.e("Error",e.getMessage());
        }
        return password;
    }

    /**
     * Reads every RecruiterCode in LoginDetail with no filter and keeps the last one the cursor
     * yields; it is "" when the table is empty or the query fails. funGetCurrentRecruiterCode
     * reads the same column with LIMIT 1 and so returns the first row instead.
     */
    public String getRecruiterCode()
    {
        String code="";

        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("Select RecruiterCode From LoginDetail", null);//fetch values from LoginDetail table in cursor
            if (cursor.moveToFirst())//code for loop control
            {
                do
                {
                    code = cursor.getString(0);//Column Text
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch(Exception e)
        {
            db.close();
            e.getMessage();
        }
        return code;
    }

    /**
     * Same last-row rule as getRecruiterCode, applied to RecruiterId; funGetCurrentUserID is the
     * LIMIT 1 form that returns the first row's id.
     */
    public String getUserID() {
        String ID="";
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor=null;
        try {

            cursor = db.rawQuery("SELECT RecruiterId from LoginDetail", null);

            if (cursor.moveToFirst()) {

                do {
                    ID = (cursor.getString(0));


                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            cursor.close();
            db.close();
            e.printStackTrace();
        }

        return ID;
    }


    /**
     * Index 0 is the "--Select State--" placeholder and state names follow alphabetically from
     * index 1. An empty StateMaster yields a one-element list. After a failure the list still
     * holds the placeholder plus any rows added before the error.
     */
    public List<String> GetStateMasterList(){

        List<String> ListStateMaster = new ArrayList<String>();
        ListStateMaster.add("--Select State--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("Select StateName from StateMaster Order By StateName", null);
            if (cursor.moveToFirst()) {
                do {
                    ListStateMaster.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
            db.close();
        }
        return ListStateMaster;
    }

    /**
     * Same shape as GetStateMasterList: "--Select BankName--" at index 0, then bank names sorted
     * by name.
     */
    public List<String> GetBankMasterList(){

        List<String> ListBankMaster = new ArrayList<String>();
        ListBankMaster.add("--Select BankName--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("Select BankName from BankMaster Order By BankName", null);
            if (cursor.moveToFirst()) {
                do {
                    ListBankMaster.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
            db.close();
        }
        return ListBankMaster;
    }

    /**
     * Placeholder "--Select ClientName--", then client names in alphabetical order; getClients
     * returns the same rows under a different placeholder text.
     */
    public List<String> GetClientMaster(){

        List<String> ListClientMaster = new ArrayList<String>();
        ListClientMaster.add("--Select ClientName--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("Select ClientName from ClientMaster Order By ClientName", null);
            if (cursor.moveToFirst()) {
                do {
                    ListClientMaster.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
            db.close();
        }
        return ListClientMaster;
    }

    /**
     * Reads the Designation table. getDesignation, whose name differs only in case, reads
     * ALLDesignation instead, so the two can return different sets.
     */
    public List<String> GetDesignation(){

        List<String> ListDesignation = new ArrayList<String>();
        ListDesignation.add("--Select Designation--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("Select DesignationName from Designation Order By DesignationName", null);
            if (cursor.moveToFirst()) {
                do {
                    ListDesignation.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
            db.close();
        }
        return ListDesignation;
    }

    /**
     * Placeholder "--Select Branch--", then every branch name in BranchMaster sorted by name, with
     * no filter by client.
     */
    public List<String> GetBranchMaster(){

        List<String> ListBranchMaster = new ArrayList<String>();
        ListBranchMaster.add("--Select Branch--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("Select BranchName from BranchMaster Order By BranchName", null);
            if (cursor.moveToFirst()) {
                do {

                    ListBranchMaster.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
            db.close();
        }
        return ListBranchMaster;
    }

    /**
     * Placeholder "--Select QualificationMaster--" at index 0, then the sorted Qualification
     * column.
     */
    public List<String> GetQualificationMaster(){

        List<String> ListQualificationMaster = new ArrayList<String>();
        ListQualificationMaster.add("--Select QualificationMaster--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("Select Qualification from QualificationMaster Order By Qualification", null);
            if (cursor.moveToFirst()) {
                do {
                    ListQualificationMaster.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
            db.close();
        }
        return ListQualificationMaster;
    }

    /**
     * Generic one-column reader. The table name, column name and condition text are pasted into
     * the SQL, so the condition must be a complete clause such as "Where ClientId='5' Order By
     * BranchName". The first column of each row is added in cursor order.
     */
    public List<String> funGetTableValueCondition(String tableName,String columnName, String condition) {

        //this function used for  check condition and all table return list

        List<String> ListContolValues = new ArrayList<String>();
        // Placeholders are added only for these four tables, matched ignoring case; for any other
        // table the list holds only the values read.
        if (tableName.equalsIgnoreCase("DestinationMaster"))
        {
            ListContolValues.add("--Select City--");
        }
        if (tableName.equalsIgnoreCase("BranchMaster"))
        {
            ListContolValues.add("--Select Branch--");
        }

        if (tableName.equalsIgnoreCase("DocumentTypeMaster"))
        {
            ListContolValues.add("--Select DocType--");
        }
        if (tableName.equalsIgnoreCase("DocumentSubTypeMaster"))
        {
            ListContolValues.add("--Select SubDocType--");
        }


        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select " + columnName + " from " + tableName + " ";

        // The condition is skipped only when it is exactly one space. Any other text is appended,
        // and "" adds nothing. Example: ("BranchMaster","BranchName"," ") runs "Select BranchName
        // from BranchMaster " and returns "--Select Branch--" followed by every branch name.
        if (!condition.equalsIgnoreCase(" ")) {
            query += condition;
        }

        // rawQuery is outside the try, so an unknown table or column or a malformed condition
        // throws to the caller instead of being logged.
        Cursor cursor = db.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    ListContolValues.add(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            db.close();
        }

        return ListContolValues;
    }



    /**
     * The Double is turned into text by Java string conversion inside quotes, so 12.0 becomes
     * ClientID='12.0'. There is no try block, so query errors reach the caller. Returns "" when
     * nothing matches; otherwise it returns the last matching name.
     */
    public String getClientName(Double clientID)
    {
        String query = "Select ClientName From ClientMaster Where  ClientID='"+clientID+"'";

        String clientName = "";
        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                clientName = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return clientName;
    }

    /**
     * Inverse of getClientName, keyed by the bound client name. Returns 0.0 when no client has
     * that name or when the query fails; with duplicate names, the last row's id wins.
     */
    public double getClientId(String clientName)
    {
        String query = "Select ClientID From ClientMaster Where ClientName=?";

        double clientID = 0.0;
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(query, new String[]{clientName});

            if (cursor.moveToFirst())
            {
                do
                {
                    clientID = cursor.getDouble(0);

                } while (cursor.moveToNext());
            }
            cursor.close();

            db.close();

        }
        catch(Exception e)
        {
            db.close();
            e.getMessage();
        }
        return clientID;

    }

    /**
     * Bound-parameter lookup of a designation name by its id in the Designation table. There is no
     * try block; the result is "" when there is no match.
     */
    public String getDesignationName(String designationID)
    {
        String query = "Select DesignationName From Designation Where DesignationID=?";

        String designationName = "";

        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{designationID});

        if (cursor.moveToFirst())
        {
            do
            {
                designationName = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return designationName;
    }

    /**
     * Same lookup as getDesignationName but against AllDesignation, the table getDesignation
     * lists. SQLite table names ignore case, so ALLDesignation there is the same table.
     */
    public String getAllDesignationName(String designationID)
    {
        String query = "Select DesignationName From AllDesignation Where DesignationID=?";

        String designationName = "";

        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{designationID});

        if (cursor.moveToFirst())
        {
            do
            {
                designationName = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return designationName;
    }

    /**
     * Keyed by DesignationID, this reads the Designation column of JobRecqCodeMaster. Several job
     * codes can share a designation, and the last row read is returned.
     */
    public String getDesignationNameBaseOfJRCODE(String designationID)
    {
        String query = "Select Designation From JobRecqCodeMaster Where DesignationID=?";

        String designationName = "";

        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{designationID});

        if (cursor.moveToFirst())
        {
            do
            {
                designationName = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return designationName;
    }

    /**
     * Same pattern as getClientName: the Double id is quoted as text, for example 3.0 becomes
     * BranchID='3.0'. Errors propagate and there is no match gives "".
     */
    public String getBranchName(Double branchID)
    {
        String query = "Select BranchName From BranchMaster Where BranchID='"+branchID+"'";

        String branchName = "";

        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                branchName = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return branchName;
    }


    //in Candidate table using columns
    public CandidateInfo getPersonalDetailData(String phone)
    {
        // Fills one CandidateInfo from the CandidateInfo row with this phone whose Isupdate is
        // '0'. When no row matches, the freshly constructed object is returned, so the result is
        // never null.
        CandidateInfo PersonalDetail = new CandidateInfo();
        // Every column is wrapped in ifnull(...,''), so string fields come back as "" rather than
        // null. The select order fixes the indexes read below, so a column added here must also be
        // read at its new index.
        String query = " Select ifnull(Candidate_id,'') as Candidate_id,ifnull(Name,'') as Name,ifnull(DOB,'') as DOB,ifnull(Gender,'') as Gender,ifnull(FatherName,'') as FatherName,ifnull(MaritalStatus,'') as MaritalStatus,ifnull(Email,'') as Email,ifnull(Phone,'') as Phone,ifnull(Address1,'') as Address1,ifnull(Address2,'') as Address2,ifnull(State,'') as State,ifnull(City,'') as City,ifnull(PinCode,'') as PinCode,ifnull(AadhaarNo,'') as AadhaarNo,ifnull(BankName,'') as BankName,ifnull(AccountNo,'') as AccountNo,ifnull(NameInBankAcc,'') as NameInBankAcc,ifnull(IFSCCode,'') as IFSCCode,ifnull(CandidateType,'') as CandidateType,ifnull(Client,'') as Client,ifnull(Branch,'') as Branch,ifnull(Designation,'') as Designation,ifnull(ClientEmpCode,'') as ClientEmpCode,ifnull(DOJ,'') as DOJ,ifnull(JoiningType,'') as JoiningType,ifnull(JobReqCode,'') as JobReqCode from CandidateInfo Where Isupdate='0' and Phone=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(query, new String[]{phone});

            if (cursor.moveToFirst()) {
                do {

                    PersonalDetail.Candidate_id = cursor.getInt(0);
                    PersonalDetail.Name = cursor.getString(1);
                    PersonalDetail.DOB = cursor.getString(2);
                    PersonalDetail.Gender = cursor.getString(3);
                    PersonalDetail.FatherName = cursor.getString(4);
                    PersonalDetail.MaritalStatus = cursor.getString(5);
                    PersonalDetail.Email = cursor.getString(6);
                    PersonalDetail.Phone = cursor.getString(7);
                    PersonalDetail.Address1 = cursor.getString(8);
                    PersonalDetail.Address2 = cursor.getString(9);
                    PersonalDetail.State = cursor.getString(10);
                    PersonalDetail.City = cursor.getString(11);
                    PersonalDetail.PinCode = cursor.getString(12);
                    PersonalDetail.AadhaarNo = cursor.getString(13);
                    PersonalDetail.BankName = cursor.getString(14);
                    PersonalDetail.AccountNo = cursor.getString(15);
                    PersonalDetail.NameInBankAcc = cursor.getString(16);
                    PersonalDetail.IFSCCode = cursor.getString(17);
                    PersonalDetail.CandidateType = cursor.getString(18);
                    // The Client, Branch and Designation columns fill ClientID, BranchID and
                    // DesignationID; the first two are read as numbers.
                    PersonalDetail.ClientID = cursor.getDouble(19);
                    PersonalDetail.BranchID = cursor.getDouble(20);
                    PersonalDetail.DesignationID = cursor.getString(21);
                    PersonalDetail.ClientEmpCode = cursor.getString(22);
                    PersonalDetail.DOJ = cursor.getString(23);
                    PersonalDetail.JoiningType = cursor.getString(24);
                    PersonalDetail.JobReqCode = cursor.getString(25);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
        return PersonalDetail;
    }

    /**
     * Returns one value: the given column from the last row the query yields, or "" when there are
     * none. The condition is appended verbatim unless it is "". Example:
     * ("ClientMaster","ClientCode","Where ClientName='X'") gives X's code. rawQuery sits outside
     * the try, so SQL errors throw.
     */
    public String getColumn(String tableName, String columnName, String condition)
    {

        String columnValue = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select " + columnName + " From " + tableName + " ";

        if (!condition.equalsIgnoreCase("")) {
            query += condition;
        }

        Cursor cursor = db.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    columnValue = cursor.getString(0);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }

        return columnValue;
    }

    /**
     * LIMIT 1 means the loop runs at most once, so this returns the first LoginDetail row's code,
     * or "" when the table is empty.
     */
    public String funGetCurrentRecruiterCode() {

        String rcode="";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT RecruiterCode FROM LoginDetail LIMIT 1",null);
        try{

            if (cursor.moveToFirst()) {
                do {
                    rcode = (cursor.getString(0));
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return rcode;

    }

    /**
     * Returns candidates that still have something pending, one CandidateInfo per row, with status
     * and count fields filled as text. Rows come ordered by Isupdateonlive ascending and then by
     * the highest Candidate_id first.
     */
    public List<CandidateInfo> getCandidateSavedList()
    {
        List<CandidateInfo> candidateinfo=new ArrayList<CandidateInfo>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Name gets the candidate code appended in brackets when one exists, for example
        // NAME[C12]. Column 6 is 'Updated' when Isupdateonlive is non-zero, otherwise 'Not
        // Updated'. Column 7 is 'Not Uploaded' for a picture row with flag 0, 'Not Available' when
        // no ProfilePicture row exists, and 'Uploaded' otherwise. Columns 8 and 9 are the total
        // and uploaded document counts, and 10 and 11 are the same counts for qualifications.
        Cursor cursor = db.rawQuery("Select CM.Candidate_id, Case When IfNull(CM.CandidateCode,'')<>'' Then CM.Name || '['|| CM.CandidateCode ||']' Else CM.Name End as Name," +
                "CM.FatherName," +
                "CM.Email," +
                "CM.Phone," +
                "IfNull(CM.CandidateLivUpdateID,'')," +
                "Case When IfNull(CM.Isupdateonlive,'0')='0' Then 'Not Updated' Else 'Updated' End as Status," +
                "Case When (Select PM.Isupdateonlive From ProfilePicture PM Where PM.Candidate_id=CM.Candidate_id)=0 Then 'Not Uploaded'" +
                "When Exists (Select PM.Isupdateonlive From ProfilePicture PM Where PM.Candidate_id=CM.Candidate_id)=0 Then 'Not Available'" +
                "Else 'Uploaded' End As ProfilePictureStatus," +
                "(Select Count(Doc_id) From DocumentScanInfo DSI Where DSI.Candidate_id=CM.Candidate_id) As TotalDocument," +
                "(Select Count(Doc_id) From DocumentScanInfo DSI Where DSI.Candidate_id=CM.Candidate_id AND ifnull(DSI.Isupdateonlive,'0')='1') As TotalUpdatedDocuments," +
                "(Select Count(Qual_id) From QualificationDetailsInfo QDI Where QDI.Candidate_id=CM.Candidate_id) As TotalQualification," +
                "(Select Count(Qual_id) From QualificationDetailsInfo QDI Where QDI.Candidate_id=CM.Candidate_id AND ifnull(QDI.Isupdateonlive,'0')='1') As TotalUpdatedQualification," +
                "IFNull(CM.JobReqCode,''),CM.Client,CM.Branch,CM.Designation" +
                " From CandidateInfo CM  Order by CM.Isupdateonlive,CM.Candidate_id desc", null);
        // Counts arrive as text and are compared with equals, so "3" against "3" matches while "3"
        // against "2" does not.
        try {

            if (cursor.moveToFirst()) {
                do {

                    // Skip each fully synced candidate; the pending ones are listed
                    if ((cursor.getString(8).equalsIgnoreCase("0") && cursor.getString(10).equalsIgnoreCase("0")) && (cursor.getString(7).equalsIgnoreCase("Not Available") && cursor.getString(6).equalsIgnoreCase("Updated"))) {
                        // Skipped case: no documents, no qualifications, no picture row, and the
                        // candidate row is marked Updated.
                        continue;
                    }
                    else if ((cursor.getString(8).equals(cursor.getString(9)) && cursor.getString(10).equals(cursor.getString(11))) && (cursor.getString(7).equalsIgnoreCase("Uploaded") && cursor.getString(6).equalsIgnoreCase("Updated"))) {
                        // Skipped case: every document and qualification uploaded, picture
                        // uploaded, and the candidate row Updated.
                        continue;
                    }
                    else if ((cursor.getString(8).equals(cursor.getString(9)) && cursor.getString(10).equals(cursor.getString(11))) && (cursor.getString(7).equalsIgnoreCase("Not Available") && cursor.getString(6).equalsIgnoreCase("Updated"))) {
                        // Skipped case: all counts matched and the row is Updated, but the
                        // candidate has no picture row at all.
                        continue;
                    } else {
                        // Every other combination is listed. For example, an Updated candidate
                        // with picture Uploaded but 2 of 3 documents sent fails the "3" versus "2"
                        // check and appears; so does a fully synced candidate whose picture is
                        // 'Not Uploaded'.
                        CandidateInfo info = new CandidateInfo();

                        info.Candidate_id = cursor.getInt(0);

                        info.Name = cursor.getString(1);

                        info.FatherName = cursor.getString(2);

                        info.Email = cursor.getString(3);

                        info.Phone = cursor.getString(4);

                        info.CandidateLivUpdateID = cursor.getString(5);

                        // Isupdateonlive here receives the 'Updated' or 'Not Updated' text from
                        // column 6, not the raw flag.
                        info.Isupdateonlive = cursor.getString(6);

                        info.ProfilePicture = cursor.getString(7);

                        info.TotalDocuments = cursor.getString(8);

                        info.TotalUpdatedDocuments = cursor.getString(9);

                        info.TotalQualificationRecord = cursor.getString(10);

                        info.TotalUpdatedQualificationRecord = cursor.getString(11);

                        info.JobReqCode = cursor.getString(12);

                        // Indexes 13 to 15 are the raw Client, Branch and Designation columns; the
                        // first two are read as numbers.
                        info.ClientID = cursor.getDouble(13);

                        info.BranchID = cursor.getDouble(14);

                        info.DesignationID = cursor.getString(15);

                        candidateinfo.add(info);

                    }
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return candidateinfo;
    }

    /**
     * Same column set and field mapping as getPersonalDetailData, but keyed by candidate id placed
     * inside a quoted literal. Only rows with Isupdate='0' are read. Returns an empty
     * CandidateInfo when no row matches or the query fails.
     */
    public CandidateInfo getCandidateAtLocal(int  candidateID) {
        CandidateInfo info = new CandidateInfo();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = " Select ifnull(Candidate_id,'') as Candidate_id,ifnull(Name,'') as Name,ifnull(DOB,'') as DOB,ifnull(Gender,'') as Gender,ifnull(FatherName,'') as FatherName,ifnull(MaritalStatus,'') as MaritalStatus,ifnull(Email,'') as Email,ifnull(Phone,'') as Phone,ifnull(Address1,'') as Address1,ifnull(Address2,'') as Address2,ifnull(State,'') as State,ifnull(City,'') as City,ifnull(PinCode,'') as PinCode,ifnull(AadhaarNo,'') as AadhaarNo,ifnull(BankName,'') as BankName,ifnull(AccountNo,'') as AccountNo,ifnull(NameInBankAcc,'') as NameInBankAcc,ifnull(IFSCCode,'') as IFSCCode,ifnull(CandidateType,'') as CandidateType,ifnull(Client,'') as Client,ifnull(Branch,'') as Branch,ifnull(Designation,'') as Designation,ifnull(ClientEmpCode,'') as ClientEmpCode,ifnull(DOJ,'') as DOJ,ifnull(JoiningType,'') as JoiningType,ifnull(JobReqCode,'') as JobReqCode from CandidateInfo Where Isupdate='0' And Candidate_id='" +candidateID+ "'";

        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    info.Candidate_id = cursor.getInt(0);
                    info.Name = cursor.getString(1);
                    info.DOB = cursor.getString(2);
                    info.Gender = cursor.getString(3);
                    info.FatherName = cursor.getString(4);
                    info.MaritalStatus = cursor.getString(5);
                    info.Email = cursor.getString(6);
                    info.Phone = cursor.getString(7);
                    info.Address1 = cursor.getString(8);
                    info.Address2 = cursor.getString(9);
                    info.State = cursor.getString(10);
                    info.City = cursor.getString(11);
                    info.PinCode = cursor.getString(12);
                    info.AadhaarNo = cursor.getString(13);
                    info.BankName = cursor.getString(14);
                    info.AccountNo = cursor.getString(15);
                    info.NameInBankAcc = cursor.getString(16);
                    info.IFSCCode = cursor.getString(17);
                    info.CandidateType = cursor.getString(18);
                    info.ClientID = cursor.getDouble(19);
                    info.BranchID = cursor.getDouble(20);
                    info.DesignationID = cursor.getString(21);
                    info.ClientEmpCode = cursor.getString(22);
                    info.DOJ = cursor.getString(23);
                    info.JoiningType = cursor.getString(24);
                    info.JobReqCode = cursor.getString(25);
                }while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return info;
    }

    /**
     * Returns every qualification row for the candidate regardless of Isupdate, unlike
     * getClientQualificationTypeSavedList. Qual_id is not selected, so each item's Qual_id keeps
     * whatever QualificationDetailsInfo gives it by default.
     */
    public ArrayList<QualificationDetailsInfo> getQualificationDetailbyID(int candidateId)
    {
        ArrayList<QualificationDetailsInfo> qualificationList = new ArrayList<QualificationDetailsInfo>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select ifnull(Candidate_id,'') as Candidate_id,ifnull(Qualif,'') as Qualif,ifnull(College,'') as College,ifnull(Percentage,'') as Percentage,ifnull(PassYear,'') as PassYear From QualificationDetailsInfo Where Candidate_id='"+candidateId+"'";
        try {
            Cursor cursor = db.rawQuery(query, null);//execute query and fetch values in cursor
            qualificationList.clear();
            if (cursor.moveToFirst())//code for loop control
            {
                do
                {
                    QualificationDetailsInfo info = new QualificationDetailsInfo();
                    info.Cand_id  =cursor.getInt(0);
                    info.Qualif  =cursor.getString(1);
                    info.College  =cursor.getString(2);
                    // Percentage is read as a double and PassYear as an int from columns wrapped
                    // in ifnull(...,'').
                    info.Percentage  =cursor.getDouble(3);
                    info.PassYear  =cursor.getInt(4);
                    qualificationList.add(info);
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch(Exception e)
        {
            Log.d("Error",e.getMessage());
        }
        return qualificationList;
    }


    /**
     * The caller picks the table, but the column is fixed to BankName. Placeholder "--Select
     * Bank--" comes first, and no ordering is applied to the rows.
     */
    public List<String> getBankNameFromBankMaster(String tableName)
    {
        List<String> bankNameList = new ArrayList<String>();
        bankNameList.add ("--Select Bank--");
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT BankName FROM " + tableName,null);
        try {

            if (cursor.moveToFirst()) {

                do {

                    bankNameList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return bankNameList;
    }

    /**
     * Same rows as GetClientMaster, with placeholder "--Select Client--". There is no try block,
     * so query errors reach the caller.
     */
    public List<String> getClients() {

        List<String> List_Client = new ArrayList<String>();
        List_Client.add("--Select Client--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select ClientName From ClientMaster Order By ClientName", null);
        if (cursor.moveToFirst()) {
            do {
                List_Client.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return List_Client;
    }

    /**
     * Placeholder "--Select BranchName--", then all branch names sorted by name; query errors are
     * not caught.
     */
    public List<String> getBranchs() {

        List<String> List_Branch = new ArrayList<String>();
        List_Branch.add("--Select BranchName--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select BranchName From BranchMaster Order By BranchName", null);
        if (cursor.moveToFirst()) {
            do {
                List_Branch.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return List_Branch;
    }

    /**
     * Placeholder "--Select Qualification--", then the sorted QualificationMaster names; errors
     * propagate.
     */
    public List<String> getQualification() {

        List<String> List_Qual = new ArrayList<String>();
        List_Qual.add("--Select Qualification--");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select Qualification From QualificationMaster Order by Qualification", null);
        if (cursor.moveToFirst()) {
            do {
                List_Qual.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return List_Qual;
    }

    /**
     * Reads ALLDesignation, not Designation, so the result can differ from GetDesignation's even
     * though both use the same placeholder text.
     */
    public List<String> getDesignation() {

        List<String> List_Desig = new ArrayList<String>();
        List_Desig.add("--Select Designation--");

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select DesignationName From ALLDesignation Order By DesignationName", null);
        if (cursor.moveToFirst()) {
            do {
                List_Desig.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return List_Desig;
    }

    /**
     * Only candidate.Candidate_id is read from the argument. Returns qualification rows with
     * Isupdate='0', including Qual_id, in cursor order; the list is empty when there are none or
     * the query fails.
     */
    public ArrayList<QualificationDetailsInfo> getClientQualificationTypeSavedList(CandidateInfo candidate)
    {
        ArrayList<QualificationDetailsInfo> QualificationList=new ArrayList<QualificationDetailsInfo>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = " Select ifnull(Qual_id,'') as Qual_id,ifnull(Candidate_id,'') as Candidate_id,ifnull(Qualif,'') as Qualif," +
                "ifnull(College,'') as College,ifnull(Percentage,'') as Percentage,ifnull(PassYear,'') as PassYear " +
                "From QualificationDetailsInfo Where Isupdate='0' and Candidate_id='"+candidate.Candidate_id+"'";
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    QualificationDetailsInfo info = new QualificationDetailsInfo();

                    info.Qual_id = cursor.getInt(0);

                    info.Cand_id = cursor.getInt(1);

                    info.Qualif = cursor.getString(2);

                    info.College = cursor.getString(3);

                    info.Percentage = cursor.getDouble(4);

                    info.PassYear = cursor.getInt(5);

                    QualificationList.add(info);

                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            Log.e("Error",e.getMessage());
        }
        return QualificationList;
    }

    /**
     * Reads only the first matching row, with no loop, and applies no Isupdate filter. Returns ""
     * when the candidate has no picture row.
     */
    public String getProfilePicture(int candidateId)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        String profilePic="";
        String query = "Select ProfilePicture From ProfilePicture Where Candidate_id='"+candidateId+"'";
        try{
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst())
            {
                profilePic = cursor.getString(0);
            }
            cursor.close();

            db.close();
        }
        catch (Exception e)
        {
            db.close();
            Log.e("Error",e.getMessage());
        }
        return profilePic;
    }

    /**
     * Lists the candidate's document rows whose Isupdate is '0'. Caption fills Doc_Caption,
     * Doc_Img fills DocPicPath and Doc_FileName fills FileName; each column is ifnull-wrapped to
     * "".
     */
    public ArrayList<DocumentScanInfo> getClientDocumentTypeSavedList(int candidateId)
    {
        ArrayList<DocumentScanInfo> DocumentScaninfoList=new ArrayList<DocumentScanInfo>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select ifnull(Doc_id,'') as Doc_id,ifnull(Candidate_id,'') as Candidate_id," +
                "ifnull(Doc_Type,'') as Doc_Type," +
                "ifnull(Doc_SubType,'') as Doc_SubType," +
                "ifnull(Caption,'') as Caption," +
                "ifnull(Doc_Img,'') as Doc_Img," +
                "ifnull(Doc_FileName,'') as Doc_FileName" +
                " From DocumentScanInfo Where Isupdate='0' and Candidate_id='"+candidateId+"'";
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    DocumentScanInfo info = new DocumentScanInfo();

                    info.Doc_id = cursor.getInt(0);
                    info.Cand_id = cursor.getInt(1);

                    info.Doc_Type = cursor.getString(2);

                    info.Doc_SubType = cursor.getString(3);

                    info.Doc_Caption = cursor.getString(4);

                    info.DocPicPath = cursor.getString(5);

                    info.FileName = cursor.getString(6);

                    DocumentScaninfoList.add(info);

                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            Log.e("Error",e.getMessage());
        }
        return DocumentScaninfoList;
    }

    /**
     * The id is appended unquoted and only rows with Isupdate='0' are read. When several rows
     * match, the last one overwrites the fields; with no match, the default ProfilePictureInfo is
     * returned.
     */
    public ProfilePictureInfo getClientProfilePicture(int candidateId)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ProfilePictureInfo info = new ProfilePictureInfo();
        Cursor cursor = db.rawQuery(" Select  ifnull(Profile_id,'') as Profile_id,ifnull(Candidate_id,'') as Candidate_id,ifnull(ProfilePicture,'') as ProfilePicture From ProfilePicture Where Isupdate='0' And Candidate_id =" +candidateId, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    info.Profile_id = cursor.getInt(0);
                    info.Cand_id = cursor.getInt(1);
                    info.ProfilePicture = cursor.getString(2);

                }while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return info;
    }

    /**
     * Returns id and name pairs from Designation with no placeholder and no ordering, so position
     * 0 is a real designation when the table is not empty.
     */
    public List<DesignationInfo> GetDesignationList(){

        List<DesignationInfo> list = new ArrayList<DesignationInfo>();
        DesignationInfo info;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery("SELECT DesignationID,DesignationName FROM Designation", null);
            if (cursor.moveToFirst()) {
                do {
                    info = new DesignationInfo();
                    info.DesignationID = cursor.getString(0);
                    info.DesignationName = cursor.getString(1);
                    list.add(info);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return list;
    }


    /**
     * Counts non-null values in an id column, so the named table must have a column called id. The
     * count is read as text and parsed, and 0 is returned on any failure.
     */
    public int getTableCount(String tableName)
    {
        int count=0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select Count(id) From " + tableName ;
        Cursor cursor=null;
        try {
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    count = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch(Exception e)
        {
            if (cursor != null) cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return count;
    }

    /**
     * LIMIT 1 returns the first LoginDetail row's RecruiterId, while getUserID keeps the last
     * row's.
     */
    public String funGetCurrentUserID() {

        String rID="";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor=db.rawQuery("SELECT RecruiterId FROM LoginDetail LIMIT 1",null);
        try{

            if (cursor.moveToFirst()) {
                do {
                    rID = (cursor.getString(0));
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return rID;

    }

    /**
     * Takes the column position by name with getColumnIndex, so it does not depend on select
     * order. Returns "" when the candidate id has no row; there is no Isupdate filter here.
     */
    public String getCandidateLivUpdateID(int candidateID)
    {
        String candidateLiveUpdateID = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select CandidateLivUpdateID From CandidateInfo Where Candidate_id='"+candidateID+"'";
        Cursor cursor = db.rawQuery(query,null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int columnIndex = cursor.getColumnIndex("CandidateLivUpdateID");
                    candidateLiveUpdateID = cursor.getString(columnIndex);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.d("Error",e.getMessage());
        }
        return  candidateLiveUpdateID;

    }

    /**
     * Unlike getCandidateAtLocal, this returns null when no row with Isupdate='0' matches, so
     * callers must check for null. The id is bound as a string parameter.
     */
    public CandidateInfo getCandidateRecord(String candidateid)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // This select adds CandidateLivUpdateID before JobReqCode, so JobReqCode sits at index 26
        // here rather than 25 as in the other candidate queries.
        String query = " Select ifnull(Candidate_id,'') as Candidate_id,ifnull(Name,'') as Name,ifnull(DOB,'') as DOB,ifnull(Gender,'') as Gender,ifnull(FatherName,'') as FatherName,ifnull(MaritalStatus,'') as MaritalStatus,ifnull(Email,'') as Email,ifnull(Phone,'') as Phone,ifnull(Address1,'') as Address1,ifnull(Address2,'') as Address2,ifnull(State,'') as State,ifnull(City,'') as City,ifnull(PinCode,'') as PinCode,ifnull(AadhaarNo,'') as AadhaarNo,ifnull(BankName,'') as BankName,ifnull(AccountNo,'') as AccountNo,ifnull(NameInBankAcc,'') as NameInBankAcc,ifnull(IFSCCode,'') as IFSCCode,ifnull(CandidateType,'') as CandidateType,ifnull(Client,'') as Client,ifnull(Branch,'') as Branch,ifnull(Designation,'') as Designation,ifnull(ClientEmpCode,'') as ClientEmpCode,ifnull(DOJ,'') as DOJ,ifnull(JoiningType,'') as JoiningType,ifnull (CandidateLivUpdateID,'') as CandidateLivUpdateID,ifnull(JobReqCode,'') as JobReqCode from CandidateInfo Where Isupdate='0' And Candidate_id=?";
        CandidateInfo info = null;
        Cursor cursor;
        try {
            cursor = db.rawQuery(query, new String[]{candidateid});
            if (cursor.moveToFirst()) {
                do {
                    // A new object is created for each row, so the last matching row is the one
                    // returned.
                    info = new CandidateInfo();

                    info.Candidate_id = cursor.getInt(0);
                    info.Name = cursor.getString(1);
                    info.DOB = cursor.getString(2);
                    info.Gender = cursor.getString(3);
                    info.FatherName = cursor.getString(4);
                    info.MaritalStatus = cursor.getString(5);
                    info.Email = cursor.getString(6);
                    info.Phone = cursor.getString(7);
                    info.Address1 = cursor.getString(8);
                    info.Address2 = cursor.getString(9);
                    info.State = cursor.getString(10);
                    info.City = cursor.getString(11);
                    info.PinCode = cursor.getString(12);
                    info.AadhaarNo = cursor.getString(13);
                    info.BankName = cursor.getString(14);
                    info.AccountNo = cursor.getString(15);
                    info.NameInBankAcc = cursor.getString(16);
                    info.IFSCCode = cursor.getString(17);
                    info.CandidateType = cursor.getString(18);
                    info.ClientID = cursor.getDouble(19);
                    info.BranchID = cursor.getDouble(20);
                    info.DesignationID = cursor.getString(21);
                    info.ClientEmpCode = cursor.getString(22);
                    info.DOJ = cursor.getString(23);
                    info.JoiningType = cursor.getString(24);
                    info.CandidateLivUpdateID = cursor.getString(25);
                    info.JobReqCode = cursor.getString(26);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
        return info;
    }


    /**
     * Each entry is "code : name", for example "BR1 : Main". There is no placeholder and no
     * ordering, and the list stays empty when the query fails.
     */
    public List<String> getBranchListFromDB()
    {
        List<String> branchName = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("Select BranchCode,BranchName FROM BranchMaster", null);
            if (cursor.moveToFirst()) {
                do {

                    branchName.add(cursor.getString(0) + " : " + cursor.getString(1));

                } while (cursor.moveToNext());

            }
            cursor.close();

            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return branchName;
    }

    /**
     * Same as funGetTableValueCondition minus any placeholder, so every entry is a real value. The
     * condition is appended unless it is exactly "".
     */
    public List<String> funGetTableValueConditionforAutoComplete(String tableName, String columnName, String condition) {
        List<String> ListContolValues = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT " + columnName + " FROM " + tableName + " ";
        if (!condition.equalsIgnoreCase("")) {
            query += condition;
        }

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ListContolValues.add(cursor.getString(0));


                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return ListContolValues;
    }

    /**
     * Returns only visits whose ISUpadateOnLive is 0. Once updateClientVisit sets a visit's flag
     * to 1, that visit no longer appears here.
     */
    public List<ClientVisitModel> getClientVisitData()
    {
        List<ClientVisitModel> clientVisit = new ArrayList<ClientVisitModel>();
        ClientVisitModel model;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            // The field order fixes the indexes below; Latitude and Longtitude fill Lat and lng.
            cursor = db.rawQuery("Select ClientName,Branch,Contactto,MobileNo,Date,TimeFrom,TimeTo,Purpose,ISUpadateOnLive,id,Address,Latitude,Longtitude From ClientVisit Where ISUpadateOnLive=0 ", null);

            if (cursor.moveToFirst()) {
                do {
                    model = new ClientVisitModel();

                    model.ClientName=cursor.getString(0);
                    model.Branch=cursor.getString(1);
                    model.ContactTo=cursor.getString(2);
                    model.MobileNo=cursor.getString(3);
                    model.Date=cursor.getString(4);
                    model.TimeFrom=cursor.getString(5);
                    model.TimeTo=cursor.getString(6);
                    model.Purpose=cursor.getString(7);
                    model.ISUpadateOnLive=cursor.getInt(8);
                    model.Id=cursor.getInt(9);
                    model.Address=cursor.getString(10);
                    model.Lat=cursor.getDouble(11);
                    model.lng=cursor.getDouble(12);

                    clientVisit.add(model);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return clientVisit;
    }


    /**
     * "? = ClientName" matches the same rows as "ClientName = ?". There is no try block; the
     * result is "" when there is no match and the last match otherwise.
     */
    public String getClientCode(String clientName) {
        String query = "Select ClientCode From ClientMaster Where ? = ClientName";
        String clientCode="";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{clientName});

        if (cursor.moveToFirst()) {
            do {
                clientCode = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return clientCode;
    }

    /**
     * Finds a pending visit (flag 0) by exact address and copies it into one model. The last match
     * wins, and the model stays at its defaults when nothing matches.
     */
    public ClientVisitModel getClientVisitDataModel(String address)
    {
        ClientVisitModel model = new ClientVisitModel();
        String query ="Select ClientName,Branch,Contactto,MobileNo,Date,TimeFrom,TimeTo,Purpose,ISUpadateOnLive,id,Address,Latitude,Longtitude From ClientVisit Where ISUpadateOnLive=0 and Address=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            cursor = db.rawQuery(query, new String[]{address});

            if (cursor.moveToFirst()) {
                do {
                    model.ClientName=cursor.getString(0);
                    model.Branch=cursor.getString(1);
                    model.ContactTo=cursor.getString(2);
                    model.MobileNo=cursor.getString(3);
                    model.Date=cursor.getString(4);
                    model.TimeFrom=cursor.getString(5);
                    model.TimeTo=cursor.getString(6);
                    model.Purpose=cursor.getString(7);
                    model.ISUpadateOnLive=cursor.getInt(8);
                    model.Id=cursor.getInt(9);
                    model.Address=cursor.getString(10);
                    model.Lat=cursor.getDouble(11);
                    model.lng=cursor.getDouble(12);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return model;
    }

    /**
     * Same query as getClientCode, but failures are caught and "" is returned instead of throwing.
     */
    public String getClientCodeonBehslfofClient(String clientName)
    {
        String code="";
        String query = "Select ClientCode From ClientMaster where ClientName=?";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{clientName});
            if (cursor.moveToFirst()) {
                do {
                    code = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return code;
    }

    /**
     * Only model.Id is read. Setting ISUpadateOnLive to 1 removes the visit from
     * getClientVisitData and getClientVisitDataModel results. Nothing is returned, and errors are
     * swallowed, so the caller cannot tell whether a row changed.
     */
    public void updateClientVisit(ClientVisitModel model)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv=new ContentValues();

        try {
            cv.put("ISUpadateOnLive",1);
            // An Id that has no row simply updates nothing; the affected-row count from update is
            // not used.
            db.update("ClientVisit",cv,"id=?", new String[]{String.valueOf(model.Id)});
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
    }

    /**
     * Same as getClientQualificationTypeSavedList, but it takes the candidate id as a string bound
     * as a parameter.
     */
    public ArrayList<QualificationDetailsInfo> getQualificationTypeSavedList(String Candidate_id)
    {
        ArrayList<QualificationDetailsInfo> QualificationList=new ArrayList<QualificationDetailsInfo>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = " Select ifnull(Qual_id,'') as Qual_id,ifnull(Candidate_id,'') as Candidate_id,ifnull(Qualif,'') as Qualif," +
                "ifnull(College,'') as College,ifnull(Percentage,'') as Percentage,ifnull(PassYear,'') as PassYear " +
                "From QualificationDetailsInfo Where Isupdate='0' and Candidate_id=?";
        try {
            Cursor cursor = db.rawQuery(query, new String[]{Candidate_id});
            if (cursor.moveToFirst()) {
                do {

                    QualificationDetailsInfo info = new QualificationDetailsInfo();

                    info.Qual_id = cursor.getInt(0);

                    info.Cand_id = cursor.getInt(1);

                    info.Qualif = cursor.getString(2);

                    info.College = cursor.getString(3);

                    info.Percentage = cursor.getDouble(4);

                    info.PassYear = cursor.getInt(5);

                    QualificationList.add(info);

                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            Log.e("Error",e.getMessage());
        }
        return QualificationList;
    }

    /**
     * The return value is inverted relative to the name: true means no CandidateInfo row, of any
     * Isupdate value, has this phone; false means at least one does.
     */
    public boolean getDuplicateCandidate(String phone)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "Select * from CandidateInfo Where Phone=?";
        int count = 0;
        boolean status = true;
        Cursor cursor = db.rawQuery(query, new String[]{phone});

        try {

            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            // Example: two rows with the phone give count 2 and the method returns false; no rows
            // leave count 0 and it returns true.
            if (count > 0) {

                status = false;
            } else {
                status = true;
            }

            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return status;
    }


    /**
     * Placeholder "--Select Client--", then the names of clients carrying this client code, in
     * alphabetical order.
     */
    public List<String> getClientonBehslfofClientCode(String code)
    {
        String query = "Select ClientName From ClientMaster where ClientCode=? Order By ClientName";
        List<String> clientName = new ArrayList<String>();
        clientName.add("--Select Client--");
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{code});
            if (cursor.moveToFirst()) {
                do {

                    clientName.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return clientName;
    }

    /**
     * Returns the BranchName of the JobRecqCodeMaster row with this job code, or "" when there is
     * none; the last row wins on duplicates.
     */
    public String GetBranchNameeOnBehalfofJobRecode(String jobrequistioncode)
    {
        String branchName = "";
        String query = "Select BranchName FROM JobRecqCodeMaster Where JobReqCode=?";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{jobrequistioncode});
            if (cursor.moveToFirst()) {

                do {

                    branchName = cursor.getString(0);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return branchName;
    }

    /**
     * Returns the ClientCode recorded against a job requisition code, using the same last-row and
     * empty rules as the branch lookup above.
     */
    public String GetClientCodeOnBehalfofJobRecode(String jobreqCode)
    {
        String ClientCode = "";
        String query = "Select ClientCode FROM JobRecqCodeMaster Where JobReqCode=?";
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            Cursor cursor = db.rawQuery(query, new String[]{jobreqCode});
            if (cursor.moveToFirst()) {

                do {

                    ClientCode = cursor.getString(0);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return ClientCode;
    }

    /**
     * Both filters pin BranchName, so the list is the placeholder plus the given name once per
     * matching row for that ClientId. Example: ("Main","5") with one match gives ["--Select
     * Branch--","Main"]; a size of 1 means the client has no such branch.
     */
    public List<String> getClientonBehslfofBranchName(String branchName,String clientID)
    {
        String query = "Select BranchName From BranchMaster where BranchName=? And ClientId=? Order By BranchName";
        List<String> branchList = new ArrayList<String>();
        branchList.add("--Select Branch--");
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{branchName, clientID});
            if (cursor.moveToFirst()) {
                do {

                    branchList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return branchList;
    }


    /**
     * Returns the Designation column for the job code, or "" when there is no match.
     */
    public String GetDesignationOnBehalfofJobRecode(String jobrequistioncode)
    {
        String Designation = "";
        String query = "Select Designation FROM JobRecqCodeMaster Where JobReqCode=?";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, new String[]{jobrequistioncode});
            if (cursor.moveToFirst()) {
                do {
                    Designation = cursor.getString(0);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return Designation;
    }

    /**
     * Returns the given id itself when any Designation row has that ClientID, otherwise 0.0.
     * Example: 7.0 gives 7.0 when the client has designations, else 0.0. The Double is quoted as
     * text, as in getClientName.
     */
    public double getClientonBehslfofDesignation(double clientID)
    {
        String query = "Select ClientID From Designation where ClientID ='"+clientID+"'";
        double designationClientID = 0.0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    designationClientID = cursor.getDouble(0);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return designationClientID;
    }

    /**
     * Placeholder "--Select Designation--", then the sorted designation names whose ClientID
     * equals the Double's text form.
     */
    public List<String> GetDesignationBehalfofCliendid(Double ClientID)
    {
        String query = "Select DesignationName from Designation Where ClientID='"+ClientID+"' Order By DesignationName";


        List<String> Designation = new ArrayList<String>();
        Designation.add("--Select Designation--");
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    Designation.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
            db.close();
        }
        return Designation;
    }

    /**
     * Returns all job requisition codes with no placeholder and no ordering; errors are not
     * caught.
     */
    public List<String> GetJobRequisitionCodeList()
    {
        List<String> list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT JobReqCode FROM JobRecqCodeMaster",null);

        if (cursor.moveToFirst()) {

            do {

                list.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * Generic reader with "--Select--" at index 0. The condition is appended verbatim unless it is
     * "". rawQuery is outside the try, so SQL errors throw to the caller.
     */
    public List<String> funGetTableValueBankMaster(String tableName,String columnName, String condition) {

        //this function used for  check condition and all table return list

        List<String> ListContolValues = new ArrayList<String>();

        ListContolValues.add("--Select--");
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + columnName + " FROM " + tableName + " ";

        if (!condition.equalsIgnoreCase("")) {
            query += condition;
        }

        Cursor cursor = db.rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    ListContolValues.add(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return ListContolValues;
    }

    /**
     * Same behaviour as funGetTableValueBankMaster, including the "--Select--" placeholder and the
     * uncaught query errors.
     */
    public List<String> funGetTableValueFromBank(String tableName, String columnName, String condition) {
        List<String> ListContolValues = new ArrayList<String>();
        ListContolValues.add("--Select--");
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + columnName + " FROM " + tableName + " ";

        if (!condition.equalsIgnoreCase(""))
        {

            query += condition;
        }

        Cursor cursor;
        cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ListContolValues.add(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return ListContolValues;
    }

    /**
     * Every ClientMaster id as a Double, in cursor order, with no placeholder; the list is empty
     * on failure.
     */
    public List<Double> ClientId()
    {
        List<Double> ClientId = new ArrayList<Double>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("Select ClientID From ClientMaster", null);
            if (cursor.moveToFirst()) {
                do {

                    ClientId.add(cursor.getDouble(0));

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            db.close();
            e.getMessage();
        }
        return ClientId;
    }

    /**
     * Single-value form of the generic reader: it returns the chosen column from the last row, or
     * "" when none.
     */
    public String funGetTableValueFromBankID(String tableName, String columnName, String condition)
    {


        String values = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + columnName + " FROM " + tableName + " ";
        if (!condition.equalsIgnoreCase("")) {
            query += condition;
        }
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    values = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return  values;
    }

    /**
     * No aggregate or ORDER BY is added; the value from the last row the cursor yields is
     * returned. columnName is inserted verbatim, so an SQL expression is accepted in its place.
     */
    public String getMaxDate(String tableName, String columnName)
    {
        String date="";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + columnName + " FROM " + tableName;
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    date = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return date;
    }

    /**
     * Asks SQLite rather than the Java clock for today's date. DATE('now') is computed in UTC.
     */
    public String getCurrentDate() {
        SQLiteDatabase db = this.getReadableDatabase();
        String currentDate = "";
        Cursor cursor = null;
        try {
            // The format gives a two-digit day, a two-digit month and a four-digit year joined by
            // hyphens (DD-MM-YYYY).
            cursor = db.rawQuery("SELECT STRFTIME('%d-%m-%Y',DATE('now')) As CDATE", null);
            if (cursor.moveToFirst()) {
                do {
                    currentDate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            cursor.close();
            db.close();
            Log.e("Error",e.getMessage());
        }
        return currentDate;
    }


}
