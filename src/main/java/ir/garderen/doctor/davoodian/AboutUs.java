package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Shows the practice's about text (string aboutus); back leaves it like the other pages.
 */
public class AboutUs extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.animator.rotate3d_in_right, R.animator.rotate3d_out_left);
	}
}
