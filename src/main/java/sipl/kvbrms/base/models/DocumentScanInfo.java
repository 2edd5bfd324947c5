/*
 * One document row; isLocal is 0 for server rows and 1 for device rows.
 */
package sipl.kvbrms.base.models;

public class DocumentScanInfo {
    public int Doc_id, Cand_id, isLocal, CandidateDocID, liveid;
    public String Doc_Type, Doc_SubType, Doc_Caption, DocPicPath, FileName, CandidateCode;
}
