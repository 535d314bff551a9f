/*
 * Runs in the background to turn the bitmap held in MyGlobalProperties into Base64 upload content
 * while the shared wait dialog is shown. The bitmap is written to askanswer_attach.jpg in the
 * resource folder. Under the FileUpload_MaxSize limit the file is read back whole; otherwise it
 * goes through ReduceImageSize with that limit. The text is stored in UploadFile_ContentBase64 and
 * returned, and onPostExecute either shows a failure toast or calls SendAskToServer on the sending
 * activity.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AsyncImageSizeReducer extends AsyncTask<String, String, String> {

	public String Result = "";
	private Context myContext;
	private Activity SenderActivity = null;
	private int ParentID=0;
	A2ZToast a2zToast=null;
	
	/**
	 * Sender is cast to AskAnswerPage in onPostExecute, so any other activity type fails there
	 * with a ClassCastException.
	 */
	public AsyncImageSizeReducer(Context ctx,Activity Sender) {
		myContext = ctx;
		SenderActivity = Sender;

		Log.e("Peyman2", "AsyncDialog");
		
	}

	@Override
	protected void onPreExecute() {
		// The dialog shown here is dismissed in onPostExecute whether the work succeeded or not.
		MyGlobalProperties.getInstance().waitDialog.show();
		super.onPreExecute();
	}

	protected String doInBackground(String... urls) {
		try {
			Log.e("Peyman2", "AsyncDialog Execute");
			FileOutputStream bmpFile = null;
			// The Html folder may not exist yet on a device that has not synced.
			new File(MyGlobalProperties.getInstance().getResourcePathName(myContext)).mkdirs();
			try {
				bmpFile = new FileOutputStream(MyGlobalProperties.getInstance().getResourcePath(myContext) +  
        				File.separator  +  
        				"askanswer_attach.jpg");

		
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			try {
				// The quality argument of 100 is ignored for PNG, which Android compresses
				// losslessly.
				MyGlobalProperties.getInstance().myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bmpFile);
			} finally {
				try {
					bmpFile.close();
					bmpFile.flush();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			Log.e("Peyman3", "2.1");
			// Reduce file size
        	File f = new File(
        			MyGlobalProperties.getInstance().getResourcePath(myContext)                  
        			+ File.separator + "askanswer_attach.jpg");
			Log.e("Peyman3", "2.2");
		    // The limit is read from a string resource, so a value that is not a whole number
		    // throws NumberFormatException, and the outer catch turns that into a null result.
		    int MaxFileSize = Integer.parseInt(myContext.getResources().getString(R.string.FileUpload_MaxSize));    

		    	// Example with a limit of 500000: a 300000-byte file is encoded as it is, while a
		    	// missing file or one of 500000 bytes or more goes to ReduceImageSize.
		    	if ((f.exists()) && f.length() < MaxFileSize) {
		    		// The buffer is sized from the file length and filled by one read call.
		    		byte[] data = new byte[(int) f.length()];
		    		try {
		    			FileInputStream in = new FileInputStream(f);
		    			in.read(data);
		    			in.close();
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
					// Base64.DEFAULT inserts line breaks every 76 characters.
					MyGlobalProperties.getInstance().UploadFile_ContentBase64 = Base64.encodeToString(data, Base64.DEFAULT);
    		}
	    	else {				    		
			    MyGlobalProperties.getInstance().UploadFile_ContentBase64 = 
			    		Base64.encodeToString
			    		(
			    			MyGlobalProperties.getInstance().
			    				ReduceImageSize(MyGlobalProperties.getInstance().getResourcePath(myContext) + 
							    			File.separator  +  
							    			"askanswer_attach.jpg"
							    			,MaxFileSize),Base64.DEFAULT);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			// On any failure nothing is returned, so an earlier upload's content is not sent.
			return null;
		}
		Log.e("Peyman3","Before return doInBack");
		// The returned value and the shared field hold the same text, so the upload step can read
		// either.
		return MyGlobalProperties.getInstance().UploadFile_ContentBase64;

	}
	
	@Override
	protected void onPostExecute(String result) {
		MyGlobalProperties.getInstance().waitDialog.dismiss();
		
		// A null result only comes from an exception in doInBackground.
		if (result == null)
			new A2ZToast(myContext).ShowNOK(myContext.getResources().getString(R.string.AskAnswer_Fail));
		else
		((AskAnswerPage)SenderActivity).SendAskToServer();
		
		super.onPostExecute(result);
	}
}
