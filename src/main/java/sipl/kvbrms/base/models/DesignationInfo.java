/*
 * Serves both designation tables; only the client-specific table stores ClientID.
 */
package sipl.kvbrms.base.models;

public class DesignationInfo {
    public String DesignationID, DesignationName, DesignationNameVal, CreatedDate;
    public double ClientID;
}
