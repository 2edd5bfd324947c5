/*
 * Links a profile picture string to a candidate through Cand_id.
 */
package sipl.kvbrms.base.models;

public class ProfilePictureInfo {
    public int Profile_id, Cand_id;
    public String ProfilePicture;
}
