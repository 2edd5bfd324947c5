/*
 * One document subtype row, linked to its type through DocTypeID.
 */
package sipl.kvbrms.base.models;

public class DocumentSubTypeMasterInfo {
    public double DocSubTypeID, DocTypeID;
    public String DocSubTypeName, CreatedDate;
}
