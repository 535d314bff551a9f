/*
 * Holds app-wide state and helpers behind one lazily created singleton reached through
 * getInstance, so activities share the same sync flags, upload fields, dialogs and resource list.
 * Helpers find the content directory on external storage or under the app data path, read files
 * and assets into strings, and rewrite img sources in saved HTML to local files. ShowPage reads
 * tree-menu rows through TreeMenuDataSource and either fills a list or starts the activity for a
 * leaf page. Images for upload are shrunk by sampled decoding and then by lowering JPEG quality.
 * Network work is handed to RestClient and the data-source sync methods, and dialogs are styled
 * with fonts loaded from assets.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ls.list.threed.ThreeDListView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MyGlobalProperties {	
	
	/**
	 * The one shared instance, created on the first getInstance call; nothing in this class clears
	 * it afterwards.
	 */
	private static MyGlobalProperties mInstance= null;
	public boolean OnLine=false;
//---------------------------------------------------------------	
	public boolean FirstUseComplete=true;
//---------------------------------------------------------------
	public String UploadFile_ContentBase64 ="";
	/**
	 * This class never changes the upload fields; the block size starts at 10240 bytes.
	 */
	public int UploadFile_PartIndex=0;
	public int UploadFile_BlockSize=10240;
	public String UploadFile_Name="";
//---------------------------------------------------------------	
	public Dialog ResourceUpdateFromWebDialog=null;
	/**
	 * Replaced by initWaitDialog on each call, as imageUploadDialog is by initImageUploadDialog.
	 */
	public Dialog waitDialog = null;
	public Dialog imageUploadDialog = null;
//---------------------------------------------------------------	
	public boolean Sync_Pages=false;
	/**
	 * SynchronizationAllData sets all three flags to false before syncing; nothing in this class
	 * sets them to true.
	 */
	public boolean Sync_AskAnswer=false;
	public boolean Sync_Resources=false;
	public int Resource_Index;
	public int Resource_Count;
	/**
	 * The constructor is protected so that code outside the package and its subclasses gets the
	 * instance through getInstance instead of building its own.
	 */
	protected MyGlobalProperties(){}
	public Bitmap myBitmap=null;
//---------------------------------------------------------------	
	public List<Resource> ResourceListForUpdate = new ArrayList<Resource>();
//---------------------------------------------------------------	
	public boolean IfContentFilesExist(Context myContext){
		// Returns true only when at least one of the two Html directories exists and
		// FirstUseComplete is still true; any exception, such as a missing string resource, leaves
		// the result false.
		boolean Res=false;
		try{
			String htmlDirStr = Environment.getExternalStorageDirectory() +  File.separator + myContext.getString(R.string.PackageName) + File.separator + "Html";
			File Dir=new File(htmlDirStr);
			// The fixed data path is the internal fallback for devices whose external copy is
			// absent.
			File Dir2=new File("/data/data/" +  myContext.getString(R.string.PackageName) + File.separator + "Html");				
			if((Dir.exists() || Dir2.exists()) && FirstUseComplete)
			    Res=true;
		}
		catch(Exception e){
		}
		return Res;
	}
//---------------------------------------------------------------	
	public boolean IfUpdatedFileExists(String FileName,Context myContext){
		// The directory comes from getResourcePathName, so the check follows whichever storage
		// that method picks at call time, not the one that holds the file.
		File f=new File(getResourcePathName(myContext) + File.separator + FileName);
		return f.exists();
	}
//---------------------------------------------------------------	
    public Typeface  GetTraficFont(Context myContext){    	    	
    	// A new Typeface is created from the asset on every call; callers that style several views
    	// call this once per view.
    	return Typeface.createFromAsset(myContext.getAssets(),myContext.getResources().getString(R.string.Traffic_Font));
    }	
//---------------------------------------------------------------	
    public Typeface  GetKoodakFont(Context myContext){    	
    	return Typeface.createFromAsset(myContext.getAssets(),myContext.getResources().getString(R.string.Koodak_Font));
    }	
