/*
 * One branch master row, linked to its client through ClientID; both IDs are doubles.
 */
package sipl.kvbrms.base.models;

public class BranchMasterInfo {
    public double BranchID, ClientID;
    public String BranchCode, BranchName, CreatedDate;
}
