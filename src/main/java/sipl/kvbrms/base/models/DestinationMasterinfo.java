/*
 * One city row, linked to its state through the StateCode text.
 */
package sipl.kvbrms.base.models;

public class DestinationMasterinfo {
    public double CityID;
    public String CityName, StateCode, CreatedDate;
}
