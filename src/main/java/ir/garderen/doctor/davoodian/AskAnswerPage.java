/*
 * Runs a question form: a list of stored questions and answers, four spinners whose entry 0 is a
 * prompt, three text fields, a picture picker and a send button. Tapping the upload area opens a
 * chooser activity with request code 3. Its "result" extra starts either a camera capture (code 1)
 * or a gallery pick (code 2), and the returned image is decoded at reduced size into photo and
 * previewed in showImg. On send, an offline device gets a toast. With a photo, the bitmap goes to
 * MyGlobalProperties and AsyncImageSizeReducer; without one, SendAskToServer posts the form
 * through RestClient. Panel slides move the action bar, and its hidden state survives recreation
 * through the saved-state Bundle.
 */
package ir.garderen.doctor.davoodian;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nineoldandroids.view.animation.AnimatorProxy;

import java.io.IOException;
import java.io.InputStream;

public class AskAnswerPage extends Activity {

	/**
	 * Request codes for the camera capture and the gallery pick. The chooser uses the literal 3,
	 * which onActivityResult and the upload listener must keep in step.
	 */
	static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
	static final int SELECT_PICTURE = 2;

	/**
	 * Both start empty and are filled from string resources in onCreate. SendAskToServer sends
	 * AppID as AskAns_AppID_FK and posts to ApiUrl.
	 */
	private String AppID = "";
	private String ApiUrl = "";

	Context myContext;
	Activity myActivity;

	A2ZToast a2zToast = null;

	/**
	 * The latest decoded camera or gallery image, or null if none. It decides whether send runs
	 * the resize task or posts at once, and whether SendAskToServer attaches file content.
	 */
	Bitmap photo = null;

	private String DeviceId;
	
	/**
	 * Static, so after onCreate it refers to the preview view of the most recently created
	 * instance of this activity.
	 */
	public static ImageView showImg = null;

	AskAnswerPage CameraActivity = null;

	TextView mImg = null;

	/**
	 * Replaced by a new instance on every send click that has a photo.
	 */
	AsyncImageSizeReducer asyncDialog = null;

	/**
	 * Set only when a photo is decoded from a Uri, just before decoding. The camera thumbnail path
	 * leaves it unchanged.
	 */
	Uri mySelectedImageUri = null;

	/**
	 * In each spinner, position 0 is a prompt. SendAskToServer treats position 0 as no choice and
	 * sends "-".
	 */
	Spinner spinAskCategory = null;
	Spinner spinAge = null;
	Spinner spinLocation = null;
	Spinner spinHowFamily = null;

	TextView editAsk = null;
	TextView editNameFamily = null;
	TextView editMobile = null;

