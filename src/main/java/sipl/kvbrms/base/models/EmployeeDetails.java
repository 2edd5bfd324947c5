/*
 * An employee with client and branch names and codes; the client and branch IDs are doubles.
 */
package sipl.kvbrms.base.models;

public class EmployeeDetails {
    public int EmployeeID;
    public double ClientID, BranchID;
    public String EmployeeCode, EmployeeName, DOB, Email, Mobile, ClientName, ClientCode, BranchName, BranchCode, Designation, UserID, DOL;
}