//---------------------------------------------------------------
	public boolean isOnline(Context myContext) {
	    // getActiveNetworkInfo returns null when there is no active network, which is reported as
	    // offline; a network still connecting counts as online.
	    ConnectivityManager cm =
	        (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
//---------------------------------------------------------------	
	public void SynchronizationAllData(Context myContext){
		// Through the singleton these are this object's own flags, reset before any sync starts.
		getInstance().Sync_AskAnswer=false;
		getInstance().Sync_Pages=false;
		getInstance().Sync_Resources=false;
		A2ZToast a2zToast=new A2ZToast(myContext);				
	    // When offline, a toast is shown and no data source is created or synced.
	    if (!this.isOnline(myContext)){
	    	a2zToast.ShowNOK(myContext.getResources().getString(R.string.No_Internet));	
	    }else{
		    PageDataSource pageDataSource = new PageDataSource(myContext);
		    AskAnswerDataSource askanswerDataSource = new AskAnswerDataSource(myContext);
		    ResourceDataSource resourceDataSource= new ResourceDataSource(myContext);
		    try {
		    	// The order is pages, then resources, then ask-answer; an IOException from an
		    	// earlier call skips the later ones, because all three share one try block.
		    	pageDataSource.Page_syncWithServer(myContext);	
		    	resourceDataSource.Resource_syncWithServer(myContext);
				askanswerDataSource.AskAnswer_syncWithServer(myContext);		    		
			} catch (IOException e) {
				e.printStackTrace();
			}	
	    }
	}
//---------------------------------------------------------------	
    public String GetDeviceIMEI(Context myContext){
    	// getDeviceId requires the READ_PHONE_STATE permission on the calling app.
    	TelephonyManager telephonyManager = ((TelephonyManager)myContext.getSystemService(Context.TELEPHONY_SERVICE ));
    	return  telephonyManager.getDeviceId();
    }
//---------------------------------------------------------------	
    public void AskForSynchronization(final Context myContext){
     	// The font is loaded from a fixed asset path here, while GetTraficFont reads its path from
     	// a string resource.
     	Typeface font_trafic_bold = Typeface.createFromAsset(myContext.getAssets(), "font/traffic_bold.ttf");    
     	AlertDialog.Builder dlg = new AlertDialog.Builder(myContext);
     	LayoutInflater inflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     	View customTitleView = inflater.inflate(R.layout.dialog_custom_title, null, false);
     	TextView txtTitle = (TextView) customTitleView.findViewById(R.id.txtTitle);
     	txtTitle.setTypeface(font_trafic_bold);     	
     	dlg.setCustomTitle(customTitleView);     	     	
     	dlg.setMessage(R.string.Ask_For_Sync);
     	// Yes runs the full sync with the same context; the null listener on No only dismisses the
     	// dialog.
     	dlg.setPositiveButton(myContext.getResources().getString(R.string.Yes),new DialogInterface.OnClickListener() {
     	public void onClick(DialogInterface dialog, int which) {
     		// Runs on Yes.
     		SynchronizationAllData(myContext);
     	 }
     	});
     	dlg.setNegativeButton(myContext.getResources().getString(R.string.No), null);
     	// Styling happens after show() because the message view and the buttons can only be found
     	// once the dialog has been created.
     	AlertDialog dialog = dlg.show();	     
     	TextView txtMessage=(TextView)dialog.findViewById(android.R.id.message);	     
     	txtMessage.setTypeface(font_trafic_bold);	     
     	Button btn1 = (Button) dialog.findViewById(android.R.id.button1);
	    Button btn2 = (Button) dialog.findViewById(android.R.id.button2);
	    Button btn3 = (Button) dialog.findViewById(android.R.id.button3);	    
	    btn1.setTypeface(font_trafic_bold);
	    btn2.setTypeface(font_trafic_bold);
	    btn3.setTypeface(font_trafic_bold);	    
        btn1.setBackgroundResource(R.drawable.dialog_button_style);
        btn2.setBackgroundResource(R.drawable.dialog_button_style);
        btn3.setBackgroundResource(R.drawable.dialog_button_style);
        btn1.setTextColor(Color.DKGRAY);
        btn2.setTextColor(Color.DKGRAY);
        btn3.setTextColor(Color.DKGRAY);
    }	
//---------------------------------------------------------------	
	public static synchronized MyGlobalProperties getInstance(){	
		// synchronized makes the null check and the creation one step, so concurrent first callers
		// end up with the same instance.
		if(mInstance==null){
			mInstance = new MyGlobalProperties();
		}
		return mInstance;
	}
//---------------------------------------------------------------	
	public void initImageUploadDialog(Context myContext) {
        // Replaces any earlier imageUploadDialog without dismissing it; this one shows the
        // image-loading message.
        imageUploadDialog = new Dialog(myContext);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests once content has been added.
        imageUploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageUploadDialog.setContentView(R.layout.a2zprogdlg_resource);
        // getInstance() is this same object when the method is reached through the singleton, so
        // the view is looked up in the dialog just built.
        TextView txtvw=(TextView)getInstance().imageUploadDialog.findViewById(R.id.txtvwProgDlg);
    	txtvw.setText("لطفا صبر کنيد ، در حال بارگذاری تصوير .....");
        txtvw.setTypeface(GetKoodakFont(myContext));
    }		
//---------------------------------------------------------------	
	public void initWaitDialog(Context myContext) {
        // Replaces any earlier waitDialog without dismissing it; this one shows the generic wait
        // message.
        waitDialog = new Dialog(myContext);
        waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitDialog.setContentView(R.layout.a2zprogdlg);
        TextView txtvw=(TextView)getInstance().waitDialog.findViewById(R.id.txtvwProgDlg);
    	txtvw.setText("لطفا صبر کنيد  .....");
        txtvw.setTypeface(GetKoodakFont(myContext));
    }		
//---------------------------------------------------------------	
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    // Copies in 1 KB chunks until read returns -1, then closes both streams, so a caller
	    // cannot reuse either stream afterwards.
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	    in.close();
	    out.flush();
	    out.close();	    
	}	
//---------------------------------------------------------------	
	private void ChangeTagOfHtml(String FilePathName,String SubstituteDir,Context myContext){
     	StringBuffer fileContent = new StringBuffer("");	  	
	  	try 
	  	{	    	  
		    FileInputStream fis = new FileInputStream(FilePathName);
		    byte[] buffer = new byte[1024];// read 1024 bytes from fis every time  
		    int count;
		    while ((count = fis.read(buffer)) != -1) 
		    {
		      // Each chunk is decoded separately with the platform default charset.
		      fileContent.append(new String(buffer, 0, count));
		    }
		    fis.close();
	  	}
		catch (IOException ioe) 
		{
		    ioe.printStackTrace();
		}	  	
		// If reading fails, whatever text was read before the failure is still parsed and written
		// back over the file.
		Document document = Jsoup.parse(fileContent.toString());
		Elements imglist=document.getElementsByTag("img");
		
		for(int j=0; j<imglist.size(); j++){
			String s = imglist.get(j).attr("src");
			String[] slist = null;
			String lastSrc="";
			if(s!=null && s!="")
				slist=s.split("/");
			// A src with no slash splits into one element, so its whole value becomes the file
			// name.
			if(slist!=null && slist.length>0)
				lastSrc=slist[slist.length-1];
			if(s!=null)				
				imglist.get(j).attr("src","file://"+SubstituteDir+"/"+lastSrc);
		}

        FileOutputStream fos;
		try {
			fos = new FileOutputStream(FilePathName);
	        //Start writing to the output stream
	        fos.write((document.html()).getBytes());
	        fos.flush();
	        fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}        		
	}
//---------------------------------------------------------------	
	public String getResourcePathName(Context myContext){
		String Res="";
        String htmlDirStr;
		// The choice depends only on whether external storage is mounted, not on whether the
		// directory exists; getResourcePath checks existence instead.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
 			 try{
	           htmlDirStr = Environment.getExternalStorageDirectory() + File.separator + myContext.getString(R.string.PackageName) + File.separator + "Html";
    	       Res=htmlDirStr;
		    }
		    catch(Exception e){
		    }
		}else{
			try{
				 htmlDirStr ="/data/data/" +  myContext.getString(R.string.PackageName) + File.separator + "Html";
				 File  f=new File(htmlDirStr);
				 Res=f.getAbsolutePath();
			}
		    catch(Exception e){
			}	
		}
		return Res;
	}    
