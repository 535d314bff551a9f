/*
 * Keeps a local SQLite copy of question-and-answer rows for one app and refreshes it from a web
 * service. The constructor opens a writable database through A2ZdatabaseHelper and reads the
 * service URL and app id from string resources; the other methods use that one handle until close.
 * AskAnswer_syncWithServer sends a GET request through RestClient. ProcessJsonData takes a JSON
 * array reply, clears the table and inserts each element. cursorToAskAnswer turns a row into an
 * AskAnswer for both createAskAnswer and getAllAskAnswers.
 */
package ir.garderen.doctor.davoodian;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskAnswerDataSource {

	public static final String TABLE = "AskAnswer";
	
	public static final String COLUMN0 = "_ID";
	public static final String COLUMN1 = "AskAns_AppID_FK";
	public static final String COLUMN2 = "AskAns_NameFamily";
	public static final String COLUMN3 = "AskAns_Ask";
	public static final String COLUMN4 = "AskAns_Answer";
	public static final String COLUMN5 = "AskAns_IMEI";
	public static final String COLUMN6 = "AskAns_RegDateTime";

	private String AppID = "";
	private String ApiUrl = "";
		
	// Database fields
	private SQLiteDatabase database;
	private A2ZdatabaseHelper dbHelper;
	/**
	 * Projection for every query; cursorToAskAnswer looks columns up by name, so their order here
	 * does not matter.
	 */
	private String[] allColumns = { COLUMN0, COLUMN1, COLUMN2, COLUMN3, COLUMN4, COLUMN5, COLUMN6};
	
	private Context myContext;
	
	/**
	 * initializeDataBase runs before getWritableDatabase, and the handle opened here serves every
	 * method, which is why open has nothing to do.
	 */
	public AskAnswerDataSource(Context context) {
	    dbHelper = new A2ZdatabaseHelper(context);
	    dbHelper.initializeDataBase();
	    
	    this.database = dbHelper.getWritableDatabase();
	    myContext = context;
	    ApiUrl = context.getResources().getString(R.string.AskAnswer_ApiUrl);
	    AppID = context.getResources().getString(R.string.App_ID);
	  }

	  public void open() throws SQLException {
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  /**
	   * Inserts with an explicit _ID, then reads the row back by matching _ID against the row id
	   * the insert returned. The result therefore carries the prefixed display text from
	   * cursorToAskAnswer.
	   */
	  public AskAnswer createAskAnswer(int Col0, int Col1, String Col2, String Col3
			  , String Col4, String Col5, String Col6) {
	    ContentValues values = new ContentValues();
       values.put(COLUMN0, Col0);
	    values.put(COLUMN1, Col1);
	    values.put(COLUMN2, Col2);
	    values.put(COLUMN3, Col3);
	    values.put(COLUMN4, Col4);
	    values.put(COLUMN5, Col5);
	    values.put(COLUMN6, Col6);
	    
	    // insertOrThrow throws on failure, before a cursor is opened.
	    long insertId = database.insertOrThrow(TABLE, null,
	        values);
	    Cursor cursor = database.query(TABLE,
	        allColumns, COLUMN0 + " = " + insertId, null,
	        null, null, null);
	    cursor.moveToFirst();
	    AskAnswer newAskAnswer = cursorToAskAnswer(cursor);
	    cursor.close();
	    return newAskAnswer;
	  }

	  /**
	   * Same insert as createAskAnswer but with no read-back; any exception becomes a false result
	   * instead of propagating.
	   */
	  public boolean insertAskAnswer(int Col0, int Col1, String Col2, String Col3
			  , String Col4, String Col5, String Col6) {
		   boolean Res = true;
		  
		  try {
			    ContentValues values = new ContentValues();
			    values.put(COLUMN0, Col0);
			    values.put(COLUMN1, Col1);
			    values.put(COLUMN2, Col2);
			    values.put(COLUMN3, Col3);
			    values.put(COLUMN4, Col4);
			    values.put(COLUMN5, Col5);
			    values.put(COLUMN6, Col6);
			    
			    // insertOrThrow throws on SQL errors such as constraint conflicts, so Res turns
			    // false for them.
			    database.insertOrThrow(TABLE, null,
			       values);
		  } catch (Exception ex) {
			  Res = false;
		  }
	   
	    return Res;
	  }	  
	  
	  public void deleteAskAnswer(AskAnswer askAnswer) {
	    long id = askAnswer.getAskans_id();
	    database.delete(TABLE, COLUMN0 + " = " + id, null);
	  }

	  public void deleteAllAskAnswer() {
	    // An empty where clause is treated like none, so every row is removed.
	    database.delete(TABLE, "",null);
	  }	  
	  
	  public List<AskAnswer> getAllAskAnswers() {
	    List<AskAnswer> askAnswers = new ArrayList<AskAnswer>();

	    Cursor cursor = database.query(TABLE, 
	    		allColumns, null, null, null, null, null);

	    // On an empty table moveToFirst leaves the cursor after the last row, the loop never runs
	    // and an empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	AskAnswer askAnswer = cursorToAskAnswer(cursor);
	    	askAnswers.add(askAnswer);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return askAnswers;
	  }

	  /**
	   * Null name, IMEI and date columns become empty strings. Ask and answer always get a fixed
	   * prefix, followed by the value, or by a dash when the column is null.
	   */
	  private AskAnswer cursorToAskAnswer(Cursor cursor) {
		  AskAnswer askAnswer = new AskAnswer();
		  askAnswer.setAskans_id(cursor.getInt(cursor.getColumnIndex(COLUMN0)));
		  askAnswer.setAskans_appid_fk(cursor.getInt(cursor.getColumnIndex(COLUMN1)));
		  
		  if (cursor.isNull(cursor.getColumnIndex(COLUMN2)))
			  askAnswer.setAskans_namefamily("");
		  else
			  askAnswer.setAskans_namefamily(cursor.getString(cursor.getColumnIndex(COLUMN2)));
		  
		  if (cursor.isNull(cursor.getColumnIndex(COLUMN3)))
			  askAnswer.setAskans_ask("پرسش :-");
		  else
			  askAnswer.setAskans_ask("پرسش :" + cursor.getString(cursor.getColumnIndex(COLUMN3)));
		  
		  if (cursor.isNull(cursor.getColumnIndex(COLUMN4)))
			  askAnswer.setAskans_answer("پاسخ : -");
		  else
			  askAnswer.setAskans_answer("پاسخ : " + cursor.getString(cursor.getColumnIndex(COLUMN4)));

		  if (cursor.isNull(cursor.getColumnIndex(COLUMN5)))
			  askAnswer.setAskans_imei("");
		  else
			  askAnswer.setAskans_imei(cursor.getString(cursor.getColumnIndex(COLUMN5)));
		  
		  if (cursor.isNull(cursor.getColumnIndex(COLUMN6)))
			  askAnswer.setAskans_regdatetime("");
		  else
			  askAnswer.setAskans_regdatetime(cursor.getString(cursor.getColumnIndex(COLUMN6)));

		  return askAnswer;
	  }
	  
	  public boolean AskAnswer_syncWithServer(Context context) {
		  boolean Res = true;
		  
		  // Local rows are replaced only once the reply parses, in ProcessJsonData, so a failed
		  // request keeps them. Res reflects only whether execute threw.
		  RestClient client = new RestClient(myContext, "AskAnswer", ApiUrl , null, 0);
		  // The app's rows are requested by sending AppID under the AskAns_AppID_FK parameter
		  // name.
		  client.AddParam(COLUMN1, AppID);
		  client.AddHeader("Content-type", "application/json");
			
			try {					
				client.requestMethod  = RestClient.RequestMethod.GET;			
				client.execute();
			} catch (Exception e) {
				e.printStackTrace();
				Res = false;
			}
		return Res;
	  }

	  public boolean ProcessJsonData(String result) {
		   boolean Res = true;
		  
		  try {
			  
			if (result != null) {
	
			// The array is parsed before the delete, so unparseable text throws first and leaves
			// the table as it was. A null result also leaves the table as it was and returns
			// false.
			JSONArray askAnswers = new JSONArray(result); 	
			deleteAllAskAnswer();
			for (int i = 0; i < askAnswers.length(); i++) {
				JSONObject c = askAnswers.getJSONObject(i);
				// A missing or non-numeric id throws JSONException after the delete, so the table
				// keeps only the rows inserted before that element.
				int askanswer_id = c.getInt("AskAns_ID");
				int askanswer_appid_fk = c.getInt("AskAns_AppID_FK");
				// A JSON null, such as the answer of an unanswered question, is stored as SQL NULL.
				String askanswer_namefamily = MyGlobalProperties.stringOrNull(c, "AskAns_NameFamily");
				String askanswer_ask = MyGlobalProperties.stringOrNull(c, "AskAns_Ask");
				String askanswer_answer = MyGlobalProperties.stringOrNull(c, "AskAns_Answer");
				String askanswer_imei = MyGlobalProperties.stringOrNull(c, "AskAns_IMEI");
				String askanswer_regdatetime  = MyGlobalProperties.stringOrNull(c, "AskAns_RegDateTime");

				Log.e("DevLog2", "insertAskAnswer id="+String.valueOf(askanswer_id));                             						
				Res = insertAskAnswer(askanswer_id, askanswer_appid_fk, askanswer_namefamily, 
							askanswer_ask, askanswer_answer, askanswer_imei, askanswer_regdatetime);
				// Stops at the first failed insert and keeps the rows already inserted. With three
				// elements where the second insert fails, only the first is stored and false is
				// returned.
				if (!Res) break;
			   }//for		  		  
			} else
				Res = false;
	      } catch (JSONException e) {
			e.printStackTrace();
			Res = false; 
		}
	   
	    return Res;
	  }	    
}
