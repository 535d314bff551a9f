/*
 * Hosts a DynamicPage fragment in content_frame next to a navigation drawer with four entries:
 * share, about, back and exit. The intent's TMenu_ID is kept so onBackPressed can choose its
 * closing transition from that menu entry's page name. The options menu and the fragment's more
 * button both open the drawer through showMenu.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

public class DynamicPageWrapper extends FragmentActivity{
	Fragment DynamicPageFragment=new DynamicPage();
	private String ItemID = "";
	private String iPageName="";
	
	View myView=null;
	Context myContext=null;
	Activity myActivity=null;
	
    // Initializing 
    DrawerLayout mDrawerLayout;
    MenuListAdapter mMenuAdapter;
    ListView mDrawerList;
    
    /**
     * icon and title are parallel arrays: index i feeds drawer row i in MenuListAdapter and case i
     * in selectItem, so all three must stay in step.
     */
    int[] icon = { R.drawable.share,R.drawable.about_us_page,R.drawable.return_img, R.drawable.exit32x32};
    boolean isInternetConnected=false;
    String[] title = { "معرفی به دوستان","درباره ما","بازگشت","خروج از برنامه"};
    Intent menuIntent;
    final Activity currentActivity = this;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drawer_main);
        
        myContext=this;
        myActivity=this;
        // The decor view only serves as the argument to showMenu.
        myView=myActivity.getWindow().getDecorView();
     
        // Getting reference to DrawerLayout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Getting reference to ListView
        mDrawerList = (ListView) findViewById(R.id.listview_drawer);

        // Set the adapter to the ListView
        mMenuAdapter = new MenuListAdapter(getApplicationContext(),title,icon);
        mDrawerList.setAdapter(mMenuAdapter);
		// The fragment is replaced on every onCreate, including after recreation. It reads the
		// intent extras on its own.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, DynamicPageFragment)
		.commit();
		Log.e("Peyman3", "Dynamic Saman3");
    
        // Drawer Item click listeners
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        
        if (savedInstanceState == null) {
            // Position 6 matches none of the four cases, so this call selects nothing.
            selectItem(6);
        }
        
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ItemID = extras.getString("TMenu_ID");
			iPageName = extras.getString("PageName");
		}
    	
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		showMenu(myView);
		return true;
	}

	@Override
	public void onBackPressed() {
		// finish runs first. The transition chosen afterwards still applies to this closing
		// activity.
		finish();
		
		TreeMenuDataSource treeMenuDS  = new TreeMenuDataSource(getApplicationContext());
		TreeMenu  treeMenu = treeMenuDS.getTreeMenuByID(Integer.parseInt(ItemID));
		String PageName = treeMenu.getTMenu_pagename();
		// A named page (a form) gets the 3D rotate pair, and a menu branch gets the slide pair,
		// mirroring the transitions DynamicPage uses to open them.
		if (PageName.length()>0)
		{
			overridePendingTransition(R.animator.rotate3d_in_right,
					R.animator.rotate3d_out_left);
		}
		else
		{		
			overridePendingTransition(R.animator.slide_from_right,
				R.animator.push_to_left);
		}
	}
	
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
    
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }
    
    private void selectItem(int position) {
    	Intent intent ;
        switch (position) {
        case 0:
			MyGlobalProperties.getInstance().ShareVia(myActivity, "");
            break;
        case 1:
			intent = new Intent(myContext, AboutUs.class);
			startActivity(intent);
			myActivity.overridePendingTransition(R.animator.rotate3d_in_left,
					R.animator.rotate3d_out_right);
            break;
        case 2:
            // The drawer is closed before going back, so it is not left open during the exit
            // transition.
            mDrawerLayout.closeDrawer(mDrawerList);
            onBackPressed();
            break;
        case 3:
			MyGlobalProperties.getInstance().ExitFromApplication(myActivity,myContext);            
            break;
		}
    
    }
    /**
     * The view argument is not read; the drawer always opens on mDrawerList.
     */
    public void showMenu(View view)
    {
            mDrawerLayout.openDrawer(mDrawerList);
    }
}
