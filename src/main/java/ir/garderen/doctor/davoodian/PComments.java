/*
 * Holds one comment record as plain fields with getters and setters. PCommentsDataSource fills
 * these objects from database rows and returns them from its read methods.
 */
package ir.garderen.doctor.davoodian;

public class PComments {

    /**
     * This is the local row key. PCommentsDataSource stores the server's PComments_ID as _ID and
     * reads _ID back into this field, so both hold the same value.
     */
    int PComments_id;
    int PComments_appid_fk ;
    String PComments_namefamily ;
    /**
     * Age is kept as text rather than a number, matching how cursorToPComments reads it with
     * getString.
     */
    String PComments_age ;
    String PComments_comments ;
    String PComments_imei ;
    /**
     * The timestamp is kept as a raw string, and nothing here parses it or checks its format.
     */
    String PComments_regdatetime ;

    /**
     * Leaves every field at its default, 0 for the ints and null for the strings, until the
     * setters run.
     */
    public PComments() {
    }
    public PComments(int PComments_id,int PComments_appid_fk ,String PComments_namefamily ,String PComments_age , String PComments_comments , String PComments_imei ,String PComments_regdatetime) {
        this.PComments_appid_fk = PComments_appid_fk;
        this.PComments_id = PComments_id;
        this.PComments_namefamily = PComments_namefamily;
        this.PComments_age = PComments_age;
        this.PComments_comments = PComments_comments;
        this.PComments_imei = PComments_imei;
        this.PComments_regdatetime = PComments_regdatetime;
    }
    /**
     * Leaves PComments_id at the int default of 0.
     */
    public PComments(int PComments_appid_fk ,String PComments_namefamily ,String PComments_age , String PComments_comments , String PComments_imei ,String PComments_regdatetime) {
        this.PComments_appid_fk = PComments_appid_fk;
        this.PComments_namefamily = PComments_namefamily;
        this.PComments_age = PComments_age;
        this.PComments_comments = PComments_comments;
        this.PComments_imei = PComments_imei;
        this.PComments_regdatetime = PComments_regdatetime;
    }
    public int getPComments_id() {
        return PComments_id;
    }
    public void setPComments_id(int PComments_id) {
        this.PComments_id = PComments_id;
    }

    public int getPComments_appid_fk() {
        return PComments_appid_fk;
    }

    public void setPComments_appid_fk(int PComments_appid_fk) {
        this.PComments_appid_fk = PComments_appid_fk;
    }

    public String getPComments_namefamily() {
        return PComments_namefamily;
    }

    public void setPComments_namefamily(String PComments_namefamily) {
        this.PComments_namefamily = PComments_namefamily;
    }

    /**
     * This is the getter for the age field. Its name has no get prefix, so callers use
     * PComments_age().
     */
    public String PComments_age() {
        return PComments_age;
    }

    public void setPComments_age(String PComments_age) {
        this.PComments_age = PComments_age;
    }

    public String getPComments_comments() {
        return PComments_comments;
    }

    public void setPComments_comments(String PComments_comments) {
        this.PComments_comments = PComments_comments;
    }

    public String getPComments_imei() {
        return PComments_imei;
    }

    public void setPComments_imei(String PComments_imei) {
        this.PComments_imei = PComments_imei;
    }

    public String getPComments_regdatetime() {
        return PComments_regdatetime;
    }

    public void setPComments_regdatetime(String PComments_regdatetime) {
        this.PComments_regdatetime = PComments_regdatetime;
    }
}
