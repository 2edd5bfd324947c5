/*
 * One job requisition row as written by addRecordInJobReqMaster.
 */
package sipl.kvbrms.base.models;

public class JobReqCodeInfo {
    public int JobReqId;
    public String JobReqCode, ClientCode, BranchName, Designation, DesignationID;
}
