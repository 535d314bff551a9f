/*
 * Keeps a local SQLite copy of comment records in the PComments table and refreshes it from a REST
 * endpoint. The constructor opens a writable database through A2ZdatabaseHelper and reads the
 * endpoint URL and app id from string resources, so open() has nothing to do.
 * PComments_syncWithServer issues a GET filtered by the app id. ProcessJsonData turns a JSON array
 * reply into rows by clearing the table and inserting each object through insertPComments. Reads
 * go through cursorToPComments, which maps one row to a PComments object.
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

public class PCommentsDataSource {

    private A2ZdatabaseHelper dbHelper;
    private Context myContext;
    private SQLiteDatabase database;
    private String AppID = "";
    private String ApiUrl = "";
    public static final String TABLE = "PComments";
    public static final String COLUMN0 = "_ID";
    public static final String COLUMN1 = "PComments_AppID_FK";
    public static final String COLUMN2 = "PComments_NameFamily";
    public static final String COLUMN3 = "PComments_Age";
    public static final String COLUMN4 = "PComments_Comments";
    public static final String COLUMN5 = "PComments_IMEI";
    public static final String COLUMN6 = "PComments_RegDateTime";
    /**
     * This is the projection for every query. Its order does not matter, because cursorToPComments
     * looks each column up by name.
     */
    private String[] allColumns = {  COLUMN0,
                                     COLUMN1,
                                     COLUMN2,
                                     COLUMN3,
                                     COLUMN4,
                                     COLUMN5,
                                     COLUMN6
    };

    public PCommentsDataSource(Context context) {
        dbHelper = new A2ZdatabaseHelper(context);
        dbHelper.initializeDataBase();
        database = dbHelper.getWritableDatabase();
        myContext = context;
        ApiUrl = context.getResources().getString(R.string.PatientComments_ApiUrl);
        AppID = context.getResources().getString(R.string.App_ID);
    }

    public void open() throws SQLException {
    }

    /**
     * Closes the helper's database, but the database field still refers to it, so this instance is
     * finished after close().
     */
    public void close() {
        dbHelper.close();
    }

    public PComments createPComments( int Col0,
                                      int Col1,
                                      String Col2,
                                      String Col3,
                                      String Col4,
                                      String Col5,
                                      String Col6) {
        ContentValues values = new ContentValues();
        // Col0 is written to _ID explicitly, so the caller supplies the key value.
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
        // Reads the new row back by matching _ID against the row id returned by the insert. The
        // returned object therefore reflects what the database stored, with NULL text already
        // turned into empty strings.
        Cursor cursor = database.query(TABLE,
                allColumns, COLUMN0 + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        PComments newPComments = cursorToPComments(cursor);
        cursor.close();
        return newPComments;
    }

    /**
     * Uses the same column mapping as createPComments, but reports the outcome as a boolean
     * instead of returning the stored row. ProcessJsonData stops its loop on the first false.
     */
    public boolean insertPComments(int Col0,
                                   int Col1,
                                   String Col2,
                                   String Col3,
                                   String Col4,
                                   String Col5,
                                   String Col6) {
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

            // insertOrThrow throws on a failed insert, so that yields false.
            database.insertOrThrow(TABLE, null, values);
        } catch (Exception Ex) {
            Res = false;
        }
        return Res;
    }

    /**
     * Removes the row whose _ID equals the object's id. A PComments built with the six-argument
     * constructor has id 0, so it targets _ID 0.
     */
    public void deletePComments(PComments pComments) {
        long id = pComments.getPComments_id();
        database.delete(TABLE, COLUMN0
                + " = " + id, null);
    }

    public void deleteAllPComments() {
        // An empty where clause applies no filter, so every row in the table is removed.
        database.delete(TABLE, "", null);
    }

    public List<PComments> getAllPComments() {
        List<PComments> pCommentslist = new ArrayList<PComments>();

        Cursor cursor = database.query(TABLE,
                allColumns, null, null, null, null, null);

        // On an empty cursor, moveToFirst leaves it after the last row. The loop body then never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PComments pComments = cursorToPComments(cursor);
            pCommentslist.add(pComments);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return pCommentslist;
    }

    /**
     * Copies one cursor row into a PComments. Each text column that is SQL NULL becomes an empty
     * string, so objects read here never carry null text fields.
     */
    private PComments cursorToPComments(Cursor cursor) {

        PComments pComments = new PComments();
        pComments.setPComments_id(cursor.getInt(cursor.getColumnIndex(COLUMN0)));
        pComments.setPComments_appid_fk(cursor.getInt(cursor.getColumnIndex(COLUMN1)));
        if(cursor.isNull(cursor.getColumnIndex(COLUMN2))) {
            pComments.setPComments_namefamily("");
        }else {
            pComments.setPComments_namefamily(cursor.getString(cursor.getColumnIndex(COLUMN2)));
        }
        if(cursor.isNull(cursor.getColumnIndex(COLUMN3))) {
            pComments.setPComments_age("");
        }else {
            pComments.setPComments_age(cursor.getString(cursor.getColumnIndex(COLUMN3)));
        }
        if(cursor.isNull(cursor.getColumnIndex(COLUMN4))) {
            pComments.setPComments_comments("");
        }else {
            pComments.setPComments_comments(cursor.getString(cursor.getColumnIndex(COLUMN4)));
        }
        if(cursor.isNull(cursor.getColumnIndex(COLUMN5))) {
            pComments.setPComments_imei("");
        }else {
            pComments.setPComments_imei(cursor.getString(cursor.getColumnIndex(COLUMN5)));
        }
        if(cursor.isNull(cursor.getColumnIndex(COLUMN6))) {
            pComments.setPComments_regdatetime("");
        }else {
            pComments.setPComments_regdatetime(cursor.getString(cursor.getColumnIndex(COLUMN6)));
        }
        return pComments;
    }

    /**
     * Local rows are replaced only once the reply parses, in ProcessJsonData, so a failed request
     * keeps them.
     */
    public boolean PComments_syncWithServer(Context context) {
        boolean Res = true;

        // Passes the request name "PComments" and the app id filter parameter to RestClient. A
        // true result means only that execute() raised nothing.
        RestClient client = new RestClient(myContext,"PComments", ApiUrl,  null, 0);
        client.AddParam("PComments_AppID_FK", AppID);
        client.AddHeader("Content-type", "application/json");
        try {
            client.requestMethod = RestClient.RequestMethod.GET;
            client.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Res = false;
        }
        return Res;
    }

    public boolean ProcessJsonData(String response) {
        boolean Res = true;
        try {
            // A null response fails without touching the table.
            if (response != null) {
                JSONArray pComments = new JSONArray(response);
                // The table is cleared only after the whole reply parses as a JSON array. From
                // this point, a missing key or a failed insert stops the loop and leaves only the
                // rows inserted before it. For example, a reply of three objects whose second
                // lacks PComments_ID leaves one row and returns false.
                deleteAllPComments();
                for (int i = 0; i < pComments.length(); i++) {
                    JSONObject c = pComments.getJSONObject(i);
                    int pComments_id = c.getInt("PComments_ID");
                    int pComments_appid_fk = c.getInt("PComments_AppID_FK");
                    String pComments_namefamily = MyGlobalProperties.stringOrNull(c, "PComments_NameFamily");
                    String pComments_age = MyGlobalProperties.stringOrNull(c, "PComments_Age");
                    String pComments_comments = MyGlobalProperties.stringOrNull(c, "PComments_Comments");
                    String pComments_imei = MyGlobalProperties.stringOrNull(c, "PComments_IMEI");
                    String pComments_regdatetime = MyGlobalProperties.stringOrNull(c, "PComments_RegDateTime");

                    if(!insertPComments(pComments_id, pComments_appid_fk, pComments_namefamily, pComments_age, pComments_comments, pComments_imei, pComments_regdatetime)) {
                        Res = false;
                        break;
                    }
                }
            } else {
             Res = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Res = false;
        }
        return Res;
    }
}
