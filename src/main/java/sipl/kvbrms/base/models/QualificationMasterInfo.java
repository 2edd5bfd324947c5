/*
 * One qualification master row, with the ID held as a double.
 */
package sipl.kvbrms.base.models;

public class QualificationMasterInfo {
    public double QualificationID;
    public String Qualification, CreatedDate;
}
