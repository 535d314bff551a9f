/*
 * Runs one HTTP request off the UI thread and then routes the reply text, by the ClassType string
 * given at construction, to the handler for that kind of data. A caller builds the client, adds
 * parameters and headers with AddParam and AddHeader, sets requestMethod, then calls execute().
 * doInBackground calls Execute, which builds a GET or POST and hands it to executeRequest, which
 * stores the status and body text in fields. onPostExecute then passes the body to a data source,
 * shows a toast, and closes the progress dialog the constructor may have opened. Shared state
 * lives in the MyGlobalProperties singleton: three sync flags that together trigger one success
 * message, and upload fields that let each FileUpload reply start the request for the next block,
 * forming a chain of clients.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each instance serves one request, because AsyncTask allows execute() only once, so every step of
 * a chained upload builds a new client.
 */
public class RestClient extends AsyncTask<String, String, String> {
	
	/**
	 * Execute handles only GET and POST; PUT or DELETE match no case, so no request is sent and
	 * doInBackground returns null.
	 */
	public enum RequestMethod
	{
		GET,
		POST,
		PUT,
		DELETE;
	}
	public String Result="";
	
	/**
	 * Must be set before execute(), because doInBackground reads this field rather than its
	 * varargs; if it is left null, the switch on it throws and Execute's own catch handles it.
	 */
	public RequestMethod requestMethod;
	/**
	 * Filled by AddParam after construction; GET sends them in the query string, and POST also
	 * puts them in the URL rather than in a body.
	 */
	private ArrayList <NameValuePair> params;
	private ArrayList <NameValuePair> headers;
	
	private String url;
	
	/**
	 * Body text of the reply, or null when the reply had no entity or the request failed; it is
	 * also the value handed to onPostExecute.
	 */
	public String response;
	private int responseCode;
	private String message;
	
	private Context myContext;
	/**
	 * Decides both whether the constructor opens a progress dialog and which branch of
	 * onPostExecute handles the reply.
	 */
	private String ClassType="";
	/**
	 * Stays null for every type except Page, AskAnswer, TreeMenu and TreeMenuResources, which is
	 * why each dismissal first checks for null.
	 */
	private Dialog dialog=null;
	/**
	 * Read only by the TreeMenu branches, which show page ParentID in this activity's window after
	 * storing the data; the upload chain passes null and 0.
	 */
	private Activity SenderActivity = null;
	private int ParentID = 0;
    