//---------------------------------------------------------------	
	public String getResourcePath(Context myContext){
		String Res="";
        String htmlDirStr;
		try{
           // Each location is kept only if the directory exists. The internal path is tested
           // second, so when both exist it is returned; when neither exists the result stays
           // empty.
           htmlDirStr = Environment.getExternalStorageDirectory() + File.separator + myContext.getString(R.string.PackageName) + File.separator + "Html";
	       File Dir=new File(htmlDirStr);
	       if(Dir.exists())
	           Res=htmlDirStr;
	   }catch(Exception e){
	   }
	   try{
		   htmlDirStr = "/data/data/" +  myContext.getString(R.string.PackageName) + File.separator + "Html";
	       File Dir=new File(htmlDirStr);
	       if(Dir.exists())
	           Res=Dir.getAbsolutePath();
	   }catch(Exception e){
	   }	   
	   return Res;
	}
//---------------------------------------------------------------	
	public boolean getTreeMenuByParentIDFromWeb(int ParentID,Context myContext,Activity Sender){
		boolean Res=true;
		// A true result only means execute() returned without throwing; this method never reads a
		// response. The client is given the "TreeMenu" tag, the Sender activity and ParentID.
		String ApiUrl=myContext.getResources().getString(R.string.TreeMenu_ApiUrl);
		RestClient client= new RestClient(myContext,"TreeMenu",ApiUrl,Sender,ParentID);			
		String AppID=myContext.getResources().getString(R.string.App_ID);
		client.AddParam("TMenu_AppID_FK",AppID);
		client.AddParam("TMenu_ParentID_FK", String.valueOf(ParentID));
		client.AddParam("fake1","1");
		client.AddParam("fake2","2");
		client.AddHeader("Content-type", "application/json");
		try{	
			client.requestMethod=RestClient.RequestMethod.GET;
			client.execute();		
		}catch(Exception e){
			e.printStackTrace();
			Res=false;
		}	
		return Res;
	}
