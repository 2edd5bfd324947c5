/*
 * One document type row as written by addRecordInDocumentTypeMaster.
 */
package sipl.kvbrms.base.models;

public class DocumentTypeMasterInfo {
    public double DocTypeID;
    public String DocTypeName, CreatedDate;
}
