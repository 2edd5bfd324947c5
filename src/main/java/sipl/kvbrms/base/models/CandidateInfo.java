/*
 * Plain holder for one candidate's personal, bank, job and document-progress data. The totals and
 * update flags are strings, and the client and branch IDs are doubles.
 */
package sipl.kvbrms.base.models;

public class CandidateInfo {
    public int Candidate_id;
    public double ClientID, BranchID;
    public String CandidateCode, Name, FatherName, Phone, Email, DOB, Gender, MaritalStatus, Address1, Address2, State, City, PinCode, AadhaarNo;
    public String BankName, AccountNo, NameInBankAcc, IFSCCode, CandidateType, DesignationID, ClientEmpCode, DOJ, JoiningType, JobReqCode;
    public String RegisteredDate, CandidateLivUpdateID, Isupdateonlive, ProfilePicture;
    public String TotalDocuments, TotalUpdatedDocuments, TotalQualificationRecord, TotalUpdatedQualificationRecord;
}