	/**
	 * Bundle key written in onSaveInstanceState and read at the end of onCreate.
	 */
	public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception during setup is printed and skips the rest of the setup. The action-bar
		// restore after this block still runs.
		try {

			// Window features must be requested before setContentView, or Android throws. The
			// overlay mode lets content lie under the action bar, so translating the bar uncovers
			// content instead of leaving a gap.
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
			setContentView(R.layout.askanswer);
			
			SlidingUpPanelLayout layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
			// Only onPanelSlide acts. It moves the action bar by the layout's current parallax
			// offset; the other callbacks do nothing.
			layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
				@Override
				public void onPanelSlide(View panel, float slideOffset) {
					setActionBarTranslation(layout.getCurrentParalaxOffset());
				}
				@Override
				public void onPanelExpanded(View panel) {
				}
				@Override
				public void onPanelCollapsed(View panel) {
				}
				@Override
				public void onPanelAnchored(View panel) {
				}
			});

			ApiUrl = getApplicationContext().getResources().getString(
					R.string.AskAnswer_ApiUrl);
			AppID = getApplicationContext().getResources().getString(
					R.string.App_ID);

			myContext = this;
			myActivity = this;

			TextView txtUploadPic = (TextView) findViewById(R.id.txtUploadPic);

			a2zToast = new A2ZToast(getApplicationContext());

			CameraActivity = this;
			
			// Both dialogs are bound to this activity here, before the send button can be tapped.
			MyGlobalProperties.getInstance().initWaitDialog(AskAnswerPage.this);
			MyGlobalProperties.getInstance().initImageUploadDialog(AskAnswerPage.this);

			showImg = (ImageView) findViewById(R.id.fragment_upload_imageview);

			// SendAskToServer calls length() on this value. A null here would throw there and fall
			// into its failure toast.
			DeviceId = MyGlobalProperties.getInstance().GetDeviceIMEI(getApplicationContext());


			Log.e("Tester3", "1");

			// Show List of AskAnswers
			ListView lstvwAskAnswer = (ListView) findViewById(R.id.lstvwAskAnswer);
			// The list is filled once, at creation. Questions stored later appear only when the
			// activity is created again.
			AskAnswerDataSource askanswer = new AskAnswerDataSource(getApplicationContext());
			AskAnswerListViewAdapter adapter = new AskAnswerListViewAdapter(this, askanswer.getAllAskAnswers());
			lstvwAskAnswer.setAdapter(adapter);
	
			// setup Fonts
			TextView txtvwTitle = (TextView) findViewById(R.id.txtvwTitle);
			txtvwTitle.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
			TextView txtvwComments = (TextView) findViewById(R.id.txtvwComments);
			txtvwComments.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
			
			
			Log.e("Tester3", "2");
			// Ten entries: the prompt at 0 and categories at 1 to 9. The selected text itself is
			// what gets sent.
			String[] array_spinner = new String[10];
			array_spinner[0] = "دسته بندی پرسش را انتخاب نمایید.";
			array_spinner[1] = "ناردیفی دندانها";
			array_spinner[2] = "ناهنجاریهای فکی";
			array_spinner[3] = "دستگاه های ارتودنسی";
			array_spinner[4] = "عملکرد درمانگر";
			array_spinner[5] = "زمان درمان ارتودنسی";
			array_spinner[6] = "هزینه درمان ارتودنسی";
			array_spinner[7] = "ملاحظات حین ارتودنسی";
			array_spinner[8] = "ملاحظات بعد از ارتودنسی";			
			array_spinner[9] = "متفرقه";					
					
			spinAskCategory = (Spinner) findViewById(R.id.spinAskCategory);
			// getView styles the closed spinner and getDropDownView styles each open row. Both
			// apply the Koodak font at 13sp to the TextView the stock layout returns, which is why
			// the cast holds.
			ArrayAdapter<String> adpAskCategory = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, array_spinner) {

				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);


					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
					((TextView) v).setTextSize(13);
					
					return v;
				}

				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
					((TextView) v).setTextSize(13);
					
					return v;
				}
			};

			adpAskCategory
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinAskCategory.setAdapter(adpAskCategory);

			spinAge = (Spinner) findViewById(R.id.spinAge);

			// prompt plus ages 6 to 79
			String[] array_Agespinner = new String[75];
			array_Agespinner[0] = "سن خود را انتخاب نمایید.";
			// Age i goes to index i - 5, so 6 lands at 1 and 79 at 74, the last slot. Widening the
			// range means resizing the array to (max - min + 1) + 1, here 74 + 1 = 75.
			for (int i = 6; i <= 79; i += 1) {
				array_Agespinner[i - 5] = String.valueOf(i) + "     سال ";
			}

			// This adapter uses the dropdown item layout for the closed view too, and shows the
			// prompt at 13sp and the ages at 16sp.
			ArrayAdapter<String> adpAge = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_dropdown_item,
					array_Agespinner) {
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);


					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getContext()));
					if (position == 0) {
						((TextView) v).setTextSize(13);
					} else {
						((TextView) v).setTextSize(16);
					}

					return v;
				}

				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getContext()));
					if (position == 0) {
						((TextView) v).setTextSize(13);
					} else {
						((TextView) v).setTextSize(16);
					}

					return v;
				}
			};

			adpAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinAge.setAdapter(adpAge);

			Log.e("Tester3", "3");

			// Twenty-one entries: the prompt at 0 and places at 1 to 20.
			String[] array_spinner_location = new String[21];
			array_spinner_location[0] = " موقعیت جغرافیایی خود را انتخاب نمایید.";
			array_spinner_location[1] = "شمال تهران";
			array_spinner_location[2] = "شمال شرق تهران";
			array_spinner_location[3] = "شمال غرب تهران";
			array_spinner_location[4] = "مرکز تهران";
			array_spinner_location[5] = "شرق تهران";
			array_spinner_location[6] = "غرب تهران";
			array_spinner_location[7] = "جنوب تهران";
			array_spinner_location[8] = "جنوب شرق تهران";
			array_spinner_location[9] = "جنوب غرب تهران";
			array_spinner_location[10] = "البرز";
			array_spinner_location[11] = "اسلامشهر";
			array_spinner_location[12] = "دماوند";
			array_spinner_location[13] = "فیروزکوه";
			array_spinner_location[14] = "رباط کریم";
			array_spinner_location[15] = "شهر ری";
			array_spinner_location[16] = "شهریار";
			array_spinner_location[17] = "قدس";
			array_spinner_location[18] = "ملارد";
			array_spinner_location[19] = "ورامین";
			array_spinner_location[20] = "غیره";

			spinLocation = (Spinner) findViewById(R.id.spinLocation);
			ArrayAdapter<String> adpLocation = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, array_spinner_location) {
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);


					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
					((TextView) v).setTextSize(13);
				
					return v;
				}

				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
					((TextView) v).setTextSize(13);
					
					return v;
				}
			};

			adpLocation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinLocation.setAdapter(adpLocation);

			// Nine entries: the prompt at 0 and sources at 1 to 8.
			String[] array_spinner2 = new String[9];
			array_spinner2[0] = "نحوه آشنایی خود  با دکتر را انتخاب نمایید.";
			array_spinner2[1] = "تبلیغات";
			array_spinner2[2] = "جستجوی گوگل";
			array_spinner2[3] = "فیسبوک";
			array_spinner2[4] = "دوستان و آشنایان";
			array_spinner2[5] = "مجلات";
			array_spinner2[6] = "اپلیکیشن";
			array_spinner2[7] = "آپارات";
			array_spinner2[8] = "غیره";

			spinHowFamily = (Spinner) findViewById(R.id.spinHowFamily);
			ArrayAdapter<String> adpHowVisit = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, array_spinner2) {
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);


					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
					((TextView) v).setTextSize(13);
					
					return v;
				}

				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
					((TextView) v).setTextSize(13);
					
					return v;
				}
			};

			adpHowVisit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinHowFamily.setAdapter(adpHowVisit);

			Log.e("Tester3", "4");

			// editAsk
			editAsk = (TextView) findViewById(R.id.editAsk);
			// Html.fromHtml turns the small and italic tags into spans, so the hint is smaller and
			// slanted while typed text uses the 16sp font.
			editAsk.setHint(Html
					.fromHtml("<small><i>پرسش خود را در این قسمت بنویسید.</i></small>"));
			editAsk.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
			editAsk.setTextSize(16);
			editAsk.setTextColor(Color.BLACK);

			// editNameFamily
			editNameFamily = (TextView) findViewById(R.id.editNameFamily);
			editNameFamily.setHint(Html
					.fromHtml("<small><i>نام و نام خانوادگی</i></small>"));
			
			editNameFamily.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
			editNameFamily.setTextSize(16);
			editNameFamily.setTextColor(Color.BLACK);

			// editMobile
			editMobile = (TextView) findViewById(R.id.editMobile);
			editMobile.setHint(Html
					.fromHtml("<small><i>تلفن همراه</i></small>"));
			
			editMobile.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
			editMobile.setTextSize(16);
			editMobile.setTextColor(Color.BLACK);

			Log.e("Tester3", "5");
			txtUploadPic.setTypeface(MyGlobalProperties.getInstance()
					.GetKoodakFont(getApplicationContext()));
			txtUploadPic.setTextSize(16);

			RelativeLayout uploadPicture = (RelativeLayout) findViewById(R.id.uploadPicture);
			uploadPicture.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					// The chooser's reply comes back in onActivityResult under request code 3.
					Intent intent = new Intent(arg0.getContext(), photoVia.class);
					startActivityForResult(intent, 3);

				}
			});

			Log.e("Tester3", "6");
			Button btnAskAnswerSend = (Button) findViewById(R.id.btnAskAnswerSend);

			btnAskAnswerSend.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
			btnAskAnswerSend.setTextSize(16);

			btnAskAnswerSend.setOnClickListener(new View.OnClickListener() {
                
  
				@Override
				public void onClick(View arg0) {

					A2ZToast a2zToast = new A2ZToast(getApplicationContext());
					// Offline, nothing is sent and only the No_Internet toast shows.
					if (MyGlobalProperties.getInstance().isOnline(
							getApplicationContext()) == false) {
						a2zToast.ShowNOK(getResources().getString(R.string.No_Internet));
					} else {
						if (photo != null) {
							
							// With a photo, this listener never calls SendAskToServer. The bitmap
							// is handed over through the shared MyGlobalProperties field, and the
							// task gets this activity as well as the context.
							MyGlobalProperties.getInstance().myBitmap = photo;						
							asyncDialog = new AsyncImageSizeReducer(arg0.getContext() , myActivity);

							try {
								asyncDialog.execute();

							} catch (Exception e) {
								// A failure to start the task is only printed, with no toast.
								e.printStackTrace();
							}
							
						} else {    
							// No photo, so the form is posted at once.
							SendAskToServer();
						}
						Log.e("Tester", "Click 4-6");
					}
				}
			});
	
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	    // On a fresh start savedInstanceState is null and this is false. After recreation with the
	    // bar hidden, it is hidden again.
	    boolean actionBarHidden = (savedInstanceState != null) && savedInstanceState.getBoolean(
	            SAVED_STATE_ACTION_BAR_HIDDEN, false);
	        
	        
	    if (actionBarHidden) {
	        getActionBar().hide();
	    }

	    
	} // onCreate

	@Override
	public void onBackPressed() {

		finish();
		// This must follow finish() directly for the custom 3D rotation to replace the default
		// exit animation.
		overridePendingTransition(R.animator.rotate3d_in_right, R.animator.rotate3d_out_left);
		
	} //onBackPressed

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("Tester3", "requestCode=" + requestCode + ",resultCode="+ resultCode);

		super.onActivityResult(requestCode, resultCode, data);

		// The "result" extra, compared ignoring case, picks the next step; any other value starts
		// nothing. A non-OK reply returns at once. After a launch, the checks below do not match
		// code 3, so nothing more runs.
		if (requestCode == 3) {

			if (resultCode == RESULT_OK) {

				if (data.getStringExtra("result").equalsIgnoreCase("Camera")) {

					Log.e("Tester3", "Before Camera Start");

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent,
							CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

				}

				if (data.getStringExtra("result").equalsIgnoreCase("Gallery")) {

					Intent intent = new Intent();
					// A GET_CONTENT request for any image type, wrapped in a chooser. Its reply
					// arrives under SELECT_PICTURE.
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(
							Intent.createChooser(intent, "Select file to upload "),
							SELECT_PICTURE);
				}

			} else {

				return;
			}
		}

		// Camera
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {

			if (resultCode == RESULT_OK) {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inScaled = true;
				// A sample size of 2 halves the width and the height, so a 4000x3000 image decodes
				// to 2000x1500, a quarter of the pixels.
				options.inSampleSize = 2;

				// This branch reads the image from the Uri in the returned Intent. The capture
				// intent names no output file, so a camera may return no Uri and only a
				// thumbnail bitmap in the "data" extra; that thumbnail is the photo then.
				Uri selectedImageUri = data.getData();
				if (selectedImageUri == null) {
					photo = (Bitmap) data.getExtras().get("data");
					showImg.setImageBitmap(photo);
					return;
				}

				String filemanagerstring = selectedImageUri.getPath();
				getPath(selectedImageUri);

				Log.e("Tester3", "filemanagerstring=" + filemanagerstring);
				try {

					mySelectedImageUri = selectedImageUri;

					InputStream in = getContentResolver().openInputStream(selectedImageUri);
					// decodeStream returns null for data it cannot decode. photo is then null, and
					// send takes the no-photo path.
					photo = BitmapFactory.decodeStream(in, null, options);
					in.close();

					showImg.setImageBitmap(photo);

				} catch (IOException e) {
					// If openInputStream fails, photo and the preview keep their earlier values.
					e.printStackTrace();
				}

			} else if (resultCode == RESULT_CANCELED) {
				// User cancelled the image capture
				a2zToast.ShowNOK(" عکسی انتخاب نشده است. ");
			} else {
				// Image capture failed, advise user
				a2zToast.ShowNOK(" عکسی انتخاب نشده است. ");
			}
		}

		// Cancelling this picker shows no toast, unlike the camera branch.
		if (requestCode == SELECT_PICTURE) {

			if (resultCode == RESULT_OK) {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inScaled = true;
				// Same half-size decoding as the camera branch.
				options.inSampleSize = 2;

				Uri selectedImageUri = data.getData();

				String filemanagerstring = selectedImageUri.getPath();
				getPath(selectedImageUri);

					Log.e("Tester3","filemanagerstring=" + filemanagerstring);
				try {
					
					mySelectedImageUri = selectedImageUri;
					// A failed open leaves photo unchanged, as in the camera branch.
					InputStream in = getContentResolver().openInputStream(selectedImageUri);
					photo = BitmapFactory.decodeStream(in, null, options);
					in.close();

					showImg.setImageBitmap(photo);
						
					} catch (IOException e) {
					e.printStackTrace();
					}
			
			}
		}

	} //onActivityResult

	
	/**
	 * Resolves a content Uri to its file path through the MediaStore DATA column; the cursor is
	 * managed by the activity and only the first row is read. A provider without that column,
	 * such as a document provider, gives null.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		// getColumnIndex gives -1 when the cursor lacks the column. Only that case returns null
		// here.
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0)
			return null;
		cursor.moveToFirst();
		return cursor.getString(column_index);
	} //getPath

	
	@TargetApi(12)
	protected int sizeOf(Bitmap data) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			return data.getRowBytes() * data.getHeight();
		} else {
			return data.getByteCount();
		}
	} //sizeOf
	
	
	/**
	 * Builds an "AskAnswer-Add" call to ApiUrl from the form. Empty text and spinner position 0
	 * each become "-", and other positions send the shown item text. An exception while building
	 * the call shows the AskAnswer_Fail toast. An exception from execute is caught inside and only
	 * printed.
	 */
	public void SendAskToServer(){
		try{
		
		RestClient client = new RestClient(myContext, "AskAnswer-Add",ApiUrl, null, 0);

		client.AddParam("AskAns_AppID_FK", AppID);
		// length() on the field's CharSequence checks for emptiness; a value of only spaces is
		// sent as typed.
		client.AddParam("AskAns_NameFamily",(editNameFamily.getText().length() == 0)? "-" : editNameFamily.getText().toString());
		client.AddParam("AskAns_Mobile",(editMobile.getText().length() == 0) ? "-" : editMobile.getText().toString());
		client.AddParam("AskAns_Category",(spinAskCategory.getSelectedItemPosition() == 0) ? "-" :spinAskCategory.getSelectedItem().toString());
		// Age sends the display string, number and suffix included, not a bare number.
		client.AddParam("AskAns_Age",(spinAge.getSelectedItemPosition() == 0) ? "-" : spinAge.getSelectedItem().toString());
		client.AddParam("AskAns_HowFamily",(spinHowFamily.getSelectedItemPosition() == 0) ? "-" : spinHowFamily.getSelectedItem().toString());
		client.AddParam("AskAns_RelatedFileName",(editMobile.getText().length() == 0) ? "-" : editMobile.getText().toString());
		client.AddParam("AskAns_Location",(spinLocation.getSelectedItemPosition() == 0) ? "-" : spinLocation.getSelectedItem().toString());
		client.AddParam("AskAns_Ask", (editAsk.getText().length() == 0) ? "-" : editAsk.getText().toString());
		// A new question always carries "-" as its answer.
		client.AddParam("AskAns_Answer", "-");
		client.AddParam("AskAns_IMEI", (DeviceId.length() == 0) ? "-" : DeviceId);

	
		if (photo != null) {

				// Content no longer than UploadFile_BlockSize is sent inline in this request;
				// longer content sends a one-byte placeholder. Either way the upload that the
				// reply starts begins at block 0, as an earlier upload left UploadFile_PartIndex
				// at -1.
				if (MyGlobalProperties.getInstance().UploadFile_ContentBase64.length() <= MyGlobalProperties.getInstance().UploadFile_BlockSize) {

					// Whatever string MyGlobalProperties holds at this moment is sent inline.
					client.AddParam("AskAns_FileContentBase64",MyGlobalProperties.getInstance().UploadFile_ContentBase64);
					MyGlobalProperties.getInstance().UploadFile_PartIndex = 0;
				} else {

					byte[] bytearray_1 = { 1 };
					// A one-byte placeholder goes in the content field, so the field is never
					// empty.
					client.AddParam("AskAns_FileContentBase64",Base64.encodeToString(bytearray_1, Base64.DEFAULT));
					Log.e("Tester3","bytearray_1_Base64=" + Base64.encodeToString(bytearray_1, Base64.DEFAULT));

					MyGlobalProperties.getInstance().UploadFile_PartIndex = 0;

				} // send base64

		} 

		else {
			// Without a photo, the shared Base64 content is cleared and a one-byte placeholder is
			// sent, so content left by an earlier send is not kept.
			byte[] bytearray = new byte[1];

			MyGlobalProperties.getInstance().UploadFile_ContentBase64 = "";

			client.AddParam("AskAns_FileContentBase64",Base64.encodeToString(bytearray, Base64.DEFAULT));
			Log.e("Tester3","bytearray_0_Base64=" + Base64.encodeToString(bytearray, Base64.DEFAULT));
		}
	
		
	
		 
		// set header
		client.AddHeader("Content-type", "application/json");
		
		// send request
		try {
			// The method must be set before execute, which performs the request.
			client.requestMethod = RestClient.RequestMethod.POST;
			client.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	} // try
		catch(Exception exp){

			A2ZToast a2zToast=new A2ZToast(myContext);
			a2zToast.ShowNOK(myContext.getResources().getString(R.string.AskAnswer_Fail));
			
		}
		
		
		
	} // SendAskToServer

	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	        
	        super.onSaveInstanceState(outState);
	        // Records whether the action bar is hidden, for onCreate to restore.
	        outState.putBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, !getActionBar().isShowing());
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.demo, menu);
		// Returning true shows the inflated menu.
		return true;
	}	


	@SuppressLint("NewApi")
	public void setActionBarTranslation(float y) {
		// Figure out the actionbar height
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		// When the sliding layout moves its panel, we want to change the translation of the actionbar as well
		ViewGroup content = ((ViewGroup)findViewById(android.R.id.content).getParent());
		int children = content.getChildCount();
		for (int i = 0; i < children; i++)
		{
			View child = content.getChildAt(i);
			if (child.getId() != android.R.id.content)
			{
				if (y <= -actionBarHeight)
				{
					child.setVisibility(View.GONE);
				}
				else
				{
					child.setVisibility(View.VISIBLE);
					// setTranslationY exists from API 11. Older devices go through the
					// nineoldandroids proxy, which applies the same offset.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						child.setTranslationY(y);
					}
					else
					{
						AnimatorProxy.wrap(child).setTranslationY(y);
					}
				}
			}
		}
	}
	

} //AskAnswerPage
