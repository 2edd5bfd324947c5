/*
 * One state row; its CreatedDate feeds the dashboard's daily sync check.
 */
package sipl.kvbrms.base.models;

public class StateMasterInfo {
    public String StateCode, StateName, CreatedDate;
}
