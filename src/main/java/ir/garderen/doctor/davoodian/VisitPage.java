/*
 * Shows a visit request form and sends it to a web service. onCreate reads the endpoint URL and
 * app id from string resources, styles the labels and hints, and fills four spinners from fixed
 * string arrays. Each spinner uses an anonymous ArrayAdapter that applies the app font. The submit
 * listener captures the final views and the spinners, then reads their current values when
 * clicked. If the device is online, it builds a RestClient with one parameter per form field and
 * executes it as a POST. Back press closes the page with a 3D rotate transition.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import ir.garderen.doctor.davoodian.RestClient.RequestMethod;

public class VisitPage extends Activity {
	private View root;
	PageDataSource pagedatasource;
	/**
	 * Both are filled from string resources in onCreate and read again on every submit: ApiUrl as
	 * the endpoint and AppID as Visit_AppID_FK.
	 */
	private String AppID="",ApiUrl="";
	/**
	 * Set once in onCreate and sent as Visit_IMEI. The submit handler calls length() on it.
	 */
	private String DeviceId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.visit);
		ApiUrl=getApplicationContext().getResources().getString(R.string.Visit_ApiUrl);
		AppID=getApplicationContext().getResources().getString(R.string.App_ID);
		pagedatasource=new PageDataSource(getApplicationContext());
		
		
		TextView txtviewHeaderPage4= (TextView) findViewById(R.id.txtviewHeaderPage4);
		txtviewHeaderPage4.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		txtviewHeaderPage4.setTextSize(16);
		TextView txtviewContent1Page4= (TextView) findViewById(R.id.txtviewContent1Page4);
		txtviewContent1Page4.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		txtviewContent1Page4.setTextSize(16);
		// Arguments are an extra 1.1 px per line plus a 1.2 multiplier of the normal line height.
		txtviewContent1Page4.setLineSpacing(1.1f, 1.2f);
		final TextView txtviewContactTime= (TextView) findViewById(R.id.txtviewContactTime);
		txtviewContactTime.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		txtviewContactTime.setTextSize(14);
		final TextView txtviewVisitDay= (TextView) findViewById(R.id.txtviewVisitDay);
		txtviewVisitDay.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		txtviewVisitDay.setTextSize(14);
		final TextView txtviewVisitTime= (TextView) findViewById(R.id.txtviewVisitTime);
		txtviewVisitTime.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		txtviewVisitTime.setTextSize(14);
		// Declared final so the submit listener can read its checked state when clicked, which
		// becomes Visit_NewPatient.
		final CheckBox chkYes=(CheckBox) findViewById (R.id.chkYes); 
		chkYes.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		chkYes.setTextSize(16);
		
		// Read once per creation of the page, so every submit from this instance reuses the same
		// value.
		DeviceId=MyGlobalProperties.getInstance().GetDeviceIMEI(VisitPage.this);
		
		final TextView username=(TextView) findViewById(R.id.edittextNameFamily);
		// Html.fromHtml turns the markup into styled text, so the hint shows in italics with the
		// &nbsp entities as non-breaking padding.
		username.setHint(Html.fromHtml("<medium><i>&nbsp نام ونام خانوادگی  &nbsp</i></medium>"));
		
		final TextView phone=(TextView) findViewById(R.id.edittextPhone);
		phone.setHint(Html.fromHtml("<medium><i>&nbsp تلفن ثابت  &nbsp</i></medium>"));
		
		final TextView mobile=(TextView) findViewById(R.id.edittextMobile);
		mobile.setHint(Html.fromHtml("<medium><i>&nbsp تلفن همراه &nbsp </i></medium>"));
		
		final TextView email=(TextView) findViewById(R.id.edittextEmail);
		email.setHint(Html.fromHtml("<medium><i>&nbsp آدرس ایمیل &nbsp</i></medium>"));
				
		// Entry 0 is a heading label, not a place. It is still the default selection, so an
		// untouched spinner sends that label text as Visit_Address.
		String[] array_spinner_location=new String[21];
	     array_spinner_location[0]="موقعیت جغرافیایی";
	     array_spinner_location[1]="شمال تهران";
	     array_spinner_location[2]="شمال شرق تهران";
	     array_spinner_location[3]="شمال غرب تهران";
	     array_spinner_location[4]="مرکز تهران";
	     array_spinner_location[5]="شرق تهران";
	     array_spinner_location[6]="غرب تهران";
	     array_spinner_location[7]="جنوب تهران";
	     array_spinner_location[8]="جنوب شرق تهران";
	     array_spinner_location[9]="جنوب غرب تهران";
	     array_spinner_location[10]="البرز";
	     array_spinner_location[11]="اسلامشهر";
	     array_spinner_location[12]="دماوند";
	     array_spinner_location[13]="فیروزکوه";
	     array_spinner_location[14]="رباط کریم";
	     array_spinner_location[15]="شهر ری";
	     array_spinner_location[16]="شهریار";
	     array_spinner_location[17]="قدس";
	     array_spinner_location[18]="ملارد";
	     array_spinner_location[19]="ورامین";
	     array_spinner_location[20]="غیره";
	     Spinner spinLocation = (Spinner) findViewById(R.id.spinLocation);
	     // getView styles the collapsed spinner and getDropDownView styles each open row, both at
	     // 13sp. The casts to TextView hold because both simple_spinner_item and
	     // simple_spinner_dropdown_item have a TextView as their root.
	     ArrayAdapter<String> adpLocation = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_spinner_location) {
	         @Override
	         public View getView(int position, View convertView, ViewGroup parent) {
	             View v = super.getView(position, convertView, parent);
	             ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
	             ((TextView) v).setTextSize(13);
	             return v;
	     }

	     public View getDropDownView(int position,
	                      View convertView, ViewGroup parent) {
	             View v = super.getDropDownView(position, convertView, parent);
	             ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
	             ((TextView) v).setTextSize(13);
	             return v;
	     }
	 };
	 adpLocation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 spinLocation.setAdapter(adpLocation);
	 
	 
				
			
			 Spinner spContactTime = (Spinner) findViewById(R.id.spinContactTime);
			 // parent.getChildAt(0) is the view showing the current choice, so each selection
			 // turns the displayed text blue. The open list keeps its colours.
			 spContactTime.setOnItemSelectedListener(new OnItemSelectedListener() {

		 @Override
		 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		     ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
		 }

		  @Override
		  public void onNothingSelected(AdapterView<?> parent) {

		  }
			
	 });
			
			    String[] array_spinner=new String[5];
			    array_spinner[0]="هر زمانی از روز";
			    array_spinner[1]="صبح ها";
			    array_spinner[2]="ظهر ها";
			    array_spinner[3]="بعد از ظهرها";
			    array_spinner[4]="عصرها";
			    // Same font-applying adapter as the location spinner, but at 16sp.
			    ArrayAdapter<String> adpContactTime = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_spinner) {
			        @Override
			        public View getView(int position, View convertView, ViewGroup parent) {
			            View v = super.getView(position, convertView, parent);
			            ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
			            ((TextView) v).setTextSize(16);
			            return v;
			    }

			    public View getDropDownView(int position,
			                     View convertView, ViewGroup parent) {
			            View v = super.getDropDownView(position, convertView, parent);
			            ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
			            ((TextView) v).setTextSize(16);
			            return v;
			    }
			};
			adpContactTime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spContactTime.setAdapter(adpContactTime);
			
			
		     Spinner spVisitTime = (Spinner) findViewById(R.id.spinVisitTime);
			 // Same recolouring listener as the contact-time spinner, applied to the visit-time
			 // spinner.
			 spVisitTime.setOnItemSelectedListener(new OnItemSelectedListener() {

		 @Override
		 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		     ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
		 }

		  @Override
		  public void onNothingSelected(AdapterView<?> parent) {

		  }
			
	 });
			 
			 String[] array_spinner3=new String[2];
			    array_spinner3[0]="ساعت 17 الی 18";
			    array_spinner3[1]="ساعت 18 الی 19";
			    // The collapsed view uses simple_list_item_1 instead of simple_spinner_item. Its
			    // dropdown rows still use simple_spinner_dropdown_item, set below.
			    ArrayAdapter<String> adpVisitTime = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, array_spinner3) {
			        @Override
			        public View getView(int position, View convertView, ViewGroup parent) {
			            View v = super.getView(position, convertView, parent);
			            ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
			            ((TextView) v).setTextSize(16);
			            return v;
			    }

			    public View getDropDownView(int position,
			                     View convertView, ViewGroup parent) {
			            View v = super.getDropDownView(position, convertView, parent);
			            ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
			            ((TextView) v).setTextSize(16);
			            return v;
			    }
			};
			adpVisitTime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spVisitTime.setAdapter(adpVisitTime);
			
			
			
			
			 Spinner spVisitDay = (Spinner) findViewById(R.id.spinVisitDay);
			 // The visit-day spinner gets the same blue-on-select listener.
			 spVisitDay.setOnItemSelectedListener(new OnItemSelectedListener() {

		 @Override
		 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		     ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
		 }

		  @Override
		  public void onNothingSelected(AdapterView<?> parent) {

		  }
			
	 });
			 
			 String[] array_spinner2=new String[3];
			    array_spinner2[0]="دوشنبه";
			    array_spinner2[1]="سه شنبه";
			    array_spinner2[2]="چهارشنبه";
			    // Like the visit-time adapter: simple_list_item_1 for the collapsed view, the app
			    // font at 16sp for both views.
			    ArrayAdapter<String> adpVisitDay = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, array_spinner2) {
			        @Override
			        public View getView(int position, View convertView, ViewGroup parent) {
			            View v = super.getView(position, convertView, parent);
			            ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
			            ((TextView) v).setTextSize(16);
			            return v;
			    }

			    public View getDropDownView(int position,
			                     View convertView, ViewGroup parent) {
			            View v = super.getDropDownView(position, convertView, parent);
			            ((TextView) v).setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(VisitPage.this.getApplicationContext()));
			            ((TextView) v).setTextSize(16);
			            return v;
			    }
			};
			adpVisitDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spVisitDay.setAdapter(adpVisitDay);
			
			
			Button btnsubmit=(Button) findViewById(R.id.btnSubmit);
			btnsubmit.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(getApplicationContext()));
			btnsubmit.setTextSize(16); 
			btnsubmit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					
					// A new toast helper is built on each click, using the application context.
					A2ZToast a2zToast = new A2ZToast(getApplicationContext());
					try {
							
							// When offline, only the No_Internet message is shown and no request
							// is built.
							if(!MyGlobalProperties.getInstance().isOnline(getApplicationContext()) )
							{
								a2zToast.ShowNOK(getResources().getString(R.string.No_Internet));
							}
							else
							{
								// Sent as "1" when the checkbox is ticked and "0" otherwise.
								String newPatient="0";
								if(chkYes.isChecked())
									newPatient="1";
								
								// A new client is created on each click, so parameters from
								// earlier taps are not carried over.
								RestClient client = new RestClient (arg0.getContext(), "Visit-Add", ApiUrl,null, 0);
								client.AddParam("Visit_AppID_FK",AppID);
								// Empty text fields are replaced with "-" so no parameter is sent
								// blank. For example, an empty email field sends Visit_Email=-.
								client.AddParam("Visit_NameFamily", username.getText().length()==0?"-":username.getText().toString());
								client.AddParam("Visit_PhoneNo", phone.getText().length()==0?"-":phone.getText().toString());
								client.AddParam("Visit_Mobile", mobile.getText().length()==0?"-":mobile.getText().toString());
								client.AddParam("Visit_Email", email.getText().length()==0?"-":email.getText().toString());
								// Every spinner array entry is a non-empty string, so the selected
								// item's text is what gets sent here and in the three spinner
								// parameters below.
								client.AddParam("Visit_Address", spinLocation.getSelectedItem().toString().length()==0?"-":spinLocation.getSelectedItem().toString());
								// The form has no age input, so this parameter is always the
								// placeholder "-".
								client.AddParam("Visit_Age", "-");
								client.AddParam("Visit_NewPatient", newPatient);
								client.AddParam("Visit_BestContactTime", spContactTime.getSelectedItem().toString().length()==0?"-":spContactTime.getSelectedItem().toString());
								client.AddParam("Visit_BestVisitDay", spVisitDay.getSelectedItem().toString().length()==0?"-":spVisitDay.getSelectedItem().toString());
								client.AddParam("Visit_BestVisitTime", spVisitTime.getSelectedItem().toString().length()==0?"-":spVisitTime.getSelectedItem().toString());
								// An empty device id is sent as "-", like the empty text fields.
								client.AddParam("Visit_IMEI", DeviceId.length()==0?"-":DeviceId);
								
								
								
								client.AddHeader("Content-type",
								"application/json; charset=UTF-8");
								try {
									// The method is set to POST before execute; the header and all
									// parameters have already been added.
									client.requestMethod = RequestMethod.POST;
									client.execute();
									
									
								} catch (Exception e) {
									e.printStackTrace();
								}
									
							
							}
							
							
					}catch (Exception ex)
					{
						// Reached when something in the outer block throws outside the inner try,
						// for example while reading the views or adding parameters.
						a2zToast.ShowNOK(getResources().getString(R.string.Visit_Fail));
					}
					
					
				}
			});
	}
	
	
	

	
	
	@Override  
	public void onBackPressed() {
		// overridePendingTransition is called right after finish, so the rotate animations replace
		// the default closing transition.
		finish();
		overridePendingTransition (R.animator.rotate3d_in_right, R.animator.rotate3d_out_left);
		
	}
}