//---------------------------------------------------------------	
	public boolean getTreeMenuRelatedResourcesByParentIDFromWeb(int ParentID,Context myContext,Activity Sender){
		boolean Res=true;
		String ApiUrl=myContext.getResources().getString(R.string.TreeMenuResource_ApiUrl);
		// Unlike the tree-menu request, this one sends only the menu id and no application id.
		RestClient client= new RestClient(myContext,"TreeMenuResources",ApiUrl,Sender,ParentID);			
		client.AddParam("TMenu_ID",String.valueOf(ParentID));
		client.AddParam("fake1","1");
		client.AddParam("fake2","2");
		client.AddParam("fake3","3");
		client.AddHeader("Content-type", "application/json");
		try{	
			client.requestMethod=RestClient.RequestMethod.GET;
			client.execute();		
		}catch(Exception e){
			e.printStackTrace();
			Res=false;
		}	
		return Res;
	}
//---------------------------------------------------------------	
	public void Sync_AskAnswer(Context myContext){
		AskAnswerDataSource askanswer=new AskAnswerDataSource(myContext);	
		// The method shares its name with the boolean field Sync_AskAnswer; Java keeps field and
		// method names apart, so both can exist.
		askanswer.AskAnswer_syncWithServer(myContext);	
	}
//----------------------------------------
	public void Sync_PComments(Context myContext){
		PCommentsDataSource pComments=new PCommentsDataSource(myContext);	
		 pComments.PComments_syncWithServer(myContext);
	}
	
