/*
 * Host activity for MainPage: it sets a title-less window holding a navigation drawer, places the
 * MainPage fragment in content_frame, and fills the drawer from parallel title and icon arrays
 * through MenuListAdapter. Drawer taps go to selectItem, whose cases follow the array order:
 * share, about us, back and exit. Back and exit both end in
 * MyGlobalProperties.ExitFromApplication, and the options-menu key opens the drawer.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

public class MainPageWrapper extends FragmentActivity {
    Fragment MainPage1Fragment = new MainPage();
    View myView = null;
    Context myContext = null;
    Activity myActivity = null;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    Intent menuIntent;
    MenuListAdapter mMenuAdapter;
    /**
     * icon and title are parallel: index i of each is drawer row i and case i in selectItem, so
     * both arrays and the switch must stay in the same order and length.
     */
    int[] icon = {R.drawable.share, R.drawable.about_us_page, R.drawable.return_img, R.drawable.exit32x32};
    boolean isInternetConnected = false;
    String[] title = {"معرفی به دوستان","درباره ما","بازگشت","خروج از برنامه"};
    final Activity currentActivity = this;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drawer_main);
        myContext = this;
        myActivity = this;
        myView = myActivity.getWindow().getDecorView();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.listview_drawer);
        mMenuAdapter = new MenuListAdapter(getApplicationContext(), title, icon);
        mDrawerList.setAdapter(mMenuAdapter);
        FragmentManager mFragMng = getFragmentManager();
        FragmentTransaction mFragTrns = mFragMng.beginTransaction();
        mFragTrns.replace(R.id.content_frame, MainPage1Fragment).commit();

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        if (savedInstanceState == null) {
            // Position 6 falls into the default case, so on first creation nothing is selected.
            selectItem(6);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the system options menu from appearing; only the drawer opens.
        showMenu(myView);
        return false;
    }

    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectItem(position);
        }
    }

    @Override
    public void onBackPressed() {
        MyGlobalProperties.getInstance().ExitFromApplication(myActivity,myContext);
    }

    private void gotoEndup() {

        Intent lIntent = new Intent();
        lIntent.setClass(this, Endup.class);
        startActivity(lIntent);
        finish();
    }

    private void selectItem(int position) {
        switch (position) {
            case 0: {
                MyGlobalProperties.getInstance().ShareVia(myActivity,"");
                break;
            }
            case 1: {
                /*about us*/
                Intent intent = new Intent(myContext, AboutUs.class);
                startActivity(intent);
                myActivity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);
                break;
            }

            case 2: {
                mDrawerLayout.closeDrawer(mDrawerList);
				// onBackPressed is overridden below, so this path also ends in
				// ExitFromApplication, after closing the drawer first.
				onBackPressed();
                break;
            }
            case 3: {
                MyGlobalProperties.getInstance().ExitFromApplication(myActivity, myContext);
                break;
            }

            default: {
                break;
            }
        }
    }

    public void showMenu(View view) {
        // The view argument is ignored; the drawer list is always the one opened.
        mDrawerLayout.openDrawer(mDrawerList);
    }
}
