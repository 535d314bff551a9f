/*
 * Hosts the ViewPage fragment in an activity with a side drawer. onCreate builds a title-less
 * window, fills the drawer list from the parallel title and icon arrays, and swaps the fragment
 * into the content frame. A drawer tap reaches selectItem by list position, which shares the page
 * text, opens the about screen, goes back, or exits the app. showMenu only opens the drawer and is
 * called from the fragment's more button and from onCreateOptionsMenu.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class ViewPageWrapper extends FragmentActivity {
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	MenuListAdapter mMenuAdapter;
	/**
	 * Created at field initialisation, so each activity instance gets its own fragment.
	 */
	Fragment ViewPageFragment=new ViewPage();
	View myView=null;
	Context myContext=null;
	Activity myActivity=null;
	Intent menuIntent;
	/**
	 * Parallel to title: index i of both arrays forms drawer row i, which is handled by case i in
	 * selectItem.
	 */
	int[] icon = { R.drawable.share,R.drawable.about_us_page,R.drawable.return_img,R.drawable.exit32x32 };
	boolean isInternetConnected=false;
	final Activity currentActivity = this;

	String[] title = { "معرفی به دوستان", "درباره ما", "بازگشت", "خروج از برنامه" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window feature requests after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.drawer_main);
		
		myContext = this;
		myActivity=this;
		// The decor view spans the whole window, so findViewById on it can later reach views
		// inflated by the fragment.
		myView=myActivity.getWindow().getDecorView();
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);
		mMenuAdapter = new MenuListAdapter(
				getApplicationContext(), title, icon);
		mDrawerList.setAdapter(mMenuAdapter);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, ViewPageFragment)
				.commit();
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		if (savedInstanceState == null) {
			// Position 6 matches no case in selectItem, so it takes the default branch.
			selectItem(6);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String iPageName = extras.getString("PageName");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		showMenu(myView);
		return true;
	}

	@Override
	public void onBackPressed() {
		// finish comes first, and the transition set right after it applies to this closing
		// animation.
		finish();
		overridePendingTransition(R.animator.rotate3d_in_right, R.animator.rotate3d_out_left);
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	private void selectItem(int position) {
		switch (position) {
		case 0:
		{
				// Reads the page text from the fragment's TextView, found through the window's
				// decor view, and passes it to the share action.
				TextView txtview=(TextView)myView.findViewById(R.id.textView1);
				MyGlobalProperties.getInstance().ShareVia(myActivity,txtview.getText().toString());
				}
			break;
		case 1:
		{
			Intent intent = new Intent(myContext, AboutUs.class);
			startActivity(intent);
			myActivity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);
		}		
			break;
		case 2:
			mDrawerLayout.closeDrawer(mDrawerList);
			// The drawer is closed first, then the activity finishes through onBackPressed.
			this.onBackPressed();
			break;
		case 3:
			MyGlobalProperties.getInstance().ExitFromApplication(myActivity, myContext);
			break;
			default:
				break;
		}

	}

	public void showMenu(View view) {
		mDrawerLayout.openDrawer(mDrawerList);
	}

}
