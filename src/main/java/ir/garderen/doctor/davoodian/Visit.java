/*
 * Holds one visit record as fourteen plain fields, with a getter and setter pair for each. No
 * method validates, converts or copies a value, so nulls, empty strings and any int pass straight
 * through. Both argument constructors fill every field, except that the shorter one leaves the id
 * at its default.
 */
package ir.garderen.doctor.davoodian;

public class Visit{
	/**
	 * These fields are package-private, so code in this package can read and write them directly,
	 * without going through the accessors below.
	 */
	int Visit_id;
	int Visit_appid_fk;
	String Visit_namefamily;
	String Visit_phone;
	String Visit_mobile;
	String Visit_email;
	String Visit_address;
	/**
	 * Age is kept as text rather than a number, and nothing here parses or checks it.
	 */
	String Visit_age;
	/**
	 * This is an int rather than a boolean, and no range is enforced, so any int value is stored
	 * as given.
	 */
	int Visit_newpatient;
	String Visit_bestvisittime;
	/**
	 * Times and dates are plain strings, and no format is checked or normalised anywhere in this
	 * class.
	 */
	String Visit_bestvisitdate;
	String Visit_bestcontacttime;
	String Visit_imei;
	String Visit_regdatetime;
	/**
	 * Leaves every int at 0 and every String at null until a setter or a direct field write fills
	 * them.
	 */
	public Visit() {
		super();
	}
    /**
     * Assigns each argument to the field of the same name, in declaration order. The arguments are
     * positional and many adjacent ones are Strings, so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public Visit(int visit_id, int visit_appid_fk, String visit_namefamily,
			String visit_phone, String visit_mobile, String visit_email,
			String visit_address, String visit_age, int visit_newpatient,
			String visit_bestvisittime, String visit_bestvisitdate,
			String visit_bestcontacttime, String visit_imei,
			String visit_regdatetime) {
		super();
		Visit_id = visit_id;
		Visit_appid_fk = visit_appid_fk;
		Visit_namefamily = visit_namefamily;
		Visit_phone = visit_phone;
		Visit_mobile = visit_mobile;
		Visit_email = visit_email;
		Visit_address = visit_address;
		Visit_age = visit_age;
		Visit_newpatient = visit_newpatient;
		Visit_bestvisittime = visit_bestvisittime;
		Visit_bestvisitdate = visit_bestvisitdate;
		Visit_bestcontacttime = visit_bestcontacttime;
		Visit_imei = visit_imei;
		Visit_regdatetime = visit_regdatetime;
	}
	/**
	 * Same as the full constructor without the id. Visit_id stays 0 until setVisit_id is called or
	 * the field is written directly.
	 */
	public Visit(int visit_appid_fk, String visit_namefamily,String visit_phone, String visit_mobile, String visit_email, String visit_address,
			String visit_age, int visit_newpatient,String visit_bestvisittime, String visit_bestvisitdate,
			String visit_bestcontacttime, String visit_imei,String visit_regdatetime) {
		super();
		Visit_appid_fk = visit_appid_fk;
		Visit_namefamily = visit_namefamily;
		Visit_phone = visit_phone;
		Visit_mobile = visit_mobile;
		Visit_email = visit_email;
		Visit_address = visit_address;
		Visit_age = visit_age;
		Visit_newpatient = visit_newpatient;
		Visit_bestvisittime = visit_bestvisittime;
		Visit_bestvisitdate = visit_bestvisitdate;
		Visit_bestcontacttime = visit_bestcontacttime;
		Visit_imei = visit_imei;
		Visit_regdatetime = visit_regdatetime;
	}
	
	
	
	
	/**
	 * Each getter returns the stored field and each setter overwrites it with exactly the value
	 * passed, including null.
	 */
	public int getVisit_id() {
		return Visit_id;
	}
	public void setVisit_id(int visit_id) {
		Visit_id = visit_id;
	}
	public int getVisit_appid_fk() {
		return Visit_appid_fk;
	}
	public void setVisit_appid_fk(int visit_appid_fk) {
		Visit_appid_fk = visit_appid_fk;
	}
	public String getVisit_namefamily() {
		return Visit_namefamily;
	}
	public void setVisit_namefamily(String visit_namefamily) {
		Visit_namefamily = visit_namefamily;
	}
	public String getVisit_phone() {
		return Visit_phone;
	}
	public void setVisit_phone(String visit_phone) {
		Visit_phone = visit_phone;
	}
	public String getVisit_mobile() {
		return Visit_mobile;
	}
	public void setVisit_mobile(String visit_mobile) {
		Visit_mobile = visit_mobile;
	}
	public String getVisit_email() {
		return Visit_email;
	}
	public void setVisit_email(String visit_email) {
		Visit_email = visit_email;
	}
	public String getVisit_address() {
		return Visit_address;
	}
	public void setVisit_address(String visit_address) {
		Visit_address = visit_address;
	}
	public String getVisit_age() {
		return Visit_age;
	}
	public void setVisit_age(String visit_age) {
		Visit_age = visit_age;
	}
	public int getVisit_newpatient() {
		return Visit_newpatient;
	}
	public void setVisit_newpatient(int visit_newpatient) {
		Visit_newpatient = visit_newpatient;
	}
	public String getVisit_bestvisittime() {
		return Visit_bestvisittime;
	}
	public void setVisit_bestvisittime(String visit_bestvisittime) {
		Visit_bestvisittime = visit_bestvisittime;
	}
	public String getVisit_bestvisitdate() {
		return Visit_bestvisitdate;
	}
	public void setVisit_bestvisitdate(String visit_bestvisitdate) {
		Visit_bestvisitdate = visit_bestvisitdate;
	}
	public String getVisit_bestcontacttime() {
		return Visit_bestcontacttime;
	}
	public void setVisit_bestcontacttime(String visit_bestcontacttime) {
		Visit_bestcontacttime = visit_bestcontacttime;
	}
	public String getVisit_imei() {
		return Visit_imei;
	}
	public void setVisit_imei(String visit_imei) {
		Visit_imei = visit_imei;
	}
	public String getVisit_regdatetime() {
		return Visit_regdatetime;
	}
	public void setVisit_regdatetime(String visit_regdatetime) {
		Visit_regdatetime = visit_regdatetime;
	}
	
	
	
	
	
	
	
}
