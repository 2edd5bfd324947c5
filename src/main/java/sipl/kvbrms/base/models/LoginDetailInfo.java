/*
 * One recruiter login row as written by addRecordInLoginTable.
 */
package sipl.kvbrms.base.models;

public class LoginDetailInfo {
    public String RecruiterCode, RecruiterName, IMEINo, Password;
    public int RecruiterID;
}
