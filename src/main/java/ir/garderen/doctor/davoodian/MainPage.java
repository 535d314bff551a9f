/*
 * Fragment for the home screen: it inflates the main layout, wires the back and menu buttons to
 * its host activity, and routes list-item taps by the tapped item's TreeMenu record. When the
 * device is online it shows a dialog asking for online or offline mode; the choice is stored in
 * the shared MyGlobalProperties OnLine flag, and RefreshPage then either loads the menu from the
 * web and syncs or shows the locally stored page. The host activity must be MainPageWrapper,
 * because the menu button casts to it.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainPage extends Fragment {
    Context myContext = null;
    Activity myActivity = null;
    View myView = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            myActivity = getActivity();
            // With a null container this throws before inflation; the empty catch then makes the
            // method return myView still null.
            myContext = container.getContext();
            myView = inflater.inflate(R.layout.activity_main, container, false);
            TextView txtvwLogo = (TextView) myView.findViewById(R.id.txtvwLogo1);

            txtvwLogo.setTypeface(MyGlobalProperties.getInstance()
                    .GetKoodakFont(myContext));
            txtvwLogo.setTextSize(16);
            ImageButton imgbtn_return = (ImageButton) myView.findViewById(R.id.imgbtn_return);
            imgbtn_return.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    myActivity.onBackPressed();
                }
            });
            ImageButton imgbtn_more = (ImageButton) myView.findViewById(R.id.imgbtn_more);
            // Opens the host's drawer; with any host other than MainPageWrapper the cast throws
            // ClassCastException.
            imgbtn_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainPageWrapper) myActivity).showMenu(myView);
                }
            });

            MyListView lstV = (MyListView) myView.findViewById(R.id.listView1);
            lstV.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The TreeMenu id comes from the row's Item_ID TextView, so the row layout
                    // must carry it; parseInt throws on non-numeric text.
                    String ItemID = ((TextView) view.findViewById(R.id.Item_ID)).getText().toString();

                    TreeMenuDataSource treeMenuDS = new TreeMenuDataSource(myContext);
                    TreeMenu treeMenu = treeMenuDS.getTreeMenuByID(Integer.parseInt(ItemID));
                    String PageType = treeMenu.getTMenu_pagetype();
                    String PageName = treeMenu.getTMenu_pagename();
                    // A non-empty PageName routes by PageType: "Dynamic" loads from the web only
                    // with a live connection and online mode chosen, else ShowPage renders stored
                    // data; "ApplicationForm" maps AppPage1, AppPage2 and AppPage3 to three
                    // activities, and any other type or name does nothing. An empty PageName opens
                    // DynamicPageWrapper.
                    if (PageName.length() > 0) {
                        if (PageType.equals("Dynamic")) {
                            if (MyGlobalProperties.getInstance().isOnline(myContext) && MyGlobalProperties.getInstance().OnLine) {
                                MyGlobalProperties.getInstance().getTreeMenuRelatedResourcesByParentIDFromWeb(Integer.parseInt(ItemID), myContext, myActivity);
                            } else
                                MyGlobalProperties.getInstance().ShowPage(myContext, view, Integer.parseInt(ItemID), myActivity);
                        }
                        if (PageType.equals("ApplicationForm")) {
                            if (PageName.equals("AppPage1")) {
                                Intent intent = new Intent(myContext, VisitPage.class);
                                startActivity(intent);
                                myActivity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);
                            }
                            if (PageName.equals("AppPage2")) {
                                Intent intent = new Intent(myContext, AskAnswerPage.class);
                                startActivity(intent);
                                myActivity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);
                            }
                            if (PageName.equals("AppPage3")) {
                                Intent intent = new Intent(myContext, PatientComments.class);
                                startActivity(intent);
                                myActivity.overridePendingTransition(R.animator.rotate3d_in_left, R.animator.rotate3d_out_right);
                            }
                        }
                    } else {
                        // The id goes in as a String extra, not an int, so the receiving activity
                        // has to read it as a string.
                        Intent intent = new Intent(myContext, DynamicPageWrapper.class);
                        intent.putExtra("TMenu_ID", ItemID);
                        startActivity(intent);
                        myActivity.overridePendingTransition(R.animator.slide_from_left, R.animator.push_to_right);
                    }

                }
            });

            Log.e("Peyman3", "Setayesh 6");
            // Online: the view is returned at once and nothing is loaded yet; content is loaded
            // only after the user answers the dialog, through RefreshPage.
            if (MyGlobalProperties.getInstance().isOnline(myContext)) {
                AskForOnLine();
                return myView;
            } else if (MyGlobalProperties.getInstance().isOnline(myContext) && MyGlobalProperties.getInstance().OnLine) {
                MyGlobalProperties.getInstance().getTreeMenuByParentIDFromWeb(-1, myContext, myActivity);
                MyGlobalProperties.getInstance().Sync_AskAnswer(myContext);
                MyGlobalProperties.getInstance().Sync_PComments(myContext);
            } else {

                Log.e("Peyman3", "Setayesh 62");
                // Offline: the flag is forced false so later taps use stored data, and ShowPage
                // renders the stored page for parent id -1 into this view.
                MyGlobalProperties.getInstance().OnLine = false;
                MyGlobalProperties.getInstance().ShowPage(myContext, myView, -1, myActivity);
            }


            Log.e("Peyman3", "Setayesh 7");
        } catch (Exception e) {

        }
        // Reached both normally and after any exception, which the empty catch hides.
        return myView;
    }

    /**
     * Both buttons set the shared OnLine flag before calling RefreshPage, which reads that flag to
     * pick the web or stored path.
     */
    private void AskForOnLine() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(myActivity);
        View customTitleView = ((LayoutInflater) myActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_custom_title, null);
        TextView txtTitle = (TextView) customTitleView.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(myContext));
        dlg.setCustomTitle(customTitleView);
        dlg.setMessage(R.string.SelectConnectionMode);

        dlg.setPositiveButton(R.string.OnLine, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MyGlobalProperties.getInstance().OnLine = true;
                RefreshPage();

            }
        });
        dlg.setNegativeButton(R.string.OffLine, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MyGlobalProperties.getInstance().OnLine = false;
                RefreshPage();

            }
        });
        // Fonts and colours are applied after show() because the dialog's message and button views
        // exist only once it is shown.
        AlertDialog dialog = dlg.show();
        TextView txtMessage = (TextView) dialog.findViewById(android.R.id.message);
        txtMessage.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(myContext));
        // android.R.id.button1, button2 and button3 are the positive, negative and neutral
        // buttons; only the first two are given actions here.
        Button btn1 = (Button) dialog.findViewById(android.R.id.button1);
        Button btn2 = (Button) dialog.findViewById(android.R.id.button2);
        Button btn3 = (Button) dialog.findViewById(android.R.id.button3);
        btn1.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(myContext));
        btn2.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(myContext));
        btn3.setTypeface(MyGlobalProperties.getInstance().GetTraficFont(myContext));
        btn1.setBackgroundResource(R.drawable.dialog_button_style);
        btn2.setBackgroundResource(R.drawable.dialog_button_style);
        btn3.setBackgroundResource(R.drawable.dialog_button_style);
        btn1.setTextColor(Color.DKGRAY);
        btn2.setTextColor(Color.DKGRAY);
        btn3.setTextColor(Color.DKGRAY);
    }

    /**
     * Uses getView(), which returns the view made by onCreateView, since this runs later from a
     * dialog button.
     */
    private void RefreshPage() {
        Log.e("Peyman3", "RefreshPage");
        // Web loading needs both a live connection and the online choice; if the connection is
        // gone, the flag is cleared and the stored root page is shown instead.
        if (MyGlobalProperties.getInstance().isOnline(myContext) && MyGlobalProperties.getInstance().OnLine) {
            MyGlobalProperties.getInstance().getTreeMenuByParentIDFromWeb(-1, myContext, myActivity);
            MyGlobalProperties.getInstance().Sync_AskAnswer(myContext);
            MyGlobalProperties.getInstance().Sync_PComments(myContext);
        } else {

            Log.e("Peyman3", "Refresh Page Offline");
            MyGlobalProperties.getInstance().OnLine = false;
            MyGlobalProperties.getInstance().ShowPage(myContext, getView(), -1, myActivity);
        }
    }

}
