/*
 * One client visit, with its location held as Lat and lng doubles.
 */
package sipl.kvbrms.base.models;

public class ClientVisitModel {
    public int ISUpadateOnLive, Id;
    public double Lat, lng;
    public String ClientName, Branch, ContactTo, MobileNo, Date, TimeFrom, TimeTo, Purpose, Address;
}