//---------------------------------------------------------------	
	public String getFileContentAsString(String fileFullPathName){
	   	// readLine strips line terminators, so lines are joined with nothing between them; a file
	   	// holding "a", a newline and "b" comes back as "ab". On an IOException, the text read so
	   	// far is returned.
	   	StringBuffer datax = new StringBuffer("");	
    	try {
    	    FileInputStream fIn = new FileInputStream(fileFullPathName);
    	    InputStreamReader isr = new InputStreamReader(fIn);
    	    BufferedReader buffreader = new BufferedReader(isr);
    	    String readString = buffreader.readLine();
    	    while (readString != null) {
    	         datax.append(readString);
    	         readString = buffreader.readLine();
    	    }
    	    isr.close();
    	}
    	catch (IOException ioe){
    	 	ioe.printStackTrace();
   	 	}
    	return datax.toString();
	}
//---------------------------------------------------------------	
	public String getFileContentAsStringFromAsset(String PageName,Context myContext){
		String Res="";
    	try {
    	    // Asset names are resolved under the base folder of the assets, so PageName is a path
    	    // relative to it.
    	    InputStream fIn=myContext.getAssets().open("base/"+PageName);
    	    // The whole asset is read in one read call sized by available(). The bytes are decoded
    	    // as "Unicode", which Java treats as UTF-16 with a byte-order mark.
    	    int size = fIn.available();
    	    byte[] buffer = new byte[size];
    	    fIn.read(buffer);
    	    fIn.close();
    	    Charset unicodeCharset = Charset.forName("Unicode");
    	    Res = new String(buffer, unicodeCharset);		    	    
    	}
    	catch (IOException ioe){
    	 	ioe.printStackTrace();
   	 	}
    	return Res;
	}	
