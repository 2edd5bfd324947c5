/*
 * One bank master row for addRecordInBankMaster, with the ID held as a double.
 */
package sipl.kvbrms.base.models;

public class BankMasterInfo {
    public double BankID;
    public String BankCode, BankName, IFSCPrefix, CreatedDate;
}
