/*
 * Creates and upgrades the app's SQLite database through SQLiteOpenHelper. initializeDataBase
 * forces a writable open. On a new file, the helper calls onCreate, and when the stored version is
 * lower than databaseVersion it calls onUpgrade. onCreate runs the six CREATE statements of
 * TABLES, then reads a JSON array from the asset base/treemenu.json and inserts each object as one
 * row of TreeMenuDataSource.TABLE, with each key used as a column name. onUpgrade drops every
 * table named in TABLES and rebuilds them through onCreate, so rows stored before an upgrade are
 * lost.
 */
package ir.garderen.doctor.davoodian;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the app's database, named and versioned by the strings DB_Name and databaseVersion. A new
 * database gets the tables of the data sources and the menu that ships in assets/base/treemenu.json.
 */
public class A2ZdatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Each statement must keep the table name as its third space-separated word, because onUpgrade
	 * builds its DROP statements from it; for example, "CREATE TABLE Log (..." splits to Log at
	 * index 2.
	 */
	private static final String[] TABLES = {
		"CREATE TABLE TreeMenu (_ID INTEGER PRIMARY KEY, TMenu_Title TEXT, TMenu_ParentID_FK INTEGER, TMenu_Level INTEGER, TMenu_PageType TEXT, TMenu_AppID_FK INTEGER, TMenu_IndexInLevel INTEGER, TMenu_PageName TEXT, TMenu_ImageName TEXT)",
		"CREATE TABLE Pages (_ID INTEGER PRIMARY KEY, Page_Name TEXT, Page_Content TEXT, Page_AppID_FK INTEGER, Page_MainMenuIndex INTEGER, Page_MainMenuTitle TEXT)",
		"CREATE TABLE AskAnswer (_ID INTEGER PRIMARY KEY, AskAns_AppID_FK INTEGER, AskAns_NameFamily TEXT, AskAns_Ask TEXT, AskAns_Answer TEXT, AskAns_IMEI TEXT, AskAns_RegDateTime TEXT)",
		"CREATE TABLE PComments (_ID INTEGER PRIMARY KEY, PComments_AppID_FK INTEGER, PComments_NameFamily TEXT, PComments_Age TEXT, PComments_Comments TEXT, PComments_IMEI TEXT, PComments_RegDateTime TEXT)",
		"CREATE TABLE Visit (_ID INTEGER PRIMARY KEY, Visit_AppID_FK INTEGER, Visit_NameFamily TEXT, Visit_Phone TEXT, Visit_Mobile TEXT, Visit_Email TEXT, Visit_Address TEXT, Visit_Age TEXT, Visit_NewPatient INTEGER, Visit_BestVisitTime TEXT, Visit_BestVisitDate TEXT, Visit_BestContactTime TEXT, Visit_IMEI TEXT, Visit_RegDateTime TEXT)",
		"CREATE TABLE Log (Log_Id INTEGER PRIMARY KEY, Log_AppID_FK INTEGER, Log_IMEI TEXT, Log_Category TEXT, Log_SubCategory TEXT, Log_RegDateTime TEXT)" };

	private Context myContext;

	public A2ZdatabaseHelper(Context context) {
		// The version resource must be an integer string, or parseInt throws NumberFormatException
		// before the helper exists.
		super(context, context.getString(R.string.DB_Name), null,
				Integer.parseInt(context.getString(R.string.databaseVersion)));
		myContext = context;
	}

	/**
	 * Creates the database, with its tables and the shipped menu, when it does not exist yet.
	 */
	public void initializeDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL(table);
		}
		try {
			InputStream in = myContext.getAssets().open("base/treemenu.json");
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			JSONArray rows = new JSONArray(new String(buffer, "UTF-8"));
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				ContentValues values = new ContentValues();
				for (Iterator<String> keys = row.keys(); keys.hasNext();) {
					String key = keys.next();
					// Every value is put as the string getString returns, and SQLite's column
					// affinity turns numeric text into integers for the INTEGER columns. Each JSON
					// key must name a TreeMenu column, or db.insert fails for that row.
					values.put(key, row.getString(key));
				}
				db.insert(TreeMenuDataSource.TABLE, null, values);
			}
		} catch (IOException e) {
			// A failed asset read or malformed JSON is only printed. The tables stay created, and
			// any menu rows inserted before the failure stay.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are dropped before onCreate so its plain CREATE TABLE statements do not fail on
		// tables that already exist.
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table.split(" ")[2]);
		}
		onCreate(db);
	}
}
