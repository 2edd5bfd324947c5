/*
 * A bank choice with both the ID and the name held as text.
 */
package sipl.kvbrms.base.models;

public class FromBankInfo {
    public String BankID, BankName;
}
