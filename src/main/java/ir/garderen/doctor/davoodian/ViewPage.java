/*
 * Shows one HTML page inside a fragment. The page name comes from the host activity's intent extra
 * "PageName". The HTML is read from an updated copy under the resource path when
 * MyGlobalProperties reports one, and otherwise from the bundled asset of the same name. It is
 * then rendered into a TextView with tappable links, and inline images are loaded from file paths
 * and scaled to the screen width captured earlier in onCreateView.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class ViewPage extends Fragment{
	Context myContext=null;
	Activity myActivity=null;
	View myView=null;
	/**
	 * Set in onCreateView before Html.fromHtml runs, so the image getter always reads the current
	 * display width.
	 */
	int screenWidth;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Any exception during setup is only printed and the method still returns myView, which
		// stays null if inflation itself failed.
		try {
			myActivity=getActivity();
			// The container's context is used for fonts and file lookups, so a null container
			// throws here and leaves myView null.
			myContext = container.getContext();
			myView=inflater.inflate(R.layout.activity_viewpage, container, false);
			TextView txtvwLogo=(TextView)myView.findViewById(R.id.txtvwLogo);
			txtvwLogo.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(myContext));
			txtvwLogo.setTextSize(16.0F);
			ImageButton imgbtn_return=(ImageButton)myView.findViewById(R.id.imgbtn_return);
			// Delegates to the host activity's back handling; in ViewPageWrapper that finishes the
			// activity with a rotation animation.
			imgbtn_return.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					myActivity.onBackPressed();
				}
			});
		    ImageButton imgbtn_more=(ImageButton)myView.findViewById(R.id.imgbtn_more);
			// The cast to ViewPageWrapper happens at click time, outside the surrounding try, so
			// any other host activity throws ClassCastException on tap.
			imgbtn_more.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					((ViewPageWrapper)myActivity).showMenu(myView);
				}
			});
			String iPageName="";
			Bundle extras = myActivity.getIntent().getExtras();
			// Without extras the name stays "", giving ".html". With extras but no "PageName" key,
			// getString returns null and the name becomes "null".
			if (extras != null){
				iPageName = extras.getString("PageName");
			}
			DisplayMetrics displayMetrics = new DisplayMetrics();
		    WindowManager wm = (WindowManager) myActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		    wm.getDefaultDisplay().getMetrics(displayMetrics);
		    screenWidth = displayMetrics.widthPixels;
			TextView txtview=(TextView)myView.findViewById(R.id.textView1);
			String pageFullPath=MyGlobalProperties.getInstance().getResourcePath(myContext)+"/"+iPageName+".html";
			final	String pageHtml;
		
			// An updated file wins over the asset, so downloaded pages replace bundled ones
			// without rebuilding the app.
			if(MyGlobalProperties.getInstance().IfUpdatedFileExists(iPageName+".html",myContext))	{
				Log.e("Kaveh3", "UpdatedFileExists , iPageName="+iPageName);
				pageHtml=MyGlobalProperties.getInstance().getFileContentAsString(pageFullPath);
			}
			else{
				Log.e("Kaveh3", "From Asset, iPageName="+iPageName);
				pageHtml=MyGlobalProperties.getInstance().getFileContentAsStringFromAsset(iPageName+".html",myContext);
				
			}
			txtview.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(myContext));
			txtview.setTextSize(14.0F);
			txtview.setTextColor(Color.BLACK);
			// Html.fromHtml calls this getter once for each img tag while parsing, passing the
			// tag's src as source.
			Spanned spanned = Html.fromHtml(pageHtml, new Html.ImageGetter() {
			    @Override
			    public Drawable getDrawable(String source) {
			    	Drawable bmp=null;
			    	try {

			    	bmp=Drawable.createFromPath(source);
			    	if(bmp==null){
			    		Log.e("Kaveh4", "drawable is null");
			    	}else {
			    		// scale the image to the screen width
			    		float factor =screenWidth/((float)bmp.getIntrinsicWidth());
			    		// The factor makes the width equal screenWidth, and the height is scaled
			    		// by the same factor to keep the aspect ratio. For example, on a 1080px
			    		// screen a 540x300 image gets factor 2.0 and bounds 1080x600; smaller
			    		// images are enlarged the same way.
			    		bmp.setBounds(0, 0, (int)( factor*bmp.getIntrinsicWidth() ), (int)(factor*bmp.getIntrinsicHeight()));
			    	}

					Log.e("Kaveh4", "source 2="+source);
			    	} catch (Exception e) {
						e.printStackTrace();
					}
			        return bmp;
			        
			    }
			}, null);
			txtview.setText(spanned);
			Log.e("Kaveh3", "From Asset, pageHtml="+spanned.toString());
			// Without LinkMovementMethod, link spans in the rendered text would display but not
			// respond to taps.
			txtview.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myView;
	}
}