//---------------------------------------------------------------	
	public void ShowPage(Context myContext,View v,int ParentID,Activity activity){		
//------------------------------باز کردن صفحه یا منو
	    try{	
		    // When ParentID has child rows they are shown as a list; otherwise ParentID is treated
		    // as a leaf and its page is opened. Any exception on either path is swallowed and
		    // nothing is shown.
		    TreeMenuDataSource treeMenuDS=new TreeMenuDataSource(myContext);
		    List<TreeMenu> treeMenus =treeMenuDS.getAllByParentID(ParentID);
		    if(treeMenus.size()>0){	
			   TreeMenuDataSource treeMenuDataSource=new TreeMenuDataSource(myContext);
			   String[] values=treeMenuDataSource.SelectAllTitles_ByParentID(ParentID);
			   String[] images=treeMenuDataSource.SelectAllImages_ByParentID(ParentID);
			   String[] IDs=treeMenuDataSource.SelectAllTMenuIDs_ByParentID(ParentID);
			   MySimpleAdapter adapter;
			   // -1 marks the top level, which gets adapter mode 1 and MyListView; every other
			   // level gets mode 2 and the ThreeDListView.
			   if(ParentID==-1){
				   adapter= new MySimpleAdapter(myContext, IDs, values,images, 1);
			   }else{
				   adapter= new MySimpleAdapter(myContext, IDs, values,images, 2);				   
			   }
			   if(ParentID==-1){
			     final MyListView lstview=(MyListView) v.findViewById(R.id.listView1);
			     // With these factors each update adds 0.6 times the distance to the limit to the
			     // velocity and then keeps 90% of the velocity.
			     lstview.setDynamics(new SimpleDynamics(0.9f, 0.6f));
				 lstview.setVisibility(View.VISIBLE);
				 lstview.setAdapter(adapter);
			     // Posted so that it runs after the list has its adapter and layout. It dispatches
			     // a synthetic down at (100,100), a move to (100,200) and an up there, a drag of
			     // 100 px that sets the list's dynamics moving.
			     lstview.post(new Runnable() {		    	   
	                   @Override
	                   public void run() {
	               	    long downTime = SystemClock.uptimeMillis();
	               	    long eventTime = SystemClock.uptimeMillis() + 100;
	 	                float x = 100.0f;
	 	                float y = 100.0f;
	 	                // List a touch down event
	 	                int metaState = 0;
	 	                MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, 
	 	                        MotionEvent.ACTION_DOWN, x, y, metaState);
	 	                lstview.dispatchTouchEvent(motionEvent);		
	 	                // List a touch move event
	 	                motionEvent = MotionEvent.obtain(downTime+50, eventTime+100, 
	 	                        MotionEvent.ACTION_MOVE, x, y+100, metaState);
	 	                lstview.dispatchTouchEvent(motionEvent);
	 	                // List a touch up event
	 	                motionEvent = MotionEvent.obtain(downTime+100, eventTime+150, 
	 	                        MotionEvent.ACTION_UP, x, y+100, metaState);
	 	                lstview.dispatchTouchEvent(motionEvent);
		           }		    	         
			      });
			   }else{
			       initThreeDList(v,adapter);
				   final ThreeDListView list=(ThreeDListView)v.findViewById(R.id.threeDListView);
			        list.post(new Runnable() {		    	   
			               public void run() {
			               // Scrolls to item 2 with a top offset of 0 over 2000 ms, posted so that
			               // it starts after the adapter set by initThreeDList has been laid out.
			               list.smoothScrollToPositionFromTop(2, 0, 2000);
			            }		    	         
			           });
			   }	
		    }else{
		    	 TreeMenu treeMenu=treeMenuDS.getTreeMenuByID(ParentID);
		          String PageType=treeMenu.getTMenu_pagetype();
		          String PageName=treeMenu.getTMenu_pagename() ;		    	 
		    	 // A Dynamic page with a non-empty name opens in ViewPageWrapper with the name as
		    	 // an extra. An ApplicationForm page maps AppPage1, AppPage2 and AppPage3 to their
		    	 // own activities, and any other type or name opens nothing.
		    	 if(PageType.equals("Dynamic") && PageName.length()>0){
			          Log.e("Orwin3", "Page Show:PageName="+ PageName );
		        	  Intent intent = new Intent(myContext,ViewPageWrapper.class);
			          intent.putExtra("PageName",PageName);
		              activity.startActivity(intent);
			          // overridePendingTransition is called right after startActivity so that the
			          // 3D rotation applies to that transition.
			          activity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);
				 }
		    	if(PageType.equals("ApplicationForm")){
		    		if(PageName.equals("AppPage1")){
		    		    Intent intent = new Intent(myContext,VisitPage.class);
	 		            activity.startActivity(intent);
			            activity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);	
		    		}
		    		if(PageName.equals("AppPage2")){
		    		    Intent intent = new Intent(myContext,AskAnswerPage.class);
	 		            activity.startActivity(intent);
			            activity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);	
		    		}
		    		if(PageName.equals("AppPage3")){
		    		    Intent intent = new Intent(myContext,PatientComments.class);
	 		            activity.startActivity(intent);
			            activity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);	
		    		}
		    		
		    	}
	
		    }
	    }	
	    catch(Exception e){
	    }
	}    	
//---------------------------------------------------------------	
    private ThreeDListView initThreeDList(View myView,MySimpleAdapter adapter) {
        // The list is returned, but ShowPage finds the same view again by id.
        ThreeDListView list = (ThreeDListView) myView.findViewById(R.id.threeDListView);
        list.setAdapter(adapter);
        return list;
    }
