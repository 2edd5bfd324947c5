/*
 * Defines the local SQLite schema: one constant per table name, one per column name, and an open
 * helper whose onCreate builds every table. Each of the nineteen tables gets an integer
 * AUTOINCREMENT primary key and mostly TEXT columns, and each CREATE string is assembled from the
 * column constants, except that the last four spell their table names literally. Many constants
 * are aliases that resolve to one column name (id, CreatedDate, Isupdate, Isupdateonlive,
 * Candidate_id), so a prefix shows which table a constant was written for, not a distinct column.
 * DatabaseHandlerDelete extends this class and reuses these constants.
 */
package sipl.kvbrms.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper { 
	//DB VERSION
	public static final int DATABASE_VERSION = 1;
	
	//DB NAME
	public static final String DATABASE_NAME = "ChaqueJourFo.db";
	
	//TABLE NAME
	public static final String Table_LoginDetail = "LoginDetail";
	public static final String Table_StateMaster = "StateMaster";
	public static final String Table_DestinationMaster = "DestinationMaster";
	public static final String Table_BankMaster = "BankMaster";
	public static final String Table_ClientMaster = "ClientMaster";
	public static final String Table_BranchMaster = "BranchMaster";
	public static final String Table_AllDesignation = "AllDesignation";
	public static final String Table_Designation = "Designation";	
	public static final String Table_DocumentTypeMaster = "DocumentTypeMaster";
	public static final String Table_QualificationMaster = "QualificationMaster";
	public static final String Table_DocumentSubTypeMaster = "DocumentSubTypeMaster";
	public static final String Table_CandidateInfo = "CandidateInfo";
	public static final String Table_DocumentScanInfo = "DocumentScanInfo";
	public static final String Table_QualificationDetailsInfo = "QualificationDetailsInfo";
	public static final String Table_ProfilePicture = "ProfilePicture";
	/**
	 * The CREATE statements for ClientVisit, Attendances, JobRecqCodeMaster and FromBank write
	 * these names as literals instead of using the constants, so renaming one of these four
	 * constants also means editing its CREATE string, or the delete methods that use the constant
	 * will target a table that does not exist.
	 */
	public static final String Table_Client_Visit = "ClientVisit";
	public static final String Table_Attendances = "Attendances";
	public static final String Table_JobCodeReqMaster = "JobRecqCodeMaster";
	public static final String Table_FromBank = "FromBank";

	
	//COMMON COLUMNS
	public static final String Key_ADCreatedDate = "CreatedDate";	
	/**
	 * Every one of these CreatedDate aliases is the same string, so they are interchangeable in
	 * SQL; the two-letter prefix only marks the CREATE statement each one appears in.
	 */
	public static final String Key_BKCreatedDate = "CreatedDate";	
	public static final String Key_BMCreatedDate = "CreatedDate";	
	public static final String Key_CMCreatedDate = "CreatedDate";	
	public static final String Key_DCreatedDate = "CreatedDate";	
	public static final String Key_DMCreatedDate = "CreatedDate";	
	public static final String Key_DocCreatedDate = "CreatedDate";	
	public static final String Key_DocSubCreatedDate = "CreatedDate";	
	public static final String Key_QMCreatedDate = "CreatedDate";	
	public static final String Key_SMCreatedDate = "CreatedDate";	
	/**
	 * All the constants valued "id" name the AUTOINCREMENT key of their own table, so one table's
	 * id says nothing about rows in another table.
	 */
	public static final String Key_DSTMID = "id";	
	public static final String Key_DSTMDocTypeID = "DocTypeID";	
	public static final String Key_Contact_To = "Contactto";	
	public static final String Key_Purpose = "Purpose";	
	public static final String Key_DMID = "id";
	public static final String Key_DMCityID = "CityID";
	public static final String Key_DMCityName = "CityName";
	public static final String Key_ADID = "id";
	public static final String Key_BMID = "id";
	public static final String Key_BRMID = "id";
	public static final String Key_LoginID = "id";
	public static final String Key_QMID = "id";
	/**
	 * Key_Client_ID ("id") is the ClientVisit key, while Key_ClientID ("ClientID") is a plain TEXT
	 * column in ClientMaster; the two names differ only by the underscore.
	 */
	public static final String Key_Client_ID = "id";
	public static final String Key_BankName = "BankName";
	public static final String Key_CMID = "id";
	public static final String Key_CCity="City";
	public static final String Key_ClientName = "ClientName";
	public static final String Key_Client_Name = "ClientName";	
	public static final String Key_CBankName = "BankName";
	public static final String Key_CVBranch = "Branch";
	public static final String Key_DID = "id";
	public static final String Key_ClientID = "ClientID";
	public static final String Key_DClientID = "ClientID";
	public static final String Key_StateName = "StateName";
	public static final String Key_StateID = "id";
	public static final String Key_ADesignationID = "DesignationID";
	public static final String Key_ADesignationName = "DesignationName";
	public static final String Key_DTID = "id";
	public static final String Key_DesignationName = "DesignationName";
	public static final String Key_DMStateCode = "StateCode";
	/**
	 * Key_PPIsupdate, Key_DIsupdate, Key_QIsupdate and Key_Isupdate all resolve to Isupdate, and
	 * the prefixes do not match the tables that use them: CandidateInfo and ProfilePicture use the
	 * PP one, QualificationDetailsInfo the D one, DocumentScanInfo the Q one.
	 */
	public static final String Key_PPIsupdate = "Isupdate";
	public static final String Key_DIsupdate = "Isupdate";
	public static final String Key_Address = "Address";
	public static final String Key_BranchID = "BranchID";
	public static final String Key_BranchName = "BranchName";
	public static final String Key_BRClientID = "ClientID";
	public static final String Key_City = "City";
	public static final String Key_ClientCode = "ClientCode";
	public static final String Key_Client = "Client";
	public static final String Key_ClientEmpCode = "ClientEmpCode";
	public static final String Key_AccountNo = "AccountNo";
	public static final String Key_Address1 = "Address1";
	public static final String Key_Address2 = "Address2";
	public static final String Key_AadhaarNo = "AadhaarNo";
	public static final String Key_AddressLine = "AddressLine";
	public static final String Key_BankCode = "BankCode";
	public static final String Key_BankID = "BankID";
	public static final String Key_BranchCode = "BranchCode";
	public static final String Key_Branch = "Branch";
	public static final String Key_CandidateType = "CandidateType";
	public static final String Key_CandidateCode="CandidateCode";
	public static final String Key_Candidate_LivUpdate_ID="CandidateLivUpdateID";
	public static final String Key_College = "College";
	public static final String Key_Date = "Date";
	public static final String Key_DesignationID = "DesignationID";
	public static final String Key_DesignationNameVal = "DesignationNameVal";
	public static final String Key_DocTypeID = "DocTypeID";
	public static final String Key_DocTypeName = "DocTypeName";
	public static final String Key_DocSubTypeID = "DocSubTypeID";
	public static final String Key_DocSubTypeName = "DocSubTypeName";
	public static final String Key_Designation = "Designation";
	public static final String Key_DOJ = "DOJ";
	public static final String Key_DOB = "DOB";
	/**
	 * Key_Doc_Cand_id, Key_Qual_Cand_id, Key_Picture_Cand_id and Key_Candidate_id are all
	 * Candidate_id: the primary key in CandidateInfo and a plain INTEGER column in
	 * DocumentScanInfo, QualificationDetailsInfo and ProfilePicture that ties rows to a candidate.
	 * No FOREIGN KEY is declared, so deleting a candidate row does not remove its child rows.
	 */
	public static final String Key_Doc_Cand_id = "Candidate_id";
	public static final String Key_Doc_Caption = "Caption";
	public static final String Key_Doc_Filename = "Doc_FileName";
	public static final String Key_Doc_id = "Doc_id";
	public static final String Key_Doc_Img = "Doc_Img";
	public static final String Key_Doc_SubType = "Doc_SubType";
	public static final String Key_Doc_Type = "Doc_Type";
	public static final String Key_Time_From = "TimeFrom";
	public static final String Key_Time_To = "TimeTo";
	public static final String Key_Candidate_id = "Candidate_id";
	public static final String Key_Email = "Email";
	public static final String Key_FatherName = "FatherName";
	public static final String Key_Gender = "Gender";
	public static final String Key_IFSCCode = "IFSCCode";
	public static final String Key_IFSCPrefix = "IFSCPrefix";
	public static final String Key_InTime = "InTime";
	public static final String Key_JoiningType = "JoiningType";
	public static final String Key_Latitude = "Latitude";
	/**
	 * The spelling Longtitude is the real ClientVisit column; the Attendances table uses
	 * Key_Attendances_Longitude, spelled Longitude, so the two constants are not interchangeable.
	 */
	public static final String Key_Longtitude= "Longtitude";
	public static final String Key_MobileNo = "MobileNo";
	public static final String Key_MaritalStatus = "MaritalStatus";
	public static final String Key_Name = "Name";
	public static final String Key_NameInBankAcc = "NameInBankAcc";
	public static final String Key_OutTime = "OutTime";
	public static final String Key_PhoneNo = "PhoneNo";
	/**
	 * All four Isupdateonlive aliases are the same string; they are distinct from
	 * Key_IsUpdateOnLive below, whose value is spelled differently and is used only by
	 * ClientVisit.
	 */
	public static final String Key_Isupdateonlive = "Isupdateonlive";
	public static final String Key_QIsupdateonlive = "Isupdateonlive";
	public static final String Key_DIsupdateonlive = "Isupdateonlive";
	public static final String Key_PPIsupdateonlive = "Isupdateonlive";
	public static final String Key_Phone = "Phone";
	public static final String Key_Pincode = "Pincode";
	/**
	 * Key_Pincode is used by ClientMaster and Key_PinCode by CandidateInfo; SQLite compares column
	 * names without regard to case, so either constant matches either table's column in a query.
	 */
	public static final String Key_PinCode = "PinCode";
	public static final String Key_QualificationID = "QualificationID";
	public static final String Key_Qualification = "Qualification";
	public static final String Key_Qual_id = "Qual_id";
	public static final String Key_Qualif = "Qualif";
	public static final String Key_Qual_Cand_id = "Candidate_id";
	public static final String Key_RecruiterCode = "RecruiterCode";
	public static final String Key_RecruiterName = "RecruiterName";
	public static final String Key_RecruiterID = "RecruiterId";
	public static final String Key_State = "State";
	public static final String Key_StateCode = "StateCode";
	/**
	 * The value ISUpadateOnLive is the exact ClientVisit column name and is declared Integer
	 * there, unlike the TEXT Isupdateonlive columns in the candidate tables.
	 */
	public static final String Key_IsUpdateOnLive = "ISUpadateOnLive";
	public static final String Key_Percentage = "Percentage";
	public static final String Key_QIsupdate="Isupdate";
	public static final String Key_passYear="passYear";
	public static final String Key_ProfilePicture = "ProfilePicture";
	public static final String Key_Picture_Cand_id = "Candidate_id";
	public static final String Key_Picture_id = "Profile_id";
	public static final String Key_Password = "Password";
	public static final String Key_IMEINo = "IMEINo";
	public static final String Key_Isupdate = "Isupdate";
	public static final String Key_JCR_Id = "id";
	public static final String Key_JCR_JobReqId = "JobReqID";
	public static final String Key_JCR_JobReqCode = "JobReqCode";
	public static final String Key_JobReqCode = "JobReqCode";
	public static final String Key_JCR_BRANCHNAME = "BranchName";
	public static final String Key_JCR_DESIGNATION = "Designation";
	public static final String Key_JCR_DESIGNATIONID = "DesignationID";
	public static final String Key_JCR_ClientCode = "ClientCode";
	
	
	
	/**
	 * Used only by the FromBank table, where BankID is declared Integer, while BankMaster declares
	 * its BankID column as TEXT.
	 */
	public static final String Key_FB_BankID = "BankID";
	public static final String Key_FB_BankName = "BankName";
	public static final String Key_FB_Id = "id";
	
	//Attendances Columns
	public static final String Key_Attendances_Latitude = "Latitude";
	public static final String Key_Attendances_Longitude = "Longitude";
	public static final String Key_Attendances_PlaceName ="PlaceName";
	public static final String Key_Attendances_Id = "id";
	public static final String Key_Attendances_Status="Status";
	public static final String Key_Attendances_AttendanceDate="AttendanceDate";
	public static final String Key_Attendances_RecruiterCode="RecruiterCode";
	
	/**
	 * The null CursorFactory selects the default cursor; nothing is opened here, and the file is
	 * created or opened on the first getWritableDatabase or getReadableDatabase call.
	 */
	public DatabaseHandler(Context context)	
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * SQLiteOpenHelper calls this only when the database file does not yet exist; an existing
	 * database at version 1 is opened without it, so changes to these CREATE strings reach only
	 * newly created databases.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{	
		// One try block covers all nineteen statements, so if one CREATE throws, every later table
		// is skipped and the exception is logged rather than passed to the helper.
		try
		{
			//Login Table
			String createTableLoginDetail = "CREATE TABLE IF NOT EXISTS "+ Table_LoginDetail + " ("
					+ Key_LoginID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_RecruiterCode  + " TEXT,"
					+ Key_RecruiterName  + " TEXT,"
					+ Key_RecruiterID  + " TEXT,"
					+ Key_Password  + " TEXT,"
					+ Key_IMEINo  + " TEXT "
					+ " ) ";
			// IF NOT EXISTS makes each statement a no-op for a table already present.
			// AUTOINCREMENT keeps the highest id ever used in sqlite_sequence, so after a table
			// holding ids 1 to 5 is emptied, the next insert still gets id 6.
			db.execSQL(createTableLoginDetail);
			
			//StateMaster Table
			String createTableStateMaster = "CREATE TABLE IF NOT EXISTS "+ Table_StateMaster + " ("
					+ Key_StateID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_StateCode  + " TEXT,"
					+ Key_StateName  + " TEXT,"
					+ Key_SMCreatedDate  + " TEXT "
					+ " ) ";
			db.execSQL(createTableStateMaster);
			
			
			//DestinationMaster Table
			String createTableDestinationMaster = "CREATE TABLE IF NOT EXISTS "+ Table_DestinationMaster + " ("
					+ Key_DMID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_DMCityID  + " TEXT,"
					+ Key_DMCityName  + " TEXT,"
					+ Key_DMStateCode  + " TEXT,"
					+ Key_DMCreatedDate  + " TEXT "
					+ " ) ";
			db.execSQL(createTableDestinationMaster);
			
			//BankMaster Table
			String createTableBankMaster = "CREATE TABLE IF NOT EXISTS "+ Table_BankMaster + " ("
					+ Key_BMID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_BankID  + " TEXT,"
					+ Key_BankCode  + " TEXT,"
					+ Key_BankName  + " TEXT,"
					+ Key_IFSCPrefix  + " TEXT,"
					+ Key_BKCreatedDate  + " TEXT "
					+ " ) ";
			db.execSQL(createTableBankMaster);
			
			//ClientMaster Table
			String createTableClientMaster = "CREATE TABLE IF NOT EXISTS "+ Table_ClientMaster + " ("
					+ Key_CMID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_ClientID  + " TEXT,"
					+ Key_ClientCode  + " TEXT,"
					+ Key_ClientName  + " TEXT,"
					+ Key_AddressLine  + " TEXT,"
					+ Key_City  + " TEXT,"
					+ Key_Pincode  + " TEXT,"
					+ Key_PhoneNo  + " TEXT,"
					+ Key_InTime  + " TEXT,"
					+ Key_OutTime  + " TEXT,"
					+ Key_CMCreatedDate  + " TEXT "
					+ " ) ";
			// Each builder ends its last column without a trailing comma before the closing
			// parenthesis, so adding a column at the end also means adding a comma to the line
			// before it.
			db.execSQL(createTableClientMaster);
			
			//Designation Table
			String createTableDesignation = "CREATE TABLE IF NOT EXISTS "+ Table_Designation + " ("
					+ Key_ADID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_ADesignationID  + " TEXT,"
					+ Key_ADesignationName  + " TEXT,"
					+ Key_DesignationNameVal  + " TEXT,"
					+ Key_DClientID  + " TEXT,"
					+ Key_ADCreatedDate  + " TEXT "
					+ " ) ";
			// Designation is built from the AD-prefixed keys plus a ClientID column, while
			// AllDesignation below uses the D-prefixed keys; both end up with DesignationID and
			// DesignationName columns, and only Designation carries ClientID.
			db.execSQL(createTableDesignation);
			
			//BranchMaster Table
			String createTableBranchMaster = "CREATE TABLE IF NOT EXISTS "+ Table_BranchMaster + " ("
					+ Key_BRMID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_BranchID  + " TEXT,"
					+ Key_BranchCode  + " TEXT,"
					+ Key_BranchName  + " TEXT,"
					+ Key_BRClientID  + " TEXT,"
					+ Key_BMCreatedDate  + " TEXT "
					+ " ) ";
			db.execSQL(createTableBranchMaster);
			
			//All Designation Table
			String createTableAllDesignation = "CREATE TABLE IF NOT EXISTS "+ Table_AllDesignation + " ("
					+ Key_DID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_DesignationID  + " TEXT,"
					+ Key_DesignationName  + " TEXT,"					
					+ Key_DCreatedDate  + " TEXT "
					+ " ) ";
			db.execSQL(createTableAllDesignation);
			
			//DocumentType Master
			String createTableDocumentTypeMaster = "CREATE TABLE IF NOT EXISTS "+ Table_DocumentTypeMaster + " ("
					+ Key_DTID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_DocTypeID  + " TEXT,"
					+ Key_DocTypeName  + " TEXT,"					
					+ Key_DocCreatedDate  + " TEXT "
					+ " ) ";
			db.execSQL(createTableDocumentTypeMaster);
			
			//QualificationMaster
			String createTableQualificationMaster = "CREATE TABLE IF NOT EXISTS "+ Table_QualificationMaster + " ("
					+ Key_QMID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_QualificationID  + " TEXT,"
					+ Key_Qualification  + " TEXT,"					
					+ Key_QMCreatedDate  + " TEXT "
					+ " ) ";
			db.execSQL(createTableQualificationMaster);
			
			//DocumentSubTypeMaster
			String createTableDocumentSubTypeMaster = "CREATE TABLE IF NOT EXISTS "+ Table_DocumentSubTypeMaster + " ("
					+ Key_DSTMID + " INTEGER PRIMARY KEY AUTOINCREMENT,"				
					+ Key_DocSubTypeID  + " TEXT,"
					+ Key_DSTMDocTypeID  + " TEXT,"	
					+ Key_DocSubTypeName  + " TEXT,"
					+ Key_DocSubCreatedDate  + " TEXT "
					+ " ) ";
			// DocTypeID here is the same column name as in DocumentTypeMaster, which lets a
			// subtype row be matched to its document type by value.
			db.execSQL(createTableDocumentSubTypeMaster);
			
			//CandidateInfo
			String createTableCandidateInfo = "CREATE TABLE IF NOT EXISTS "+ Table_CandidateInfo + " ("
					+ Key_Candidate_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ Key_Name  + " TEXT,"	
					+ Key_DOB  + " TEXT,"
					+ Key_Gender  + " TEXT,"
					+ Key_FatherName  + " TEXT,"
					+ Key_MaritalStatus  + " TEXT,"
					+ Key_Email  + " TEXT,"
					+ Key_Phone  + " TEXT,"
					+ Key_Address1  + " TEXT,"		
					+ Key_Address2  + " TEXT,"
					+ Key_State  + " TEXT,"	
					+ Key_City  + " TEXT,"	
					+ Key_PinCode  + " TEXT,"	
					+ Key_AadhaarNo  + " TEXT,"	
					+ Key_BankName  + " TEXT,"
					+ Key_AccountNo  + " TEXT,"
					+ Key_NameInBankAcc  + " TEXT,"	
					+ Key_IFSCCode  + " TEXT,"	
					+ Key_CandidateType  + " TEXT,"
					+ Key_JobReqCode + " TEXT,"
					+ Key_Client  + " TEXT,"
					+ Key_Branch  + " TEXT,"					
					+ Key_Designation  + " TEXT,"
					+ Key_ClientEmpCode  + " TEXT,"
					+ Key_DOJ  + " TEXT,"
					+ Key_JoiningType  + " TEXT,"
					+ Key_CandidateCode + " TEXT,"
					+ Key_Candidate_LivUpdate_ID+ " TEXT,"
					+ Key_PPIsupdate+" TEXT,"
					+ Key_PPIsupdateonlive+" TEXT"
					+ " ) ";
			// CandidateInfo reuses the City and BankName column names from ClientMaster and
			// BankMaster, and its Candidate_id key is the value the three child tables store.
			db.execSQL(createTableCandidateInfo);
			
			//DocumentScanInfo
			String createTableDocumentScanInfo = "CREATE TABLE IF NOT EXISTS "+ Table_DocumentScanInfo + " ("
					+ Key_Doc_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ Key_Doc_Cand_id + " INTEGER,"	
					+ Key_Doc_Type  + " TEXT,"	
					+ Key_Doc_SubType  + " TEXT,"
					+ Key_Doc_Caption  + " TEXT,"
					+ Key_Doc_Img  + " TEXT,"
					+ Key_Doc_Filename  + " TEXT,"
					+ Key_QIsupdate  + " TEXT,"
					+ Key_QIsupdateonlive  + " TEXT"
					+ " ) ";
			db.execSQL(createTableDocumentScanInfo);
			
			String createTableQualificationDetailsInfo = "CREATE TABLE IF NOT EXISTS "+ Table_QualificationDetailsInfo + " ("
					+ Key_Qual_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ Key_Qual_Cand_id + " INTEGER,"	
					+ Key_Qualif  + " TEXT,"
					+ Key_College  + " TEXT,"
					+ Key_Percentage + " NUMERIC,"
					+ Key_passYear + " TEXT,"
					+ Key_DIsupdate  + " TEXT,"
					+ Key_DIsupdateonlive  + " TEXT"
					+ " ) ";
			db.execSQL(createTableQualificationDetailsInfo);
			
			String createTableProfilePicture = "CREATE TABLE IF NOT EXISTS "+ Table_ProfilePicture + " ("
					+ Key_Picture_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ Key_Picture_Cand_id + " INTEGER,"	
					+ Key_ProfilePicture  + " TEXT,"
					+ Key_PPIsupdate  + " TEXT,"
					+ Key_PPIsupdateonlive  + " TEXT"
					+ " ) ";
			db.execSQL(createTableProfilePicture);
			
			// The table name is written literally and must stay equal to Table_Client_Visit, which
			// deleteClientVisit uses. Latitude and Longtitude are REAL here, whereas the
			// Attendances table keeps its coordinates as TEXT.
			String createTableClientVisit="Create Table IF Not Exists ClientVisit ( "+
					Key_Client_ID+" Integer Primary Key AutoIncrement,"+ 
					Key_Client_Name+ " Text,"+ 
					Key_CVBranch+" Text,"+ 
					Key_Contact_To+" Text,"+ 
					Key_MobileNo+" Text,"+ 
					Key_Date +" Text,"+
					Key_Time_From+" Text,"+
					Key_Time_To+" Text,"+		
					Key_IsUpdateOnLive+" Integer,"+
					Key_Address+" Text,"+
					Key_Latitude+" Real,"+
					Key_Longtitude+" Real,"+
					Key_Purpose+ " Text"+
					"  ) ";
			db.execSQL(createTableClientVisit);
			
			
			// The literal must match Table_Attendances. Every column except the id is TEXT,
			// including AttendanceDate and Status.
			String createTableAttendances = "Create Table If Not Exists Attendances ( "
					+ Key_Attendances_Id + " Integer Primary Key AutoIncrement,"
					+ Key_Attendances_Latitude	+ " Text,"		
					+ Key_Attendances_Longitude  + " Text,"
					+ Key_Attendances_PlaceName  + " Text,"
					+ Key_Attendances_RecruiterCode  + " Text,"					
					+ Key_Attendances_Status  + " Text,"
					+ Key_Attendances_AttendanceDate + " Text"
					+ " )";
			db.execSQL(createTableAttendances);
						
			// The literal must match Table_JobCodeReqMaster (JobRecqCodeMaster); JobReqID is
			// declared Integer while the other columns are Text.
			String createTableJobCodeReqMaster = "Create Table If Not Exists JobRecqCodeMaster( "
					+ Key_JCR_Id+ " Integer Primary Key AutoIncrement,"
					+ Key_JCR_JobReqId+ " Integer,"		
					+ Key_JCR_JobReqCode + " Text,"
					+ Key_JCR_BRANCHNAME+ " Text,"		
					+ Key_JCR_DESIGNATION + " Text,"
					+ Key_JCR_ClientCode + " Text,"
					+ Key_JCR_DESIGNATIONID+ " Text"
					+ " )";
			db.execSQL(createTableJobCodeReqMaster);
			
			String createTableFromBank="Create Table If Not Exists FromBank( "
					+ Key_FB_Id + " Integer Primary Key AutoIncrement,"
					+ Key_FB_BankID + " Integer,"		
					+ Key_FB_BankName  + " Text"					
					+ " )";
						// The literal FromBank must match Table_FromBank; this is the last
						// statement in the try, so it runs only if every earlier CREATE succeeded.
						db.execSQL(createTableFromBank);
			
		}
		catch(Exception e)
		{
			// Only the exception text goes to the debug log; onCreate then returns normally.
			Log.d("Error",e.toString());
			e.getMessage();
		}	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}		
}
