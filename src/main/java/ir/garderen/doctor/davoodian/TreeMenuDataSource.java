/*
 * Keeps a local SQLite copy of a menu tree, plus the HTML pages and images that the menu nodes
 * point to. ProcessJsonData takes a JSON array of nodes that share one parent. It clears that
 * parent's stored children, then inserts each node and writes its page and its Base64 image to a
 * Html folder on external storage when it is mounted, or under the app's data path otherwise.
 * ProcessJsonDataForResources writes standalone Base64 resources to the same folder. On the read
 * side, getAllByParentID returns children sorted by index in level. The Select* helpers turn that
 * list into arrays that line up by position.
 */
package ir.garderen.doctor.davoodian;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jcifs.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TreeMenuDataSource {
	private SQLiteDatabase database;
	private A2ZdatabaseHelper dbHelper;
	public static final String TABLE = "TreeMenu";

	/**
	 * _ID holds the node id from the JSON (TMenu_ID), not a locally generated key.
	 */
	public static final String COLUMN0 = "_ID";
	public static final String COLUMN1 = "TMenu_Title";
	public static final String COLUMN2 = "TMenu_ParentID_FK";
	public static final String COLUMN3 = "TMenu_Level";
	public static final String COLUMN4 = "TMenu_PageType";
	public static final String COLUMN5 = "TMenu_AppID_FK";
	public static final String COLUMN6 = "TMenu_IndexInLevel";
	public static final String COLUMN7 = "TMenu_PageName";
	public static final String COLUMN8 = "TMenu_ImageName";

	/**
	 * Order here does not matter for reading, because cursorToTreeMenu looks up each column by
	 * name.
	 */
	private String[] allColumns = { COLUMN0, COLUMN1, COLUMN2, COLUMN3,
			COLUMN4, COLUMN5, COLUMN6, COLUMN7, COLUMN8 };

	private String AppID = "";
	private String ApiUrl = "";
	private Context myContext;

	/**
	 * The database is opened writable here and stays open until close(). open() does nothing, so
	 * an instance can be used as soon as it is constructed.
	 */
	public TreeMenuDataSource(Context context) {
		dbHelper = new A2ZdatabaseHelper(context);
		dbHelper.initializeDataBase();
		database = dbHelper.getWritableDatabase();
		myContext = context;

		ApiUrl = context.getResources().getString(R.string.TreeMenu_ApiUrl);
		AppID = context.getResources().getString(R.string.App_ID);
	}// end
		// TreeMenuDataSource

	public void open() {

	}// end open

	public void close() {
		dbHelper.close();
	}// end close

	/**
	 * insertOrThrow fails on any SQLite error, such as a constraint conflict. The catch turns that
	 * into false instead of an exception, and no row is written.
	 */
	public boolean insertTreeMenu(int Col0, String Col1, int Col2, int Col3,
			String Col4, int Col5, int Col6, String Col7, String Col8) {
		boolean Res = true;
		ContentValues values;
		try {
			values = new ContentValues();
			values.put(COLUMN0, Col0);
			values.put(COLUMN1, Col1);
			values.put(COLUMN2, Col2);
			values.put(COLUMN3, Col3);
			values.put(COLUMN4, Col4);
			values.put(COLUMN5, Col5);
			values.put(COLUMN6, Col6);
			values.put(COLUMN7, Col7);
			values.put(COLUMN8, Col8);
			database.insertOrThrow(TABLE, null, values);
		} catch (Exception ex) {
			Res = false;
		}
		return Res;
	}// end insertTreeMenu

	/**
	 * Removes only the direct children of ParentID. Their own descendants stay in the table.
	 */
	public void deleteByParentID(int ParentID) {
		database.delete(TABLE, COLUMN2 + " = " + ParentID,
				null);
	}// end deleteByParentID

	public void deleteAllTreeView() {
		// With an empty where clause, SQLiteDatabase.delete adds no WHERE, so every row is
		// removed.
		database.delete(TABLE, "", null);
	}// end deleteAllTreeView

	/**
	 * Rows are sorted by TMenu_IndexInLevel in ascending order. With no matching rows, moveToFirst
	 * leaves the cursor after the last row, the loop never runs, and the list comes back empty.
	 */
	public List<TreeMenu> getAllByParentID(int TMenu_ParentID_FK) {
		List<TreeMenu> treeMenus = new ArrayList<TreeMenu>();
		Cursor cursor = database.query(TABLE, allColumns, COLUMN2+"="
				+ TMenu_ParentID_FK, null, null, null, COLUMN6);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TreeMenu treeMenu = cursorToTreeMenu(cursor);
			treeMenus.add(treeMenu);
			cursor.moveToNext();
		}

		// make sure to close the cursor
		cursor.close();
		return treeMenus;
	}// end getAllByParentID

	public TreeMenu getTreeMenuByID(int TMenu_ID) {
		TreeMenu treeMenu = new TreeMenu();
		Cursor cursor = database.query(TABLE, allColumns, COLUMN0+"="
				+ TMenu_ID, null, null, null, null);
		// Returns null when no row has this id, so callers must check for null before using the
		// result.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			treeMenu = cursorToTreeMenu(cursor);
		} else {
			treeMenu = null;
		}
		cursor.close();
		return treeMenu;
	}// end getTreeMenuByID

	private TreeMenu cursorToTreeMenu(Cursor cursor) {
		TreeMenu treeMenu = new TreeMenu();

		// Null columns become defaults: 0 for numbers, "" for text, and -1 for the parent id.
		// Every String field is therefore non-null, which the TreeMenu getters need.
		treeMenu.setTMenu_id(cursor.isNull(cursor.getColumnIndex(COLUMN0)) ? 0
				: cursor.getInt(cursor.getColumnIndex(COLUMN0)));

		treeMenu.setTMenu_title(cursor.isNull(cursor.getColumnIndex(COLUMN1)) ? ""
				: cursor.getString(cursor.getColumnIndex(COLUMN1)));

		treeMenu.setTMenu_parentid_fk(cursor.isNull(cursor
				.getColumnIndex(COLUMN2)) ? -1 : cursor.getInt(cursor
				.getColumnIndex(COLUMN2)));

		treeMenu.setTMenu_level(cursor.isNull(cursor.getColumnIndex(COLUMN3)) ? 0
				: cursor.getInt(cursor.getColumnIndex(COLUMN3)));

		treeMenu.setTMenu_pagetype(cursor.isNull(cursor.getColumnIndex(COLUMN4)) ? ""
				: cursor.getString(cursor.getColumnIndex(COLUMN4)));

		treeMenu.setTMenu_appid_fk(cursor.isNull(cursor.getColumnIndex(COLUMN5)) ? 0
				: cursor.getInt(cursor.getColumnIndex(COLUMN5)));

		treeMenu.setTMenu_indexinlevel(cursor.isNull(cursor
				.getColumnIndex(COLUMN6)) ? 0 : cursor.getInt(cursor
				.getColumnIndex(COLUMN6)));

		treeMenu.setTMenu_pagename(cursor.isNull(cursor.getColumnIndex(COLUMN7)) ? ""
				: cursor.getString(cursor.getColumnIndex(COLUMN7)));

		treeMenu.setTMenu_imagename(cursor.isNull(cursor.getColumnIndex(COLUMN8)) ? ""
				: cursor.getString(cursor.getColumnIndex(COLUMN8)));

		return treeMenu;
	}// end cursorToTreeMenu

	/**
	 * Returns false when the response is null or empty, when the JSON cannot be parsed, when an
	 * insert fails, or when a file write fails.
	 */
	public boolean ProcessJsonData(String response) {
		boolean Res = true;

		if (response != null && response != "") {
			JSONArray treeMenus;
			try {
				treeMenus = new JSONArray(response);
				// Only the first element's parent is cleared, on the assumption that the whole
				// array belongs to that one parent. An empty array deletes nothing and returns
				// true.
				if (treeMenus.length() > 0) {
					JSONObject c = treeMenus.getJSONObject(0);
					deleteByParentID(c.getInt("TMenu_ParentID_FK"));
				}
				for (int i = 0; i < treeMenus.length(); i++) {
					JSONObject c = treeMenus.getJSONObject(i);
					int tMenu_id = c.getInt("TMenu_ID");
					String tMenu_title = c.getString("TMenu_Title");
					int tMenu_ParentID_FK = c.getInt("TMenu_ParentID_FK");
					int tMenu_Level = c.getInt("TMenu_Level");
					String tMenu_PageType = c.getString("TMenu_PageType");

					int tMenu_AppID_FK = c.getInt("TMenu_AppID_FK");
					int tMenu_IndexInLevel = c.getInt("TMenu_IndexInLevel");

					String tMenu_PageName = c.getString("TMenu_PageName");
					String tMenu_ImageName = c.getString("TMenu_ImageName");

					// getString throws JSONException when a key is missing. That ends the whole
					// loop with false, and rows inserted before it stay in the table.
					String PageContent = c.getString("TMenu_PageContent");
					
					String ImageContent = c.getString("TMenu_ImageContent");
					
					// point every <img> to the local resource folder
					Document doc = Jsoup.parse(PageContent);
					if (doc != null) {
						Elements imgEle = doc.getElementsByTag("img");
						if (imgEle != null) {
							for (int k = 0; k < imgEle.size(); k++) {
								String imgsrc;
								String[] imgsrclist = null;
								// Every src is reduced to its last path segment and redirected to
								// the local resource folder, so "a/b/pic.png" becomes
								// "<resourcePathName>/pic.png", the folder the files are
								// written to, whether or not it exists yet.
								imgsrc = imgEle.get(k).attr("src");
								if (imgsrc != null && imgsrc != "") {
									imgsrclist = imgsrc.split("/");
								}
								String Lastsrc = "";
								if (imgsrclist != null
										&& imgsrclist.length > 0) {
									Lastsrc = imgsrclist[imgsrclist.length - 1];
								}
								if (imgsrc != null) {
									imgEle.get(k)
											.attr("src",
													MyGlobalProperties
															.getInstance()
															.getResourcePathName(
																	myContext)
															+ "/" + Lastsrc);
								}
							}
						}
						// Jsoup.parse wraps a fragment in html, head and body elements, so the
						// saved page is the full serialized document with the rewritten image
						// paths.
						PageContent = doc.html();
					}

					// If the insert fails, the loop stops and no files are written for that node.
					// If a file write fails, the row stays in the table, the result becomes false,
					// and the loop goes on.
					if (!insertTreeMenu(tMenu_id, tMenu_title,
							tMenu_ParentID_FK, tMenu_Level, tMenu_PageType,
							tMenu_AppID_FK, tMenu_IndexInLevel, tMenu_PageName,
							tMenu_ImageName)) {
						Res = false;
						break;
					} else {
						try {
							// The page file is named after the page name plus ".html". The image
							// file uses the image name exactly as given.
							CreateTextFileInStorage(tMenu_PageName + ".html",
									PageContent);
							CreateResourceFileInStorage(tMenu_ImageName, ImageContent);
						} catch (IOException e) {
							e.printStackTrace();
							Res = false;
						}
					}
				}// end for
			} catch (JSONException e) {
				e.printStackTrace();
				Res = false;
			}

		} else {
			Log.e("Dorna", "Couldn't get any data from the url");
			Res = false;
		}
		return Res;
	}

	/**
	 * Each element needs Resource_Name and Resource_Content (Base64). If one file write fails, the
	 * result becomes false but the remaining resources are still written.
	 */
	public boolean ProcessJsonDataForResources(String response) {
		boolean Res = true;
		Log.e("Dorna1", "ProcessJsonDataForResources");
		if (response != null && response != "") {
			JSONArray resources;
			try {
				Log.e("Dorna1", "response=" + response);
				resources = new JSONArray(response);

				for (int i = 0; i < resources.length(); i++) {
					JSONObject c = resources.getJSONObject(i);
					String ResourceName = c.getString("Resource_Name");

					String ResourceContent = c.getString("Resource_Content");

					Log.e("Dorna1", "Resource_Name=" + ResourceName);
					Log.e("Dorna1", "resourceContent=" + ResourceContent);

					try {
						CreateResourceFileInStorage(ResourceName,
								ResourceContent);
					} catch (IOException e) {
						e.printStackTrace();
						Res = false;
					}
				}// end for
			} catch (JSONException e) {
				e.printStackTrace();
				Res = false;
			}

		} else {
			Log.e("Dorna", "Couldn't get any data from the url");
			Res = false;
		}
		return Res;
	}

	/**
	 * Resolves both paths to canonical form and rejects any name that ends up outside dir. For
	 * example, dir /x/Html with name "../a.png" resolves to /x/a.png, which does not start with
	 * "/x/Html/", so it throws. An empty name resolves to dir itself without the trailing
	 * separator and is rejected the same way.
	 */
	private static File fileInDir(File dir, String name) throws IOException {
		File file = new File(dir, name);
		String base = dir.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new IOException("File name outside of folder: " + name);
		}
		return file;
	}

	/**
	 * Chooses the external Html folder when external storage is mounted, and
	 * /data/data/<package>/Html otherwise. It replaces any existing file and writes the decoded
	 * bytes. Any failure is wrapped in an IOException.
	 */
	public void CreateResourceFileInStorage(String FileName,
			String Base64Content) throws IOException {
		try {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File fileDir = new File("/data/data/"
						+ myContext.getString(R.string.PackageName)
						+ File.separator + "Html");
				// The result of mkdirs is not checked. If the folder cannot be made, createNewFile
				// throws, and the catch below turns that into an IOException.
				if (fileDir.exists() == false) {
					fileDir.mkdirs();
				}

				File fileInInternal = fileInDir(fileDir, FileName);
				if (fileInInternal.exists()) {
					fileInInternal.delete();
				}
				fileInInternal.createNewFile();
				FileOutputStream fos = new FileOutputStream(fileInInternal);
				try {
					// The file is already created at this point, so if decoding throws, an empty
					// file is left behind.
					fos.write(Base64.decode(Base64Content));
				} finally {
					// Closing in finally releases the stream even when the write throws.
					fos.close();
				}

			} else {
				File fileDir = new File(
						Environment.getExternalStorageDirectory()
								+ File.separator
								+ myContext.getString(R.string.PackageName)
								+ File.separator + "Html");
				if (fileDir.exists() == false) {
					fileDir.mkdirs();
				}
				Log.e("Dorna", "File=" + fileDir + File.separator + FileName);
				File fileInSDCard = fileInDir(fileDir, FileName);
				if (fileInSDCard.exists()) {
					fileInSDCard.delete();
				}
				fileInSDCard.createNewFile();
				Log.e("Dorna", "before OutputStream");
				FileOutputStream fos = new FileOutputStream(fileInSDCard);
				try {
					fos.write(Base64.decode(Base64Content));
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Exception ex) {
			Log.e("Dorna", "Error in CreateResourceFileInStorage");
			ex.printStackTrace();
			throw new IOException(ex);
		}
	}// end CreateResourceFileInStorage

	/**
	 * Works like CreateResourceFileInStorage but writes the text as is. getBytes uses the platform
	 * default charset.
	 */
	public void CreateTextFileInStorage(String FileName, String TextContent)
			throws IOException {
		try {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File fileDir = new File("/data/data/"
						+ myContext.getString(R.string.PackageName)
						+ File.separator + "Html");
				if (fileDir.exists() == false) {
					fileDir.mkdirs();
				}

				File fileInInternal = fileInDir(fileDir, FileName);
				if (fileInInternal.exists()) {
					fileInInternal.delete();
				}
				fileInInternal.createNewFile();
				FileOutputStream fos = new FileOutputStream(fileInInternal);
				try {
					fos.write(TextContent.getBytes());
				} finally {
					fos.close();
				}

			} else {
				File fileDir = new File(
						Environment.getExternalStorageDirectory()
								+ File.separator
								+ myContext.getString(R.string.PackageName)
								+ File.separator + "Html");
				if (fileDir.exists() == false) {
					fileDir.mkdirs();
				}
				Log.e("Dorna", "File=" + fileDir + File.separator + FileName);
				File fileInSDCard = fileInDir(fileDir, FileName);
				if (fileInSDCard.exists()) {
					fileInSDCard.delete();
				}
				fileInSDCard.createNewFile();
				Log.e("Dorna", "before OutputStream");
				FileOutputStream fos = new FileOutputStream(fileInSDCard);
				try {
					fos.write(TextContent.getBytes());
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Exception ex) {
			Log.e("Dorna", "Error in CreateTextFileInStorage");
			ex.printStackTrace();
			throw new IOException(ex);
		}
	}// end CreateTextFileInStorage

	/**
	 * Each Select* helper runs its own query through getAllByParentID with the same ordering.
	 * Index i of the title, image and id arrays therefore refers to the same child, as long as the
	 * table does not change between the calls.
	 */
	public String[] SelectAllTitles_ByParentID(int TMenuID) {
		List<TreeMenu> menuList = getAllByParentID(TMenuID);
		ArrayList<String> stringArrayList = new ArrayList<String>();
		for (int i = 0; i < menuList.size(); i++) {
			stringArrayList.add(menuList.get(i).getTMenu_title());
		}

		String[] stringArray = stringArrayList
				.toArray(new String[stringArrayList.size()]);

		return stringArray;
	} // end SelectAllTitles_ByParentID

	public String[] SelectAllImages_ByParentID(int TMenuID) {
		List<TreeMenu> menuList = getAllByParentID(TMenuID);
		ArrayList<String> stringArrayList = new ArrayList<String>();
		for (int i = 0; i < menuList.size(); i++) {
			stringArrayList.add(menuList.get(i).getTMenu_imagename());
		}

		String[] stringArray = stringArrayList
				.toArray(new String[stringArrayList.size()]);

		return stringArray;
	} // end SelectAllImages_ByParentID

	public String[] SelectAllTMenuIDs_ByParentID(int TMenuID) {
		List<TreeMenu> menuList = getAllByParentID(TMenuID);
		ArrayList<String> stringArrayList = new ArrayList<String>();
		for (int i = 0; i < menuList.size(); i++) {
			// Ids are returned as decimal strings, for example 12 becomes "12", so they fit in the
			// same String[] form as the titles and images.
			stringArrayList.add(String.valueOf(menuList.get(i).getTMenu_id()));
		}

		String[] stringArray = stringArrayList
				.toArray(new String[stringArrayList.size()]);

		return stringArray;
	} // end SelectAllTMenuIDs_ByParentID

}// endclass
