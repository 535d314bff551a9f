/*
 * Keeps a local SQLite table of visit requests in step with a remote service. The constructor
 * opens a writable database right away, so the other methods can be used without calling open().
 * Rows are written with the caller's or the server's visit id as _ID and are read back into Visit
 * objects by cursorToVisit. A sync sends a GET request filtered by the app id, and ProcessJsonData
 * replaces the whole table with the JSON array it is given.
 */
package ir.garderen.doctor.davoodian;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitDataSource {  
  // Database fields  
  private SQLiteDatabase database;  
  /**
   * Created in the constructor; close() goes through it, and the database field is not reopened
   * afterwards.
   */
  private A2ZdatabaseHelper dbHelper;  
  /**
   * Read from string resources in the constructor and sent as the Visit_AppID_FK parameter on
   * every sync.
   */
  private String AppID = "";  
  private String ApiUrl = "";
  private Context myContext;
  public static final String TABLE = "Visit";
  
  public static final String COLUMN0 = "_ID";
  public static final String COLUMN1 = "Visit_AppID_FK";
  public static final String COLUMN2 = "Visit_NameFamily";
  public static final String COLUMN3 = "Visit_Phone";
  public static final String COLUMN4 = "Visit_Mobile";
  public static final String COLUMN5 = "Visit_Email";
  public static final String COLUMN6 = "Visit_Address";
  public static final String COLUMN7 = "Visit_Age";
  public static final String COLUMN8 = "Visit_NewPatient";
  public static final String COLUMN9 = "Visit_BestVisitTime";
  public static final String COLUMN10 = "Visit_BestVisitDate";
  public static final String COLUMN11 = "Visit_BestContactTime";
  public static final String COLUMN12 = "Visit_IMEI";
  public static final String COLUMN13 = "Visit_RegDateTime";
  
  /**
   * The same fourteen columns are used by both queries; cursorToVisit looks each one up by name,
   * so reordering this array does not change how values are mapped.
   */
  private String[] allColumns = { COLUMN0, COLUMN1, COLUMN2, COLUMN3,
      COLUMN4, COLUMN5, COLUMN6, COLUMN7, COLUMN8, COLUMN9, COLUMN10, COLUMN11, COLUMN12, COLUMN13 };
  
  /**
   * The helper's initializeDataBase runs before getWritableDatabase, so the database is set up
   * before the first handle is taken.
   */
  public VisitDataSource(Context context) {  
	  dbHelper = new A2ZdatabaseHelper(context);  
      dbHelper.initializeDataBase();
      database = dbHelper.getWritableDatabase();
      myContext = context;
      ApiUrl = context.getResources().getString(R.string.Visit_ApiUrl);
      AppID = context.getResources().getString(R.string.App_ID);
     }  
  
  /**
   * Does nothing; the handle is already open from the constructor.
   */
  public void open() throws SQLException{  
  }  
  
  public void close() {  
    dbHelper.close();  
  }  
  
  /**
   * The caller supplies _ID, so inserting an id that already exists makes insertOrThrow throw an
   * SQLException, and no Visit is returned.
   */
  public Visit createVisit(int Visit_ID, int Visit_AppID_FK, String Visit_NameFamily, String Visit_Phone, String Visit_Mobile, String Visit_Email, String Visit_Address,
		  String Visit_Age, int Visit_NewPatient, String Visit_BestVisitTime, String Visit_BestVisitDate, String Visit_BestContactTime, String Visit_IMEI, String Visit_RegDateTime) {  
    ContentValues values = new ContentValues();
    values.put(COLUMN0, Visit_ID);
    values.put(COLUMN1, Visit_AppID_FK);
    values.put(COLUMN2, Visit_NameFamily);
    values.put(COLUMN3, Visit_Phone);
    values.put(COLUMN4, Visit_Mobile);
    values.put(COLUMN5, Visit_Email);
    values.put(COLUMN6, Visit_Address);
    values.put(COLUMN7, Visit_Age);
    values.put(COLUMN8, Visit_NewPatient);
    values.put(COLUMN9, Visit_BestVisitTime);
    values.put(COLUMN10, Visit_BestVisitDate);
    values.put(COLUMN11, Visit_BestContactTime);
    values.put(COLUMN12, Visit_IMEI);
    values.put(COLUMN13, Visit_RegDateTime);
    

    long insertId = database.insertOrThrow(TABLE, null,  
        values);  
    // insertId is the rowid returned by insertOrThrow, which throws on failure before a cursor is
    // opened. The query finds this row because _ID is given explicitly and matched against that
    // rowid.
    Cursor cursor = database.query(TABLE,  
        allColumns, COLUMN0 + " = " + insertId, null,  
        null, null, null);  
    // The row was just inserted, so the cursor has one row and moveToFirst places it there before
    // mapping.
    cursor.moveToFirst();  
    Visit newVisit = cursorToVisit(cursor);  
    cursor.close();  
    return newVisit;  
  }
  
  /**
   * Inserts a row with a caller-chosen _ID and does not read the row back. Result becomes false
   * only if building the values or the insert throws; insertOrThrow throws on a failed insert.
   */
  public boolean insertVisit(int Visit_ID, int Visit_AppID_FK, String Visit_NameFamily, String Visit_Phone, String Visit_Mobile, String Visit_Email, String Visit_Address,
		  String Visit_Age, int Visit_NewPatient, String Visit_BestVisitTime, String Visit_BestVisitDate, String Visit_BestContactTime, String Visit_IMEI, String Visit_RegDateTime) {  
	// Starts true and is set to false only in the catch block, so any exception, not only SQL
	// errors, yields false.
	boolean Result = true;
	try
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN0, Visit_ID);
	    values.put(COLUMN1, Visit_AppID_FK);
	    values.put(COLUMN2, Visit_NameFamily);
	    values.put(COLUMN3, Visit_Phone);
	    values.put(COLUMN4, Visit_Mobile);
	    values.put(COLUMN5, Visit_Email);
	    values.put(COLUMN6, Visit_Address);
	    values.put(COLUMN7, Visit_Age);
	    values.put(COLUMN8, Visit_NewPatient);
	    values.put(COLUMN9, Visit_BestVisitTime);
	    values.put(COLUMN10, Visit_BestVisitDate);
	    values.put(COLUMN11, Visit_BestContactTime);
	    values.put(COLUMN12, Visit_IMEI);
	    values.put(COLUMN13, Visit_RegDateTime);
	
	    database.insertOrThrow(TABLE, null, values);  
	}
	catch( Exception ex)
	{
		Result = false;
	}          
   
	return Result;
    }

  /**
   * Matches on the _ID taken from the Visit; if no row has that id, nothing is deleted and the
   * unused count is discarded.
   */
  public void deleteVisit(Visit visit) {  
    long id = visit.getVisit_id();  
    database.delete(TABLE, COLUMN0 + " = " + id, null);  
  } 
  
  /**
   * Passes no WHERE condition, so every row in the Visit table is removed; ProcessJsonData calls
   * this before refilling.
   */
  public void deleteAllVisit(){
	database.delete(TABLE, "", null); 
  }
  
  public List<Visit> getAllVisits() {  
    List<Visit> Visits = new ArrayList<Visit>();  
    // No selection or sort order is given, so all rows come back in whatever order SQLite returns
    // them.
    Cursor cursor = database.query(TABLE,  
        allColumns, null, null, null, null, null);  
    // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is skipped
    // and an empty list is returned.
    cursor.moveToFirst();  
    while (!cursor.isAfterLast()) {  
      Visit visit = cursorToVisit(cursor);  
      Visits.add(visit);  
      cursor.moveToNext();  
    }  
    // make sure to close the cursor  
    cursor.close();  
    return Visits;  
  } 
  
  /**
   * Reads the cursor's current row; the caller must have moved the cursor onto a row and closes it
   * afterwards.
   */
  private Visit cursorToVisit(Cursor cursor) {  
      Visit visit = new Visit();  
      
      visit.setVisit_id(cursor.getInt(cursor.getColumnIndex(COLUMN0)));
      visit.setVisit_appid_fk(cursor.getInt(cursor.getColumnIndex(COLUMN1)));
      
      // Text columns that are SQL NULL become the empty string, so readers of Visit get no nulls
      // for these fields.
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN2)))
         visit.setVisit_namefamily("");
      else
    	 visit.setVisit_namefamily(cursor.getString(cursor.getColumnIndex(COLUMN2)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN3)))
    	  visit.setVisit_phone("");
      else
    	 visit.setVisit_phone(cursor.getString(cursor.getColumnIndex(COLUMN3)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN4)))
          visit.setVisit_mobile("");
      else
    	 visit.setVisit_mobile(cursor.getString(cursor.getColumnIndex(COLUMN4)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN5)))
          visit.setVisit_email("");
      else
    	 visit.setVisit_email(cursor.getString(cursor.getColumnIndex(COLUMN5)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN6)))
          visit.setVisit_address("");
      else
    	 visit.setVisit_address(cursor.getString(cursor.getColumnIndex(COLUMN6)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN7)))
          visit.setVisit_age("");
      else
    	 visit.setVisit_age(cursor.getString(cursor.getColumnIndex(COLUMN7)));
      
      // A NULL new-patient flag is read as 0.
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN8)))
          visit.setVisit_newpatient(0);
      else
    	 visit.setVisit_newpatient(cursor.getInt(cursor.getColumnIndex(COLUMN8)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN9)))
          visit.setVisit_bestvisittime("");
      else
    	 visit.setVisit_bestvisittime(cursor.getString(cursor.getColumnIndex(COLUMN9)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN10)))
          visit.setVisit_bestvisitdate("");
      else
    	 visit.setVisit_bestvisitdate(cursor.getString(cursor.getColumnIndex(COLUMN10)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN11)))
          visit.setVisit_bestcontacttime("");
      else
    	 visit.setVisit_bestcontacttime(cursor.getString(cursor.getColumnIndex(COLUMN11)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN12)))
          visit.setVisit_imei("");
      else
    	 visit.setVisit_imei(cursor.getString(cursor.getColumnIndex(COLUMN12)));
      
      if ( cursor.isNull(cursor.getColumnIndex(COLUMN13)))
          visit.setVisit_regdatetime("");
      else
    	 visit.setVisit_regdatetime(cursor.getString(cursor.getColumnIndex(COLUMN13)));
      
      return visit;  
  }
  /**
   * Sends the request; the local table is replaced only once the reply parses, in
   * ProcessJsonData, so a failed request keeps it. If the request throws, the method returns false.
   */
  public boolean Visit_syncWithServer(Context context) {  
	boolean Result = true;
    // The request is built with the constructor's myContext, not with this method's argument.
    RestClient client = new RestClient(myContext, "Visit", ApiUrl, null, 0);
    // Filters the server's visits by this app's id, as read from resources in the constructor.
    client.AddParam(COLUMN1, AppID);
    client.AddHeader("Content-type", "application/json");
    
    try
    {
      client.requestMethod = RestClient.RequestMethod.GET;
      
      client.execute();
      // True means only that execute() returned without throwing; it says nothing about the reply.
      Result = true;

    } catch( Exception ex)
    {
    	ex.printStackTrace();
    	Result = false;
    }        
    
    return Result;
  }
  
  /**
   * Returns true only when the whole array parsed and every row was inserted. A null argument
   * returns false without touching the table. Text that is not a JSON array throws before
   * deleteAllVisit, so the old rows stay. "[]" empties the table and returns true.
   */
  public boolean ProcessJsonData(String result){
	  
	  boolean Success = true;
	    try {
	        if ((result != null) && (result != "")){
	            JSONArray visits = new JSONArray(result);
	            // The table is emptied first so the inserts below can reuse server Visit_ID values
	            // as _ID without clashing with existing rows.
	            deleteAllVisit();
	            // looping through all visits
	            for (int i = 0; i < visits.length(); i++) {

	                // Visit_ID, Visit_AppID_FK and Visit_NewPatient use getInt, which throws
	                // JSONException when a key is missing or not a number. For example, with three
	                // objects where the second lacks Visit_NewPatient, the first is inserted, the
	                // second throws, and the method returns false with one row in the table.
	                JSONObject c = visits.getJSONObject(i);
	                
	                int Visit_ID;
	                int Visit_AppID_FK;
	                String Visit_NameFamily;
	                String Visit_Phone;
	                String Visit_Mobile;
	                String Visit_Email;
	                String Visit_Address;
	                String Visit_Age;
	                int Visit_NewPatient;
	                String Visit_BestVisitTime;
	                String Visit_BestVisitDate;
	                String Visit_BestContactTime;
	                String Visit_IMEI;
	                String Visit_RegDateTime;
	                
                    Visit_ID = c.getInt("Visit_ID");
                    Visit_AppID_FK = c.getInt("Visit_AppID_FK");
                    Visit_NameFamily = MyGlobalProperties.stringOrNull(c, "Visit_NameFamily");
                    Visit_Phone = MyGlobalProperties.stringOrNull(c, "Visit_Phone");
                    Visit_Mobile = MyGlobalProperties.stringOrNull(c, "Visit_Mobile");
                    Visit_Email = MyGlobalProperties.stringOrNull(c, "Visit_Email");
                    Visit_Address = MyGlobalProperties.stringOrNull(c, "Visit_Address");
                    Visit_Age = MyGlobalProperties.stringOrNull(c, "Visit_Age");
                    Visit_NewPatient = c.getInt("Visit_NewPatient");
                    Visit_BestVisitTime = MyGlobalProperties.stringOrNull(c, "Visit_BestVisitTime");
                    Visit_BestVisitDate = MyGlobalProperties.stringOrNull(c, "Visit_BestVisitDate");
                    Visit_BestContactTime = MyGlobalProperties.stringOrNull(c, "Visit_BestContactTime");
                    Visit_IMEI = MyGlobalProperties.stringOrNull(c, "Visit_IMEI");
                    Visit_RegDateTime = MyGlobalProperties.stringOrNull(c, "Visit_RegDateTime");
                    
                    // A failed insert, such as two objects with the same Visit_ID, ends the loop
                    // at once and returns false; rows inserted before it stay in the table.
                    if (!insertVisit(Visit_ID, Visit_AppID_FK, Visit_NameFamily, Visit_Phone, Visit_Mobile,
                            Visit_Email, Visit_Address, Visit_Age, Visit_NewPatient, Visit_BestVisitTime, Visit_BestVisitDate,
                            Visit_BestContactTime, Visit_IMEI, Visit_RegDateTime))
                        return false;
	            }
	        }
	        else
	            Success = false;
	    } catch (JSONException e) {
	        // Only JSON errors are caught here. An SQLException from deleteAllVisit is not caught
	        // and propagates to the caller.
	        e.printStackTrace();
	        Success = false;
	    }
		return Success;
	}
}
