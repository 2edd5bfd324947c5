/*
 * One qualification row; CandidateRegistrationActivity sets IsLocal to 1 for rows read from the
 * device.
 */
package sipl.kvbrms.base.models;

public class QualificationDetailsInfo {
    public int Qual_id, Cand_id, PassYear, IsLocal, CandidateQulID;
    public double Percentage;
    public String Qualif, College;
}
