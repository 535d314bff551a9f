/*
 * Shows a long custom toast whose layout, inflated from R.layout.toast, pairs an icon with a
 * message drawn in the font from MyGlobalProperties. ShowOK uses the checkmark icon and ShowNOK
 * the delete icon; otherwise the two differ only in gravity.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class A2ZToast {

	private Context myContext;

	/**
	 * The context is used for inflating, for the font lookup and for building each toast.
	 */
	public A2ZToast(Context context){
		myContext = context;
	}
	
	public void ShowOK(String Msg){
		
		LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the toast holds the view; each call builds a fresh
		// layout and a fresh toast.
		View layout = inflater.inflate(R.layout.toast, null);

		ImageView image = (ImageView) layout.findViewById(R.id.toastimage);
		image.setImageResource(R.drawable.checkmark);

		TextView text = (TextView) layout.findViewById(R.id.toasttext);
		Typeface font = MyGlobalProperties.getInstance().GetTraficFont(myContext);
		text.setTypeface(font);
		text.setText(Msg);

		Toast toast = new Toast(myContext);
		// CENTER_VERTICAL centres only vertically, while ShowNOK uses CENTER to centre on both
		// axes.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	public void ShowNOK(String Msg){
		
		LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast, null);

		ImageView image = (ImageView) layout.findViewById(R.id.toastimage);
		image.setImageResource(R.drawable.delete);

		TextView text = (TextView) layout.findViewById(R.id.toasttext);
		Typeface font = MyGlobalProperties.getInstance().GetTraficFont(myContext);
		text.setTypeface(font);
		text.setText(Msg);

		Toast toast = new Toast(myContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
}
