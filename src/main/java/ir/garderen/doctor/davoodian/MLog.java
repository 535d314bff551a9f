/*
 * Plain data holder for one log row: an id, an app foreign-key id, a device IMEI, a category, a
 * subcategory and a registration date-time held as text. Fields are package-private and also
 * reachable through getters and setters; MLogDataSource builds one through the no-argument
 * constructor and the setters when it maps a cursor row.
 */
package ir.garderen.doctor.davoodian;

public class MLog {
	int Log_Id;
	int Log_AppID_FK;
	String Log_IMEI;
	String Log_Category;
	String Log_SubCategory;
	String Log_RegDateTime;


	public MLog(){}
	
	public MLog(int  Log_Id,int Log_AppID_FK,String Log_IMEI,String Log_Category,String Log_SubCategory,String Log_RegDateTime ) {
		
		this.Log_Id=Log_Id;
		this.Log_AppID_FK=Log_AppID_FK;
		this.Log_IMEI=Log_IMEI;
		this.Log_Category=Log_Category;
		this.Log_SubCategory=Log_SubCategory;
		this.Log_RegDateTime=Log_RegDateTime;
	}

	/**
	 * Same as the full constructor but without an id, so Log_Id keeps the int default 0 until
	 * setLog_Id is called.
	 */
	public MLog(int Log_AppID_FK, String Log_IMEI, String Log_Category, String Log_SubCategory, String Log_RegDateTime) {
		this.Log_AppID_FK = Log_AppID_FK;
		this.Log_IMEI = Log_IMEI;
		this.Log_Category = Log_Category;
		this.Log_SubCategory = Log_SubCategory;
		this.Log_RegDateTime = Log_RegDateTime;
	}

	public int getLog_Id() {
		return Log_Id;
	}


	public void setLog_Id(int log_Id) {
		Log_Id = log_Id;
	}


	public int getLog_AppID_FK() {
		return Log_AppID_FK;
	}


	public void setLog_AppID_FK(int log_AppID_FK) {
		Log_AppID_FK = log_AppID_FK;
	}


	public String getLog_IMEI() {
		return Log_IMEI;
	}


	public void setLog_IMEI(String log_IMEI) {
		Log_IMEI = log_IMEI;
	}


	public String getLog_Category() {
		return Log_Category;
	}


	public void setLog_Category(String log_Category) {
		Log_Category = log_Category;
	}


	public String getLog_SubCategory() {
		return Log_SubCategory;
	}


	public void setLog_SubCategory(String log_SubCategory) {
		Log_SubCategory = log_SubCategory;
	}


	public String getLog_RegDateTime() {
		return Log_RegDateTime;
	}


	public void setLog_RegDateTime(String log_RegDateTime) {
		Log_RegDateTime = log_RegDateTime;
	}

	

}
