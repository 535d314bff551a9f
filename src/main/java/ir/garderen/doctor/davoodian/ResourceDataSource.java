/*
 * Downloads the app's resource files from a REST API and stores them on the device one at a time.
 * Resource_syncWithServer shows a shared progress dialog and requests the list of resource IDs.
 * ProcessJsonDataPhase1 turns that list into shared progress state and requests the first
 * resource. ProcessJsonDataPhase2 takes one resource's JSON, saves it as a file, advances the
 * index and requests the next resource while any remain. The count, index, list and dialog all
 * live in the MyGlobalProperties singleton, so the three steps must run in that order.
 */
package ir.garderen.doctor.davoodian;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jcifs.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceDataSource {

	private Context myContext;
	private String AppID = "";
	private String ApiUrl = "";
	
	public ResourceDataSource(Context context) {
	  myContext = context;
	  // Both the API address and the app ID are read from string resources once, here, and reused
	  // for every request.
	  ApiUrl = myContext.getResources().getString(R.string.Resource_ApiUrl);
	  AppID = myContext.getResources().getString(R.string.App_ID);

	}
	
	public void open() {
		
	}

	public void close() {
	}
	public class ResourceforUpdate {
		int ResourceID;
		
	}

	
	/**
	 * Returns false only when execute throws; true just means the request was issued. The context
	 * parameter only supplies the font, while the dialog itself is built on myContext.
	 */
	public boolean Resource_syncWithServer(Context context) throws IOException {

		boolean result = true;
		// A dialog already stored globally is reused rather than created again. It is kept
		// globally because the later phases dismiss it or update its counter text.
		if(MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog == null){
		Dialog dialog = new Dialog(myContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.a2zprogdlg_resource);
			TextView txtvwProgDlg = (TextView) dialog.findViewById(R.id.txtvwProgDlg);
			Typeface face = MyGlobalProperties.getInstance().GetTraficFont(context);
			txtvwProgDlg.setTypeface(face);
			txtvwProgDlg.setText(myContext.getResources().getString(R.string.LoadingText));
			txtvwProgDlg.setTextSize(12);
			
			MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog  = dialog;
			dialog.show(); 
		}

		// Asks for every resource ID belonging to this app, filtered by AppID.
		RestClient client = new RestClient(myContext, "Resource-GetAllID", ApiUrl,  null,  0);
    	client.AddParam("Resource_AppID_FK", AppID);
    	client.AddHeader("Content-type", "application/json");

        try {
			client.requestMethod = RestClient.RequestMethod.GET;
			client.execute();
    	} catch (Exception e) {
    		e.printStackTrace();
    		result =false;
    	}

       	return result;
    	
	}
	
	
	
	
	/**
	 * Expects a JSON array of objects, each with Resource_ID and Resource_Name; a missing key or
	 * malformed JSON makes it return false. For an array of 3 entries, count becomes 3, index 0,
	 * and the first entry's ID is requested.
	 */
	public boolean ProcessJsonDataPhase1(String JsonData) {

		boolean result = true;
		if (JsonData != null && !JsonData.isEmpty()) {
			try {
				JSONArray result_View = new JSONArray(JsonData);

				MyGlobalProperties.getInstance().Resource_Count =  result_View.length();
				MyGlobalProperties.getInstance().Resource_Index = 0;
				
				Log.e("Tester1", String.valueOf(MyGlobalProperties.getInstance().Resource_Count));
				// Clearing first stops a repeated sync from appending to an older list, where
				// index 0 would still point at a stale entry.
				MyGlobalProperties.getInstance().ResourceListForUpdate.clear();
				for (int i = 0; i < result_View.length(); i++) {
					JSONObject c = result_View.getJSONObject(i);
					
					int Resource_ID = c.getInt("Resource_ID");
					String Resource_Name = c.getString("Resource_Name");
					
					// Only the ID is needed to fetch a resource later, so the other constructor
					// arguments are left empty.
					Resource ResourceTmp = new Resource(Resource_ID, 0, "", "", null);
						
					MyGlobalProperties.getInstance().ResourceListForUpdate.add(ResourceTmp);
				}
				
				Log.e("Tester1", "ffff");
				// With no resources to fetch, the resources are in sync already.
				if (MyGlobalProperties.getInstance().Resource_Count == 0) {
					MyGlobalProperties.getInstance().Sync_Resources = true;
					if (MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog != null)
						MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog.dismiss();
					return result;
				}
				// Request the first resource; ProcessJsonDataPhase2 requests the following ones
				Resource res = MyGlobalProperties.getInstance().ResourceListForUpdate.get(MyGlobalProperties.getInstance().Resource_Index);
				
				RestClient client = new RestClient(myContext, "Resource",ApiUrl, null, 0);
				client.AddParam("Resource_ID", String.valueOf(res.getResource_id()));
				client.AddParam("fake","0");
				client.AddHeader("Content-type", "application/json");

				try {
					client.requestMethod = RestClient.RequestMethod.GET;
					client.execute();
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}


			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			Log.e("Tester", "Couldn't get any data from the url");
			result = false;
		}

		return result;
	}

	/**
	 * Expects one JSON object with Resource_Name and Base64 text in Resource_Content. Any JSON,
	 * decode or write failure returns false and leaves the index unchanged.
	 */
	public boolean ProcessJsonDataPhase2(String JsonData) {

		boolean result = true;
		if (JsonData != null && !JsonData.isEmpty()) {
			try {
				JSONObject c = new JSONObject(JsonData);

				String Resource_Name = c.getString("Resource_Name");
				byte[] Resource_Content = null;
				String Resource_ContentTmp = c.getString("Resource_Content");

				try{
					// A decode failure ends this reply as a failure, before any file is touched.
					Resource_Content = Base64.decode(Resource_ContentTmp);
				}catch(Exception Ex){
					Log.e("Tester1", "Base 64 Decode Name=" + Resource_Name);
					throw new IOException(Ex);
				}


				CreateResourceFileInStorage(Resource_Name,Resource_Content);
				
				// The index moves only after a successful write, so a failed reply leaves it on
				// the same resource.
				MyGlobalProperties.getInstance().Resource_Index++;
				
				// With count 3, saving the first resource gives index 1, so the second is
				// requested; saving the third gives index 3, and no further request is made.
				if(MyGlobalProperties.getInstance().Resource_Index < MyGlobalProperties.getInstance().Resource_Count) {

			        TextView txtvwOneOfOne = (TextView) MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog.findViewById(R.id.txtvwOneOfOne);
			        // The label shows the 1-based position of the resource about to be requested;
			        // index 1 with count 3 gives "2 از 3".
			        String txtOf = String.valueOf(MyGlobalProperties.getInstance().Resource_Index+1) + " از " + String.valueOf(MyGlobalProperties.getInstance().Resource_Count);
			        txtvwOneOfOne.setText(txtOf);


					Resource res = MyGlobalProperties.getInstance().ResourceListForUpdate.get(MyGlobalProperties.getInstance().Resource_Index);
					
					RestClient client = new RestClient(myContext, "Resource", ApiUrl, null,
							0);
					client.AddParam("Resource_ID", String.valueOf(res.getResource_id()));
					client.AddParam("fake","0");
					client.AddHeader("Content-type", "application/json");

					try {
						client.requestMethod = RestClient.RequestMethod.GET;
						client.execute();
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			Log.e("Tester", "Couldn't get any data from the url");
			result = false;
		}

		return result;
	}

	
	/**
	 * Uses the private internal "Html" directory when external storage is not mounted, otherwise
	 * an "Html" folder under the package-named folder on external storage. An existing file of the
	 * same name is deleted and recreated, so its content is replaced.
	 */
	public void CreateResourceFileInStorage(String FileName, byte[] Resource_Content) throws IOException{
	 try{
		if (!Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
			  
		  	//generate the Html directory on internal storage 
	        File newDir = myContext.getDir("Html",Context.MODE_PRIVATE);
	        
	        //create a folder if it doesn't exists
	        if (!newDir.exists()) {
	            newDir.mkdirs();
	        }
	        // The name comes from the server, so it is checked to stay inside the directory before
	        // anything is deleted or written.
	        File resourceFile = resolveResourceFile(newDir, FileName);
			if (resourceFile.exists()) {
				resourceFile.delete();
			}

			resourceFile.createNewFile();

			FileOutputStream f = new FileOutputStream(resourceFile);
			// The finally block closes the stream even when write throws.
			try {
				f.write(Resource_Content);
			} finally {
				f.close();
			}
	      
		}else{
	
		  	//generate the Html directory on external storage 
	        String newPath = Environment.getExternalStorageDirectory()+File.separator + myContext.getString(R.string.PackageName)+File.separator + "Html";
	        // The path is built as external storage root, then the PackageName string, then Html.
	        File newDir = new File(newPath);
	        
	        //create a folder if it doesn't exists
	        if (!newDir.exists()) {
	            newDir.mkdirs();
	        }
	        // Create a file for saving the resource
	        File resourceFile = resolveResourceFile(newDir, FileName);
			if (resourceFile.exists()) {
				resourceFile.delete();
			}
			resourceFile.createNewFile();

			FileOutputStream f = new FileOutputStream(resourceFile);
			try {
				f.write(Resource_Content);
			} finally {
				f.close();
			}
		}
	 }catch(Exception ex){
		 // Every failure, including a rejected name, reaches the caller as an IOException.
		 ex.printStackTrace();
		 throw new IOException(ex);
	 }
	}

	/**
	 * Compares canonical paths so that ".." segments and links are resolved before the check. The
	 * trailing separator stops a sibling match: with dir /x/Html, the name "../HtmlX/a" resolves
	 * to /x/HtmlX/a, which starts with "/x/Html" but not "/x/Html/". A name such as "." resolves
	 * to the directory itself, which also fails the check.
	 */
	private File resolveResourceFile(File dir, String name) throws IOException {
		File file = new File(dir, name);
		String basePath = dir.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid resource name: " + name);
		}
		return file;
	}
	
	
	
	

}
