/*
 * Keeps the Pages table in step with a REST endpoint and stores each page's HTML body as a file
 * rather than in the database. ProcessJsonData parses the JSON array reply, clears the table and
 * rewrites every img src in each page to a local resource path. It then writes the HTML through
 * CreateHtmlFileInStorage and inserts the row with empty content. The storage location depends on
 * whether external storage is mounted: external files get an .html suffix, internal ones do not,
 * and getPagePath checks both layouts. getPageContent reads a file back as one string.
 */
package ir.garderen.doctor.davoodian;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PageDataSource {

    private A2ZdatabaseHelper dbHelper;
    private Context myContext;
    private SQLiteDatabase database;
    private String AppID = "";
    private String ApiUrl = "";
    public static final String TABLE = "Pages";
    public static final String COLUMN0 = "_ID";
    public static final String COLUMN1 = "Page_Name";
    public static final String COLUMN2 = "Page_Content";
    public static final String COLUMN3 = "Page_AppID_FK";
    public static final String COLUMN4 = "Page_MainMenuIndex";
    public static final String COLUMN5 = "Page_MainMenuTitle";
    /**
     * Page_Content is fetched by this projection, but cursorToPage does not copy it.
     */
    private String[] allColumns = { COLUMN0, COLUMN1, COLUMN2 ,COLUMN3,COLUMN4,COLUMN5};

    public PageDataSource(Context context) {
        dbHelper = new A2ZdatabaseHelper(context);
        dbHelper.initializeDataBase();
        database = dbHelper.getWritableDatabase();
        myContext = context;
        ApiUrl = context.getResources().getString(R.string.Page_ApiUrl);
        AppID = context.getResources().getString(R.string.App_ID);
    }

    public void open() {
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Col0 becomes _ID, and ProcessJsonData passes the server's Page_ID here, so that value is the
     * local key. Any exception from the insert, such as a constraint failure, yields false instead
     * of propagating.
     */
    public boolean insertPage( int Col0,  String Col1,  String Col2 , int Col3 , int Col4, String Col5) {
        boolean Res = true;
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN0, Col0);
            values.put(COLUMN1, Col1);
            values.put(COLUMN2, Col2);
            values.put(COLUMN3, Col3);
            values.put(COLUMN4, Col4);
            values.put(COLUMN5, Col5);
            database.insertOrThrow(TABLE, null, values);
        } catch (Exception Ex) {
            Res = false;
        }
        return Res;
    }

    public void deleteAllPage() {
        // An empty where clause means no filter, so all rows are deleted.
        database.delete(TABLE, "", null);
    }

    /**
     * Returns the first row whose Page_MainMenuIndex equals the argument, or null when none
     * matches. If several rows share an index, SQLite decides which one comes first.
     */
    public Page getPageByIndex(int Page_MainMenuIndex) {
        Page page = null;
        Cursor cursor = database.query(TABLE,
                allColumns,COLUMN4+"="+ String.valueOf(Page_MainMenuIndex), null, null, null, null);
        if (cursor.getCount() >0 ) {
            cursor.moveToFirst();
            page = cursorToPage(cursor);
        }
        // make sure to close the cursor
        cursor.close();
        return page;
    }

    /**
     * Copies the id, name, menu index and menu title. The app id and content stay at their
     * defaults of 0 and null.
     */
    private Page cursorToPage(Cursor cursor) {
        Page page = new Page();
        Log.e("AppLog1","cursor1");
        page.setPage_id(cursor.getInt(cursor.getColumnIndex(COLUMN0)));
        page.setPage_name(cursor.getString(cursor.getColumnIndex(COLUMN1)));
        page.setPage_mainmenuindex(cursor.getInt(cursor.getColumnIndex(COLUMN4)));
        page.setPage_mainmenutitle(cursor.getString(cursor.getColumnIndex(COLUMN5)));
        Log.e("AppLog1","cursor2");
        return page;
    }

    /**
     * Sends a GET filtered by the app id. A true result means only that execute() raised nothing.
     */
    public boolean Page_syncWithServer(Context context) throws IOException {
        boolean Res = true;
        RestClient client = new RestClient(myContext,"Page", ApiUrl,  null, 0);
        client.AddParam("Page_AppID_FK", AppID);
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
        // A null reply fails without touching the table.
        if (response != null && response != "") {
            try {
                JSONArray pages = new JSONArray(response);
                // The table is emptied only after the reply parses as a JSON array. After that, a
                // missing key stops the loop and keeps the rows added so far.
                deleteAllPage();
                for (int i = 0; i < pages.length(); i++) {
                    JSONObject c = pages.getJSONObject(i);
                    int page_id = c.getInt("Page_ID");
                    String page_name = c.getString("Page_Name");
                    int page_AppID_FK = c.getInt("Page_AppID_FK");
                    String page_content = c.getString("Page_Content");
                    int page_MainMenuIndex = c.getInt("Page_MainMenuIndex");
                    String page_MainMenuTitle = c.getString("Page_MainMenuTitle");
                    Log.e("AppLog2","Page ProcessJsonData");
                    Document document =  Jsoup.parse(page_content);
                    // point every image at the locally stored copy next to the page
                    Elements imglist = document.getElementsByTag("img");
                    // Each src keeps only its last path segment, joined to the resource path name.
                    // For example, images/logo.png becomes <resource path name>/logo.png, and a
                    // src with no slash keeps its whole value.
                    for (int j=0 ; j < imglist.size() ; j++){
                        String s =   imglist.get(j).attr("src");
                        String[] slist = null;
                        String lastSrc = "";
                        if(s != null && s != "")
                            slist = s.split("/");
                        if(slist != null && slist.length > 0) {
                            lastSrc = slist[slist.length - 1];
                        }
                        if(s != null) {
                            imglist.get(j).attr("src", MyGlobalProperties.getInstance().getResourcePathName(myContext) + "/" + lastSrc);
                        }
                    }
                    // An IOException here skips the row's insert and the rest, and Res turns false.
                    CreateHtmlFileInStorage(page_name,document.html());
                    // The row is stored with empty content because the rewritten HTML now lives in
                    // the file named after the page.
                    if (insertPage( page_id, page_name, "", page_AppID_FK, page_MainMenuIndex, page_MainMenuTitle) == false) {
                        Log.e("AppLog","Error 3=");
                        Res = false;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Res = false;
            } catch (IOException e) {
                e.printStackTrace();
                Res = false;
            }
        }else {
            Log.e("AppLog","Couldn't get any data from the url");
            Res = false;
        }
        return Res;
    }


    /**
     * Writes PageContent as bytes in the platform default charset, replacing any existing file.
     * Every failure, including a name that resolves outside the Html folder, reaches the caller as
     * an IOException.
     */
    public void CreateHtmlFileInStorage(String FileName , String PageContent) throws IOException {
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Without mounted external storage, the file goes to the internal Html folder
                // under /data/data/ and the PackageName resource. It is saved under the bare page
                // name, with no extension.
                File dir = new File("/data/data/" + myContext.getString(R.string.PackageName) + File.separator + "Html");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File outFile = new File(dir, FileName);
                if (!isInsideFolder(dir, outFile)) {
                    throw new IOException("File name is outside the Html folder: " + FileName);
                }
                if (outFile.exists()) {
                    outFile.delete();
                }
                outFile.createNewFile();
                FileOutputStream oStream = new FileOutputStream(outFile);
                try {
                    oStream.write(PageContent.getBytes());
                } finally {
                    oStream.close();
                }
            }
            else {
                // With external storage mounted, the file is <external
                // root>/<package>/Html/<name>.html, and getPagePath looks for the same suffix.
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + myContext.getString(R.string.PackageName) + File.separator + "Html");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.e("AppLog","File=" + dir + File.separator + FileName + ".html");
                File outFile = new File(dir + File.separator + FileName + ".html");
                if (!isInsideFolder(dir, outFile)) {
                    throw new IOException("File name is outside the Html folder: " + FileName);
                }
                if (outFile.exists()) {
                    outFile.delete();
                }
                outFile.createNewFile();
                Log.e("AppLog","before OutputStream");
                FileOutputStream oStream = new FileOutputStream(outFile);
                try {
                    oStream.write(PageContent.getBytes());
                    oStream.flush();
                } finally {
                    oStream.close();
                }
            }
        }catch (Exception Ex){
            Log.e("AppLog","Error in CreateHtmlFileInStorage");
            Ex.printStackTrace();
            throw new IOException(Ex);
        }
    }


    /**
     * Compares canonical paths, which resolve .. and symbolic links. The trailing separator stops
     * a sibling folder such as Html2 from matching Html. For example, a name of ../x resolves to
     * <package>/x, which lacks the <package>/Html/ prefix, so the write is refused.
     */
    private static boolean isInsideFolder(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns the folder holding the page file, or an empty string if neither folder has it. The
     * internal folder is checked second, so it wins when both hold the page.
     */
    public String getPagePath(String Page_Name) {
        String Res ="";
        try {
            String specificFolderNameToSave = Environment.getExternalStorageDirectory() + File.separator + myContext.getString(R.string.PackageName) + File.separator + "Html";
            File dir = new File(specificFolderNameToSave);
            File outFile = new File(dir + File.separator + Page_Name + ".html");
            if (outFile.exists()) {
                Res = specificFolderNameToSave;
            }
        }catch (Exception Ex){
        }

        try {
            String specificFolderNameToSave = "/data/data/" + myContext.getString(R.string.PackageName) + File.separator + "Html";
            File dir = new File(specificFolderNameToSave);
            File outFile = new File(dir, Page_Name);
            if (outFile.exists()) {
                Res = dir.getAbsolutePath();
            }
        }catch (Exception Ex){
        }
        return Res;
    }

    /**
     * Reads the file line by line and appends the lines with no separator, so line breaks are
     * dropped. On a read error, the text gathered so far is returned, which may be empty.
     */
    public String getPageContent(String PageFullPathName) {
        StringBuffer datax = new StringBuffer("");
        try {
            FileInputStream fIn = new FileInputStream(PageFullPathName);
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader buffreader = new BufferedReader(isr);
            String readString = buffreader.readLine ();
            while (readString != null) {
                datax.append(readString);
                readString = buffreader.readLine();
            }
            isr.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return datax.toString();
    }


}
