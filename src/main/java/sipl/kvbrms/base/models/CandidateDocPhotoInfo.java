/*
 * Document photo fields for an employee, with the document IDs held as strings.
 */
package sipl.kvbrms.base.models;

public class CandidateDocPhotoInfo {
    public String CandidateDocID, DocumentType, DocumentSubType, DocumentCaption, EmpDocID, DocPicPath, DocFileExt;
    public int EmployeeId, isLocal;
}