//---------------------------------------------------------------	
    public void ShareVia(Activity myActivity,String Text){
    	// The chooser lets the user pick any app that accepts plain text, with the text in
    	// EXTRA_TEXT.
    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    	intent.setType("text/plain");
    	intent.putExtra(android.content.Intent.EXTRA_TEXT, Text);
    	myActivity.startActivity(Intent.createChooser(intent, "به اشتراک گذاری با دوستان"));    	
    }    	
//---------------------------------------------------------------	
    public void ExitFromApplication(Activity activity,Context ctx){
      	// Final copies let the anonymous click listener capture the context and the activity.
      	final Context myContext=ctx;
      	final Activity myActivity=activity;
    	AlertDialog.Builder dlg = new AlertDialog.Builder(myContext);
    	LayoutInflater inflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View customTitleView = inflater.inflate(R.layout.dialog_custom_title, null, false);
    	TextView txtTitle = (TextView) customTitleView.findViewById(R.id.txtTitle);
    	// Each GetTraficFont call creates another Typeface, so this dialog loads the font five
    	// times.
    	txtTitle.setTypeface(getInstance().GetTraficFont(myContext));    	
    	dlg.setCustomTitle(customTitleView);    	     	
    	dlg.setMessage(R.string.exitconfirmMessage);
    	dlg.setPositiveButton("بله",new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int which) {	
    		// Yes starts Endup and then finishes the calling activity; No only dismisses the
    		// dialog.
    		Intent lIntent = new Intent();		
    		lIntent.setClass(myContext, Endup.class);			  
    		myActivity.startActivity(lIntent);
    		myActivity.finish();    		
    	 }
    	});
    	dlg.setNegativeButton("خير", null);
    	AlertDialog dialog = dlg.show();	     
    	TextView txtMessage=(TextView)dialog.findViewById(android.R.id.message);	     
    	txtMessage.setTypeface(getInstance().GetTraficFont(myContext));	     
    	Button btn1 = (Button) dialog.findViewById(android.R.id.button1);
	    Button btn2 = (Button) dialog.findViewById(android.R.id.button2);
	    Button btn3 = (Button) dialog.findViewById(android.R.id.button3);	    
	    btn1.setTypeface(getInstance().GetTraficFont(myContext));
	    btn2.setTypeface(getInstance().GetTraficFont(myContext));
	    btn3.setTypeface(getInstance().GetTraficFont(myContext));	    
        btn1.setBackgroundResource(R.drawable.dialog_button_style);
        btn2.setBackgroundResource(R.drawable.dialog_button_style);
        btn3.setBackgroundResource(R.drawable.dialog_button_style);
        btn1.setTextColor(Color.DKGRAY);
        btn2.setTextColor(Color.DKGRAY);
        btn3.setTextColor(Color.DKGRAY);
    }	
 //--------------------------------------   
    class SimpleDynamics extends Dynamics {
        /**
         * Multiplies the velocity after each update, so values below 1 slow the movement down.
         */
        private float mFrictionFactor;
        /**
         * Scales the distance to the limit that is added to the velocity on each update.
         */
        private float mSnapToFactor;
        
        public SimpleDynamics(float frictionFactor, float snapToFactor) {
            mFrictionFactor = frictionFactor;
            mSnapToFactor = snapToFactor;
        }

        @Override
        protected void onUpdate(int dt) {
            // The velocity is first pushed toward the limit, then used for the move, then damped.
            // dt is in milliseconds, so the velocity is in units per second. For example, with
            // snap factor 0.6 a distance of 10 adds 6 to the velocity before it moves the
            // position.
            mVelocity += getDistanceToLimit() * mSnapToFactor;
            mPosition += mVelocity * dt / 1000;
            mVelocity *= mFrictionFactor; 
        }
        
    }    
 //-------------------------------------------------------------   

 public byte[] ReduceImageSize(String FilePath,int MAX_IMAGE_SIZE){
	    // Decodes the file sampled toward 800x600 and compresses it at quality 99. Quality then
	    // drops by one until the JPEG is smaller than MAX_IMAGE_SIZE. For example, if quality 99
	    // gives 120000 bytes and the limit is 100000, the loop tries 98, 97 and so on, and stops
	    // at the first quality under the limit.
	    Bitmap bmpPic;
	      byte[] res=null;
	      int compressQuality = 99;
	 	  int streamLength=0;	 	  
	      Log.e("Orwin3", "ReduceImageSize.1");
	      bmpPic = decodeFile(new File(FilePath),800,600);
	      ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();	
	      bmpPic.compress(Bitmap.CompressFormat.JPEG,compressQuality, bmpStream);	         
	      Log.e("Orwin3", "ReduceImageSize.2");
	      byte[] bmpPicByteArray = bmpStream.toByteArray();	    
	      streamLength = bmpPicByteArray.length;	    
	      Log.e("Orwin3", "ReduceImageSize.3");
	      while (streamLength >= MAX_IMAGE_SIZE) { // make sure image does not exceed maximum allowed size
	         compressQuality--;
	         bmpStream = new ByteArrayOutputStream();
	         bmpPic.compress(Bitmap.CompressFormat.JPEG,compressQuality, bmpStream);
	         bmpPicByteArray = bmpStream.toByteArray();
	         streamLength = bmpPicByteArray.length;
	      }
	      try{
			 // The returned bytes come from a fresh compress at the quality the loop settled on;
			 // an exception there leaves the result null.
			 ByteArrayOutputStream	 bmpStreamRes = new ByteArrayOutputStream();	
			 bmpPic.compress(Bitmap.CompressFormat.JPEG,compressQuality, bmpStreamRes);	
			 res = bmpStreamRes.toByteArray();
	      }catch(Exception e3){
			 e3.printStackTrace();	    		  
	      }	    	
      return res;
 }
