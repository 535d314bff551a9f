/*
 * Shows a popup that asks where a photo should come from and reports the choice back to the
 * activity that opened it. Cancel finishes with RESULT_CANCELED. Camera and Gallery finish with
 * RESULT_OK and an extra named "result" holding "Camera" or "Gallery". The caller reads that extra
 * in its onActivityResult.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class photoVia extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_popup);
		TextView txtTitle= (TextView) findViewById(R.id.alertTitle);
		txtTitle.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		Button btnCamera= (Button) findViewById(R.id.btnCamera);
		Button btnGallery= (Button) findViewById(R.id.btnGallery);
		Button btnCancel= (Button) findViewById(R.id.btnCancel);
		btnCamera.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		btnGallery.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		btnCancel.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(this));
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel sets its result on this activity only, even when it is embedded in a
				// parent.
				Intent returnIntent = new Intent();
				
				setResult(RESULT_CANCELED, returnIntent);
		        finish();
				
			}
		});
		
		btnCamera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("result","Camera");
				// getParent() is non-null when this activity is embedded in another. The result is
				// then set on the parent so that the parent's caller receives it.
				if (getParent() == null) {
		            setResult(Activity.RESULT_OK, returnIntent);
		        } else {
		            getParent().setResult(Activity.RESULT_OK, returnIntent);
		        }
		        finish();
				
			}
		});
		
		btnGallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				// Same flow as Camera, with "Gallery" as the value of the "result" extra.
				returnIntent.putExtra("result","Gallery");
				if (getParent() == null) {
		            setResult(Activity.RESULT_OK, returnIntent);
		        } else {
		            getParent().setResult(Activity.RESULT_OK, returnIntent);
		        }
		        finish();
				
			}
		});
		
	}

	
}
