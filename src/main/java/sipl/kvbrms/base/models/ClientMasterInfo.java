/*
 * One client master row as stored by addRecordInClientMaster; Pincode is an int.
 */
package sipl.kvbrms.base.models;

public class ClientMasterInfo {
    public double ClientID;
    public int Pincode;
    public String ClientCode, ClientName, AddressLine, City, PhoneNo, InTime, OutTime, CreatedDate;
}