//-----------------------------------   
    public static Bitmap decodeFile(File f,int WIDTH,int HIGHT){
        Bitmap b = null;
        try {
            Log.e("Orwin3", "decodeFile.1");
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds only the dimensions are read and no pixels are allocated;
            // the stream is then closed and reopened, because this pass has consumed it.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            Log.e("Orwin3", "decodeFile.2");
            
            int scale = 1;
            int REQUIRED_WIDTH=WIDTH;
            int REQUIRED_HIGHT=HIGHT;
            
            // halve the sample size step by step while both sides stay at least the required size
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HIGHT) {
                scale *= 2;
            }
            Log.e("Orwin3", "decodeFile.3");
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The scale is always a power of two, which inSampleSize applies as a divisor of each
            // side.
            o2.inSampleSize = scale;
            Log.e("Orwin3", "decodeFile.4");
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
            Log.e("Orwin3", "decodeFile.finish");
            if(b==null){            
               Log.e("Orwin3", "decodeFile. Bmp is null");
            }	
            
        } catch (Exception e) {
            Log.e("Orwin3", "decodeFile.Error");
            e.printStackTrace();
        }
        // null is returned when the file cannot be opened or decoded, or when any step throws.
        return b;
    }    
  //-----------------------------------  
    public static void deleteDirectory(File dir){       
        // Deletes depth first, because File.delete fails on a directory that still has entries. A
        // path that is not a directory is left untouched.
        if(dir.isDirectory()){               
            String[] children = dir.list();               
            for(int i=0; i<children.length; i++){               
                //recursive delete                 
            	File child=new File(dir, children[i]);
                if(child.isDirectory())
                	deleteDirectory(child);                       
                child.delete();               
            }               
            dir.delete();           
        }                 
    }      
  //-----------------------------------  
    /** The text under name, or null for a JSON null, which getString would turn into "null". */
    public static String stringOrNull(JSONObject c, String name) throws JSONException {
        // get throws JSONException when the key is absent, so only a key present with a JSON null
        // value gives null.
        return c.get(name) == JSONObject.NULL ? null : c.getString(name);
    }
    
    
//---------------------------------------------------------------	
}