	public RestClient(Context ctx,String ClassTypeIn,String url,Activity Sender,int ParentIDIn)
	{ 
		try
		{
			this.url = url;		
			myContext = ctx;
			ClassType=ClassTypeIn;
			SenderActivity = Sender;
			ParentID = ParentIDIn;
	        
	        // Only Page, AskAnswer, TreeMenu and TreeMenuResources open a dialog; it is shown at
	        // once and stays up until onPostExecute dismisses it.
	        if(ClassType!= "Resource")
		        if(ClassType== "Page" || ClassType== "AskAnswer" || ClassType== "TreeMenu" || ClassType.equals("TreeMenuResources"))             		 
		        {
		        	dialog  = new Dialog(myContext);
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(R.layout.a2zprogdlg);
		            final TextView txtvw = (TextView)dialog.findViewById(R.id.txtvwProgDlg) ;
		        	txtvw.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(myContext));
		        	
		        	if(ClassType== "Page" || ClassType== "AskAnswer" || ClassType== "Visit" || ClassType== "Log" || ClassType== "TreeMenu" || ClassType.equals("TreeMenuResources"))
		        	txtvw.setText(myContext.getResources().getString(R.string.LoadingText));
		        	if(ClassType== "Visit-Add" || ClassType== "AskAnswer-Add" || ClassType.equals("PComments-Add"))
		        	txtvw.setText(myContext.getResources().getString(R.string.SendingText));
		            txtvw.setTextSize(12);
		            
		            dialog.show();
		        }
			
	        
			// Created after the dialog setup, so the lists exist only when that setup completed
			// without throwing.
			params = new ArrayList<NameValuePair>();
			headers = new ArrayList<NameValuePair>();
		}
		catch (Exception e)
		{
			A2ZToast a2zToast = new A2ZToast(myContext);
			a2zToast.ShowNOK(myContext.getResources().getString(R.string.Transaction_Fail));
		}
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		try
		{
			Execute(requestMethod);
		}
		catch (Exception e) 
		{			
			e.printStackTrace();
		}
		return response;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();            

	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		// Each type is tested with its own if rather than else-if, but a client has one ClassType,
		// so at most one branch runs; any exception in a branch, such as from a short or null
		// result, ends in the single failure toast below.
		try
		{
			// Needs SenderActivity, since ShowPage is given its window's decor view; with null the
			// call throws and the outer catch shows the failure toast. The page is shown even when
			// processing fails.
			if(ClassType == "TreeMenu")
			{
				Log.e("DevLog3", "TreeMenu Rec=" + result);
				TreeMenuDataSource treeMenuDS = new TreeMenuDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(treeMenuDS.ProcessJsonData(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
								
				if(dialog != null )
					if(dialog.isShowing())
						dialog.dismiss();		
				
				MyGlobalProperties.getInstance().ShowPage(myContext, SenderActivity.getWindow().getDecorView(), ParentID, SenderActivity );
				
				
			}
			
			// Same flow as TreeMenu, but the reply is stored by the resource variant of the
			// parser.
			if(ClassType == "TreeMenuResources")
			{
				TreeMenuDataSource treeMenuDS = new TreeMenuDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(treeMenuDS.ProcessJsonDataForResources(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
								
				if(dialog != null )
					if(dialog.isShowing())
						dialog.dismiss();		
				
				MyGlobalProperties.getInstance().ShowPage(myContext, SenderActivity.getWindow().getDecorView(), ParentID, SenderActivity );
				
			}
			if(ClassType == "Page")
			{
				PageDataSource pageDS = new PageDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(pageDS.ProcessJsonData(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
				else
				{
					// Page, AskAnswer and Resource syncs each set one of three shared flags; only
					// the branch that sets the last of them sees all three true and shows the
					// success toast and writes the sync log entry.
					MyGlobalProperties.getInstance().Sync_Pages = true;
					if(MyGlobalProperties.getInstance().Sync_Pages == true && MyGlobalProperties.getInstance().Sync_AskAnswer == true && MyGlobalProperties.getInstance().Sync_Resources == true)
					{
						a2ztoast.ShowOK(myContext.getResources().getString(R.string.Sync_Success));
						MLogDataSource MLogDS = new MLogDataSource(myContext);
						MLogDS.AddSyncLog("Sync completed.");
					}					
				}
				if(dialog != null )
					if(dialog.isShowing())
						dialog.dismiss();		
			}
			// Visit and Log replies only report failure; neither type has a dialog to dismiss.
			if(ClassType == "Visit")
			{
				VisitDataSource visitDS = new VisitDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(visitDS.ProcessJsonData(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
			}
			if(ClassType == "Log")
			{
				MLogDataSource MLogDS = new MLogDataSource(myContext);
				// Log is the only branch that opens its data source before processing.
				MLogDS.open();
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(MLogDS.ProcessJsonData(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
			}
			if(ClassType == "Resource")
			{
				ResourceDataSource resourceDS = new ResourceDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(resourceDS.ProcessJsonDataPhase2(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
				else
				{			
					// The shared flag is set only once Resource_Index has reached Resource_Count,
					// and only then, if all three flags are true, is ResourceUpdateFromWebDialog
					// closed.
					if(MyGlobalProperties.getInstance().Resource_Index >= MyGlobalProperties.getInstance().Resource_Count )
					{
						MyGlobalProperties.getInstance().Sync_Resources = true;
						if(MyGlobalProperties.getInstance().Sync_Pages == true && MyGlobalProperties.getInstance().Sync_AskAnswer == true && MyGlobalProperties.getInstance().Sync_Resources == true)
						{
							if(MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog != null )
								MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog.dismiss();
							a2ztoast.ShowOK(myContext.getResources().getString(R.string.Sync_Success));
							MLogDataSource MLogDS = new MLogDataSource(myContext);
							MLogDS.AddSyncLog("Sync completed.");
						}					
					}
				}
			}
			// First phase of the resource sync: its reply goes to ProcessJsonDataPhase1, while
			// Phase2 replies are handled by the Resource branch above.
			if(ClassType == "Resource-GetAllID")
			{
				ResourceDataSource resourceDS = new ResourceDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(resourceDS.ProcessJsonDataPhase1(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
				
				if(dialog != null )
					if(dialog.isShowing())
						dialog.dismiss();		
			}
			if(ClassType == "AskAnswer")
			{
				AskAnswerDataSource askanswerDS = new AskAnswerDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(askanswerDS.ProcessJsonData(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
				else
				{
					MyGlobalProperties.getInstance().Sync_AskAnswer = true;
					if(MyGlobalProperties.getInstance().Sync_Pages == true && MyGlobalProperties.getInstance().Sync_AskAnswer == true && MyGlobalProperties.getInstance().Sync_Resources == true)
					{
						a2ztoast.ShowOK(myContext.getResources().getString(R.string.Sync_Success));
						MLogDataSource MLogDS = new MLogDataSource(myContext);
						MLogDS.AddSyncLog("Sync completed.");
					}						
				}
				if(dialog != null )
					if(dialog.isShowing())
						dialog.dismiss();		
			}
			if(ClassType == "AskAnswer-Add")
			{
				Log.e("DevLog1", "AskAnswer-Add=" + result);
				// An empty UploadFile_ContentBase64 means there is no file to send, so the reply
				// alone decides the toast; otherwise the reply starts the block upload chain.
				if(MyGlobalProperties.getInstance().UploadFile_ContentBase64.length() == 0)
				{
					A2ZToast a2ztoast = new A2ZToast(myContext);
					// Checks that characters 1 to 7 spell Success, skipping index 0; a reply
					// shorter than eight characters throws and ends in the Transaction_Fail toast.
					if(result.charAt(1)=='S' && result.charAt(2)=='u' && result.charAt(3)=='c' && result.charAt(4)=='c' && result.charAt(5)=='e' && result.charAt(6)=='s' && result.charAt(7)=='s')
					{
						a2ztoast.ShowOK(myContext.getResources().getString(R.string.AskAnswer_Success));
					}
					else
						a2ztoast.ShowNOK(myContext.getResources().getString(R.string.AskAnswer_Fail));
					if(dialog != null )
					if(dialog.isShowing())
					dialog.dismiss();
				}
				else
				{
					// The file name is the second ';' field with its last two characters cut;
					// since convertStreamToString ends the text with a newline, those are the
					// newline and the character before it. With fewer than two fields the earlier
					// UploadFile_Name is kept.
					String[] stlist = result.split(";");
					if(stlist.length > 1 )
					MyGlobalProperties.getInstance().UploadFile_Name = stlist[1].substring(0,stlist[1].length()-2);
					Log.e("DevLog3", "UploadFile_Name="+MyGlobalProperties.getInstance().UploadFile_Name);
					Log.e("DevLog3", "UploadFile_ContentBase64 len="+String.valueOf(MyGlobalProperties.getInstance().UploadFile_ContentBase64.length()));
					// send the first block of the file; the last block sets PartIndex to -1
					int startIndex, endIndex;
					// With UploadFile_BlockSize 1000, a 2500-character payload and PartIndex 0,
					// this sends characters 0 to 1000 with PartIndex 0; an 800-character payload
					// would instead send 0 to 800 with PartIndex -1.
					startIndex = MyGlobalProperties.getInstance().UploadFile_BlockSize * MyGlobalProperties.getInstance().UploadFile_PartIndex ;
					if(MyGlobalProperties.getInstance().UploadFile_BlockSize * MyGlobalProperties.getInstance().UploadFile_PartIndex + MyGlobalProperties.getInstance().UploadFile_BlockSize > MyGlobalProperties.getInstance().UploadFile_ContentBase64.length())
					{
						endIndex = MyGlobalProperties.getInstance().UploadFile_ContentBase64.length();
						MyGlobalProperties.getInstance().UploadFile_PartIndex = -1;
					}
					else
					{
						endIndex =  MyGlobalProperties.getInstance().UploadFile_BlockSize * MyGlobalProperties.getInstance().UploadFile_PartIndex + MyGlobalProperties.getInstance().UploadFile_BlockSize;
					}
					Log.e("DevLog3", "startIndex ="+String.valueOf(startIndex));
					Log.e("DevLog3", "endIndex ="+String.valueOf(endIndex));
					
					String ApiUrl = myContext.getResources().getString(R.string.FileUpload_ApiUrl);
					String AppID  = myContext.getResources().getString(R.string.App_ID);
					// The chained client opens no dialog and has no sender activity, since its
					// type is none of the four that get one.
					RestClient client = new RestClient(myContext,"FileUpload",ApiUrl,null,0);
					client.AddParam("AppID", AppID);
					client.AddParam("FileName", MyGlobalProperties.getInstance().UploadFile_Name.trim());
					client.AddParam("PartIndex", String.valueOf(MyGlobalProperties.getInstance().UploadFile_PartIndex ));
					// substring's end is exclusive, so consecutive blocks share no characters and
					// together cover the whole payload.
					client.AddParam("PartialFileContentBase64", MyGlobalProperties.getInstance().UploadFile_ContentBase64.substring(startIndex, endIndex));
					client.AddHeader("Content-type", "application/json");
					try {
				        client.requestMethod = RestClient.RequestMethod.POST;
						client.execute(); 
					} catch (Exception e5) {
						e5.printStackTrace();
					}
					// The new client has already copied its parameters, so advancing the index now
					// affects only the next block. That next block is requested from the
					// FileUpload branch when this one returns; -1 stays put, so a file of one
					// block ends with that reply.
					if(MyGlobalProperties.getInstance().UploadFile_PartIndex > -1 )
					MyGlobalProperties.getInstance().UploadFile_PartIndex++;
					
				}
			}	
			if(ClassType == "FileUpload")
			{
				Log.e("DevLog1", "FileUpload=" + result);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(dialog != null )
				if(dialog.isShowing())
				dialog.dismiss();
					
				// A reply that fails this check stops the chain with the AskAnswer_Fail toast, and
				// no later block is sent.
				if(result.charAt(1)=='S' && result.charAt(2)=='u' && result.charAt(3)=='c' && result.charAt(4)=='c' && result.charAt(5)=='e' && result.charAt(6)=='s' && result.charAt(7)=='s')
				{
					TextView txtvw = (TextView)MyGlobalProperties.getInstance().imageUploadDialog.findViewById(R.id.txtvwOneOfOne) ;
					// PartIndex here already counts the blocks sent, so after the first block of
					// the example (PartIndex 1, BlockSize 1000, length 2500) this gives
					// 100*1*1000/2500 = 40; multiplying before the integer division rounds down to
					// a whole percent. imageUploadDialog must already be set, since it is used
					// here without a check.
					int percent = 100 * MyGlobalProperties.getInstance().UploadFile_PartIndex * MyGlobalProperties.getInstance().UploadFile_BlockSize / MyGlobalProperties.getInstance().UploadFile_ContentBase64.length();
					txtvw.setText("بارگذاری تصویر:" + String.valueOf(percent) + " % ");
					if(MyGlobalProperties.getInstance().imageUploadDialog.isShowing() == false)
					MyGlobalProperties.getInstance().imageUploadDialog.show();
					// -1 means the request that produced this reply carried the last block, so the
					// chain ends here.
					if(MyGlobalProperties.getInstance().UploadFile_PartIndex == -1 )
					{
						a2ztoast.ShowOK(myContext.getResources().getString(R.string.AskAnswer_Success));
						if(MyGlobalProperties.getInstance().imageUploadDialog != null )
						if(MyGlobalProperties.getInstance().imageUploadDialog.isShowing())
						MyGlobalProperties.getInstance().imageUploadDialog.dismiss();
					}
					else
					{
						int startIndex, endIndex;
						// Continuing the example: PartIndex 1 sends 1000 to 2000 and becomes 2;
						// the next reply sends 2000 to 2500 with PartIndex -1, whose own reply
						// then ends the chain.
						startIndex = MyGlobalProperties.getInstance().UploadFile_BlockSize * MyGlobalProperties.getInstance().UploadFile_PartIndex ;
						if(MyGlobalProperties.getInstance().UploadFile_BlockSize * MyGlobalProperties.getInstance().UploadFile_PartIndex + MyGlobalProperties.getInstance().UploadFile_BlockSize > MyGlobalProperties.getInstance().UploadFile_ContentBase64.length())
						{
							endIndex = MyGlobalProperties.getInstance().UploadFile_ContentBase64.length();
							MyGlobalProperties.getInstance().UploadFile_PartIndex = -1;
						}
						else
						{
							endIndex =  MyGlobalProperties.getInstance().UploadFile_BlockSize * MyGlobalProperties.getInstance().UploadFile_PartIndex + MyGlobalProperties.getInstance().UploadFile_BlockSize;
						}
						Log.e("DevLog3", "startIndex ="+String.valueOf(startIndex));
						Log.e("DevLog3", "endIndex ="+String.valueOf(endIndex));
						
						String ApiUrl = myContext.getResources().getString(R.string.FileUpload_ApiUrl);
						String AppID  = myContext.getResources().getString(R.string.App_ID);
						RestClient client = new RestClient(myContext,"FileUpload",ApiUrl,null,0);
						client.AddParam("AppID", AppID);
						client.AddParam("FileName", MyGlobalProperties.getInstance().UploadFile_Name);
						client.AddParam("PartIndex", String.valueOf(MyGlobalProperties.getInstance().UploadFile_PartIndex ));
						client.AddParam("PartialFileContentBase64", MyGlobalProperties.getInstance().UploadFile_ContentBase64.substring(startIndex, endIndex));
						client.AddHeader("Content-type", "application/json");
						try {
					        client.requestMethod = RestClient.RequestMethod.POST;
							client.execute(); 
						} catch (Exception e5) {
							e5.printStackTrace();
						}
						if(MyGlobalProperties.getInstance().UploadFile_PartIndex > -1 )
						MyGlobalProperties.getInstance().UploadFile_PartIndex++;
					}
					
				}	
				else
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.AskAnswer_Fail));
				
			}
			// Sets Sync_AskAnswer, the same flag as the AskAnswer branch, so either reply can
			// satisfy that part of the three-flag check.
			if(ClassType == "PComments")
			{
				PCommentsDataSource pCommentsDS = new PCommentsDataSource(myContext);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(pCommentsDS.ProcessJsonData(result)==false)
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Sync_Fail));
				else
				{
					MyGlobalProperties.getInstance().Sync_AskAnswer = true;
					if(MyGlobalProperties.getInstance().Sync_Pages == true && MyGlobalProperties.getInstance().Sync_AskAnswer == true && MyGlobalProperties.getInstance().Sync_Resources == true)
					{
						a2ztoast.ShowOK(myContext.getResources().getString(R.string.Sync_Success));
						MLogDataSource MLogDS = new MLogDataSource(myContext);
						MLogDS.AddSyncLog("Sync completed.");
					}					
				}
				if(dialog != null )
					if(dialog.isShowing())
						dialog.dismiss();		
			}
			// PComments-Add and Visit-Add use the same Success test as AskAnswer-Add; neither type
			// gets a dialog from the constructor, so their dismiss steps find it null.
			if(ClassType == "PComments-Add")
			{
				Log.e("DevLog1", "Comments-Add=" + result);
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(result.charAt(1)=='S' && result.charAt(2)=='u' && result.charAt(3)=='c' && result.charAt(4)=='c' && result.charAt(5)=='e' && result.charAt(6)=='s' && result.charAt(7)=='s')
				{
					a2ztoast.ShowOK(myContext.getResources().getString(R.string.PComments_Success));
				}
				else
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.PComments_Fail));
					
				if(dialog != null )
				if(dialog.isShowing())
				dialog.dismiss();
			}
			if(ClassType == "Visit-Add")
			{
				A2ZToast a2ztoast = new A2ZToast(myContext);
				if(result.charAt(1)=='S' && result.charAt(2)=='u' && result.charAt(3)=='c' && result.charAt(4)=='c' && result.charAt(5)=='e' && result.charAt(6)=='s' && result.charAt(7)=='s')
				{
					a2ztoast.ShowOK(myContext.getResources().getString(R.string.Visit_Success));
				}
				else
					a2ztoast.ShowNOK(myContext.getResources().getString(R.string.Visit_Fail));
					
				if(dialog != null )
					if(dialog.isShowing())
						dialog.dismiss();		
			}
		}
		catch (Exception e)
		{
			A2ZToast a2zToast = new A2ZToast(myContext);
			a2zToast.ShowNOK(myContext.getResources().getString(R.string.Transaction_Fail));
		}
	}
	
	/**
	 * These are meaningful only after the task has run; with no request sent, response and message
	 * stay null and responseCode stays 0.
	 */
	public String getResponse() 
	{
		return response;
	}
	
	public String getErrorMessage() 
	{
		return message;
	}
	
	public int getResponseCode() 
	{
		return responseCode;
	}

	
	/**
	 * Parameters and headers must be added before execute(), since the worker thread reads the
	 * lists; duplicate names are kept and all sent.
	 */
	public void AddParam(String name, String value)
	{
		params.add(new BasicNameValuePair(name, value));
	}
	
	public void AddHeader(String name, String value)
	{
		headers.add(new BasicNameValuePair(name, value));
	}
	
	/**
	 * Catches every exception from building or sending and reports it with the Transaction_Fail
	 * toast, leaving response as it was.
	 */
	public void Execute(RequestMethod method) throws Exception
	{
		try
		{
			switch(method) 
			{
				case GET:
				{
					//add parameters
					String combinedParams = "";
					// From params a=1 and b="x y" this builds ?a=1&b=x+y: '&' is added only once
					// the string holds more than the '?', and only values are URL-encoded, not
					// names.
					if(!params.isEmpty())
					{
						combinedParams += "?";
						for(NameValuePair p : params)
						{
							String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(),"UTF-8");
							if(combinedParams.length() > 1)
							{
								combinedParams  +=  "&" + paramString;
							}
							else
							{
								combinedParams += paramString;
							}
						}
					}
					
					HttpGet request = new HttpGet(url + combinedParams);
					//add headers
					for(NameValuePair h : headers)
					{
						request.addHeader(h.getName(), h.getValue());
					}
					
					executeRequest(request, url);
					break;
				}
				case POST:
				{
					// The encoded parameters go into the URL query string and the request carries
					// no body; with no params the URL ends in a bare '?'.
					String paramString = URLEncodedUtils.format(params, "utf-8");
				    HttpPost request = new HttpPost(url + "?" + paramString );
				    Log.e("DevLog3", "paramString="+paramString);
					Log.e("DevLog3", "paramString len="+String.valueOf(paramString.length()));
				 
				    //Add headers
					for(NameValuePair h : headers)
					{
						request.addHeader(h.getName(), h.getValue());
					}
					if(!params.isEmpty())
					{
						// setHeader replaces any Accept header added from the headers list, and is
						// applied only when there are parameters.
						request.setHeader("Accept", "application/json");
					}
					executeRequest(request, url);
					Log.e("DevLog3", url);
					break;
				}
			}
		}
		catch (Exception e)
		{
			A2ZToast a2zToast = new A2ZToast(myContext);
			a2zToast.ShowNOK(myContext.getResources().getString(R.string.Transaction_Fail));
		}
	}
	

	private void executeRequest(HttpUriRequest request, String url)
	{
		// Each request creates its own client, and its connection manager is shut down once the
		// reply is read or the request fails.
		HttpClient client = new DefaultHttpClient();
		
		// NTLM authentication for the proxy gateway
		((AbstractHttpClient) client).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
		((AbstractHttpClient) client).getCredentialsProvider().setCredentials(new AuthScope("gateway.example", 8080),new NTCredentials("USERNAME", "PASSWORD", "", "DOMAIN"));
		
		HttpResponse httpResponse;
		
		try {
			
			httpResponse = client.execute(request);
			// Status code and reason are stored even for error statuses, and the body is still
			// read, so an error page becomes the response text.
			responseCode = httpResponse.getStatusLine().getStatusCode();
			message = httpResponse.getStatusLine().getReasonPhrase();
			HttpEntity entity = httpResponse.getEntity();
			
			// With no entity, response keeps its earlier value, which for a new client is null.
			if (entity != null)
			{
			
				InputStream instream = entity.getContent();
				response = convertStreamToString(instream);
				
				
				instream.close();
			}
			client.getConnectionManager().shutdown();
		} 
		catch (ClientProtocolException e)
		{
			client.getConnectionManager().shutdown();
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			client.getConnectionManager().shutdown();
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes with the platform default charset and puts a newline after each line, so any line
	 * ending becomes '\n' and non-empty text always ends with one; it closes the stream itself,
	 * and a read error keeps the lines read so far.
	 */
	private static String convertStreamToString(InputStream is) 
	{
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
