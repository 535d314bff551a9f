/*
 * Keeps a local SQLite Log table and exchanges log entries with a server through RestClient.
 * open() must be called before any insert, query or delete, since those use the database field
 * that open() assigns; close() releases it through the helper. Sync is split in two:
 * Log_syncWithServer starts a GET, and ProcessJsonData takes a reply string, clears the table and
 * inserts every element of its "Log" array. AddSyncLog posts a single entry with category "Sync"
 * for this app and device.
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

public class MLogDataSource {

    public static final String TABLE = "Log";
    /**
     * Column names in the order allColumns uses; cursorToLog reads them by index 0 to 5.
     */
    public static final String COLUMN0 = "Log_Id";
    public static final String COLUMN1 = "Log_AppID_FK";
    public static final String COLUMN2 = "Log_IMEI";
    public static final String COLUMN3 = "Log_Category";
    public static final String COLUMN4 = "Log_SubCategory";
    public static final String COLUMN5 = "Log_RegDateTime";
    // Database fields
    private SQLiteDatabase database;
    private A2ZdatabaseHelper dbHelper;
    private String AppID = "";
    private String ApiUrl = "";
    private Context myContext;
    /**
     * Query projection for every read; cursorToLog depends on this order, so reordering it swaps
     * fields in the resulting MLog objects.
     */
    private String[] allColumns = {COLUMN0, COLUMN1, COLUMN2, COLUMN3, COLUMN4,
            COLUMN5};

    public MLogDataSource(Context context) {
        dbHelper = new A2ZdatabaseHelper(context);
        myContext = context;
        // Both values are read once from string resources; AppID is sent as a parameter by both
        // network methods.
        ApiUrl = context.getResources().getString(R.string.Log_ApiUrl);
        AppID = context.getResources().getString(R.string.App_ID);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts with the caller's Log_Id, then reads the row back by matching Log_Id against the
     * rowid that insertOrThrow returns and maps it with cursorToLog.
     */
    public MLog createLog(int Log_Id, int Log_AppID_FK, String Log_IMEI, String Log_Category, String Log_SubCategory, String Log_RegDateTime) {

        ContentValues values = new ContentValues();
        values.put(COLUMN0, Log_Id);
        values.put(COLUMN1, Log_AppID_FK);
        values.put(COLUMN2, Log_IMEI);
        values.put(COLUMN3, Log_Category);
        values.put(COLUMN4, Log_SubCategory);
        values.put(COLUMN5, Log_RegDateTime);


        // insertOrThrow throws on failure, before a cursor is opened.
        long insertId = database.insertOrThrow(TABLE, null, values);
        Cursor cursor = database.query(TABLE, allColumns, COLUMN0 + " = " + insertId, null, null, null, null);

        cursor.moveToFirst();
        MLog newUpdateLog = cursorToLog(cursor);

        cursor.close();
        return newUpdateLog;
    }

    // Inserts a row into the Log table; returns false if the insert throws
    public boolean insertLog(int Log_Id, int Log_AppID_FK, String Log_IMEI, String Log_Category, String Log_SubCategory, String Log_RegDateTime) {

        boolean nRet = true;
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN0, Log_Id);
            values.put(COLUMN1, Log_AppID_FK);
            values.put(COLUMN2, Log_IMEI);
            values.put(COLUMN3, Log_Category);
            values.put(COLUMN4, Log_SubCategory);
            values.put(COLUMN5, Log_RegDateTime);

            database.insertOrThrow(TABLE, null, values);
        } catch (Exception e) {
            nRet = false;
        }

        return nRet;
    }

    public void deleteLog(MLog updateLog) {
        long id = updateLog.getLog_Id();
        // Only Log_Id is used; the other fields of the passed object play no part in the match.
        database.delete(TABLE, COLUMN0 + " = " + id, null);
    }

    public void deleteAllLog() {
        // SQLiteDatabase.delete adds no WHERE for an empty clause, so every row is removed; the
        // returned count is dropped.
        database.delete(TABLE, "", null);
    }

    public List<MLog> getAllLogs() {
        List<MLog> updateLogs = new ArrayList<MLog>();

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop runs
        // zero times and an empty list is returned.
        Cursor cursor = database.query(TABLE, allColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MLog updateLog = cursorToLog(cursor);
            updateLogs.add(updateLog);
            cursor.moveToNext();
        }
        cursor.close();
        return updateLogs;
    }

    /**
     * Reads by position, not by name, relying on the allColumns order used in every query here.
     */
    private MLog cursorToLog(Cursor cursor) {
        MLog log = new MLog();
        log.setLog_Id(cursor.getInt(0));
        log.setLog_AppID_FK(cursor.getInt(1));
        log.setLog_IMEI(cursor.getString(2));
        log.setLog_Category(cursor.getString(3));
        log.setLog_SubCategory(cursor.getString(4));
        log.setLog_RegDateTime(cursor.getString(5));
        return log;
    }

    /**
     * Local rows are replaced only once the reply parses, in ProcessJsonData, so a failed request
     * keeps them.
     */
    public boolean Log_syncWithServer(Context context) {
        boolean nRet = true;

        // The method reads no response itself; it returns false only when building or executing
        // the request throws.
        RestClient client = new RestClient(myContext, "Log", ApiUrl, null, 0);

        client.AddParam("AskAnswer_AppID_FK", AppID);
        client.AddHeader("Content-type", "application/json");

        try {
            client.requestMethod = RestClient.RequestMethod.GET;
            client.execute();

        } catch (Exception e) {
            nRet = false;
        }
        return nRet;
    }

    /**
     * Returns true only when Result parses, holds a "Log" array and every element inserts; a null
     * or empty Result returns false before the table is touched.
     */
    public boolean ProcessJsonData(String Result) {
        try {
            boolean nRet = true;
            if (Result != null && Result != "") {
                JSONObject jObject = new JSONObject(Result);
                // The table is cleared only after the "Log" array is found, so a reply without it
                // keeps the old rows; a missing key in a later element throws after the clear,
                // leaving only the rows inserted so far.
                JSONArray Logs = jObject.getJSONArray("Log");
                /*Clear old Data*/
                deleteAllLog();

                for (int i = 0; i < Logs.length(); i++) {
                    JSONObject c = Logs.getJSONObject(i);

                    // The server key is "Log_ID", spelled differently from the local column
                    // Log_Id.
                    int log_id = c.getInt("Log_ID");
                    int log_appid_fk = c.getInt("Log_AppID_FK");
                    String log_imei = c.getString("Log_IMEI");
                    String log_category = c.getString("Log_Category");
                    String log_subcategory = c.getString("Log_SubCategory");
                    String log_regdatetime = c.getString("Log_RegDateTime");
                    boolean nValue = insertLog(log_id, log_appid_fk, log_imei, log_category, log_subcategory, log_regdatetime);
                    // A failed insert marks the overall result false, but the loop goes on with
                    // the next element.
                    if (nValue == false) {
                        nRet = false;
                    }
                }
                return nRet;
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; it is printed and falls through to return false,
            // while other exceptions reach the caller.
            e.printStackTrace();
        }
        return false;
    }

    // Posts a sync log entry to the server
    public void AddSyncLog(String SubCategory) {
        String DeviceId = MyGlobalProperties.getInstance().GetDeviceIMEI(myContext);
        RestClient client = new RestClient(myContext, "Log-Add", ApiUrl, null, 0);
        client.AddParam("Log_AppID_FK", AppID);
        client.AddParam("Log_RegDateTime", "-");
        client.AddParam("Log_Category", "Sync");
        client.AddParam("Log_SubCategory", SubCategory);
        // An empty IMEI is sent as "-", the same placeholder used for Log_RegDateTime above.
        DeviceId = DeviceId.length() == 0 ? "-" : DeviceId;
        client.AddParam("Log_IMEI", DeviceId);
        client.AddHeader("Content-type", "application/json");
        try {
            client.requestMethod = RestClient.RequestMethod.POST;
            client.execute();
        } catch (Exception e) {
            // Failures are only printed; the caller gets no result and cannot tell whether the
            // post went through.
            e.printStackTrace();
        }
    }
}
