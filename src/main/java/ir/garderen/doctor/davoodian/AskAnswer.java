/*
 * Plain holder for one question-and-answer record, with a getter and setter per field. Its fields
 * follow the columns of the AskAnswer table used by AskAnswerDataSource.
 */
package ir.garderen.doctor.davoodian;

public class AskAnswer {

	/**
	 * Fields are package-private, so classes in this package can read them without the getters.
	 */
	int Askans_id;
	int Askans_appid_fk;
	String Askans_namefamily;
	/**
	 * When filled by cursorToAskAnswer, Askans_ask and Askans_answer hold display text with a
	 * fixed prefix rather than the raw column value. Null columns become the prefix plus a dash.
	 */
	String Askans_ask;
	String Askans_answer;
	String Askans_imei;
	String Askans_regdatetime;

	public AskAnswer(){}
	
	public AskAnswer(int askans_id, int askans_appid_fk, String askans_namefamily, String askans_ask
			, String askans_answer, String askans_imei, String askans_regdatetime){
		Askans_appid_fk = askans_appid_fk;
		Askans_id = askans_id;
		Askans_namefamily = askans_namefamily;
		Askans_ask = askans_ask;
		Askans_answer = askans_answer;
		Askans_imei = askans_imei;
		Askans_regdatetime = askans_regdatetime;
	}

	/**
	 * Leaves Askans_id at its default 0 until setAskans_id is called.
	 */
	public AskAnswer(int askans_appid_fk, String askans_namefamily, String askans_ask
			, String askans_answer, String askans_imei, String askans_regdatetime){
		Askans_appid_fk = askans_appid_fk;
		Askans_namefamily = askans_namefamily;
		Askans_ask = askans_ask;
		Askans_answer = askans_answer;
		Askans_imei = askans_imei;
		Askans_regdatetime = askans_regdatetime;
	}
	
	public int getAskans_id() {
		return Askans_id;
	}

	public void setAskans_id(int askans_id) {
		Askans_id = askans_id;
	}

	public int getAskans_appid_fk() {
		return Askans_appid_fk;
	}

	public void setAskans_appid_fk(int askans_appid_fk) {
		Askans_appid_fk = askans_appid_fk;
	}

	public String getAskans_namefamily() {
		return Askans_namefamily;
	}

	public void setAskans_namefamily(String askans_namefamily) {
		Askans_namefamily = askans_namefamily;
	}

	public String getAskans_ask() {
		return Askans_ask;
	}

	public void setAskans_ask(String askans_ask) {
		Askans_ask = askans_ask;
	}

	public String getAskans_answer() {
		return Askans_answer;
	}

	public void setAskans_answer(String askans_answer) {
		Askans_answer = askans_answer;
	}

	public String getAskans_imei() {
		return Askans_imei;
	}

	public void setAskans_imei(String askans_imei) {
		Askans_imei = askans_imei;
	}

	public String getAskans_regdatetime() {
		return Askans_regdatetime;
	}

	public void setAskans_regdatetime(String askans_regdatetime) {
		Askans_regdatetime = askans_regdatetime;
	}

	
}
