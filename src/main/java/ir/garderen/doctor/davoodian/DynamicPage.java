/*
 * Fragment that shows one tree-menu page. It reads TMenu_ID and an optional PageName from the
 * hosting activity's intent and looks up that menu entry. Depending on device connectivity and the
 * shared OnLine flag, it either fetches the children from the web or draws the stored page with
 * ShowPage. A tapped row's Item_ID picks what happens next: a Dynamic page loads in place, one of
 * three form activities opens by page name, or an empty page name starts a new DynamicPageWrapper
 * for that ID. The more button casts the host to DynamicPageWrapper, so only that activity can
 * host this fragment.
 */
package ir.garderen.doctor.davoodian;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ls.list.threed.ThreeDListView;

public class DynamicPage extends Fragment {
	private String ItemID = "";
	private String iPageName="";
	
	Context myContext=null;
	Activity myActivity=null;
	View myView=null;

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		try {
			myActivity = getActivity();
			// A null container throws here, and the outer catch then returns a null view.
			myContext=container.getContext();
			myView = inflater.inflate(R.layout.activity_dynamic, container,
					false);

			ImageButton imgbtn_more = (ImageButton) myView.findViewById(R.id.imgbtn_more);
			imgbtn_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((DynamicPageWrapper)myActivity).showMenu(myView);
				}
			});
			

			TextView txtvwLogo = (TextView) myView.findViewById(R.id.txtvwLogo);
			txtvwLogo.setTypeface(MyGlobalProperties.getInstance().GetKoodakFont(myContext));
			txtvwLogo.setTextSize(16);
			
			ImageButton imgbtn_return = (ImageButton) myView.findViewById(R.id.imgbtn_return);
			imgbtn_return.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myActivity.onBackPressed();
				}
			});
			
			// With no extras, ItemID stays empty and the parseInt below throws. The catch swallows
			// it, so the view is returned with its two buttons working but no list click listener.
			Bundle extras = myActivity.getIntent().getExtras();
			if (extras != null) {
				ItemID = extras.getString("TMenu_ID");
				iPageName = extras.getString("PageName");
			}
			Log.e("Peyman3","Recieve ItemID="+ItemID +"iPageName="+iPageName);
			TreeMenuDataSource treeMenuDS  = new TreeMenuDataSource(myContext);
			TreeMenu  treeMenu = treeMenuDS.getTreeMenuByID(Integer.parseInt(ItemID));

			String PageType = treeMenu.getTMenu_pagetype();
			String PageName = treeMenu.getTMenu_pagename();
			
			// Any PageName extra skips the web fetch and draws the stored page straight away.
			if (iPageName==null)
			{
				// The web fetch needs both a live connection and the shared OnLine flag to be
				// true; either one false falls back to ShowPage.
				if (MyGlobalProperties.getInstance().isOnline(myContext))
				{
					if (MyGlobalProperties.getInstance().OnLine){
						MyGlobalProperties.getInstance().getTreeMenuByParentIDFromWeb(Integer.parseInt(ItemID), myContext,myActivity);
					}
					else
					{
						MyGlobalProperties.getInstance().ShowPage(myContext, myView, Integer.parseInt(ItemID),myActivity);
					}
				}
				else
				{
					// OnLine property must change to false because is working offline
					MyGlobalProperties.getInstance().OnLine=false;
					MyGlobalProperties.getInstance().ShowPage(myContext, myView, Integer.parseInt(ItemID),myActivity);
				}
			}
			else
			{
				MyGlobalProperties.getInstance().ShowPage(myContext, myView, Integer.parseInt(ItemID),myActivity);
			}
			// The slide pair matches the one used when a nested DynamicPageWrapper is started
			// below.
			myActivity.overridePendingTransition(R.animator.slide_from_left,
					R.animator.push_to_right);
					
			ThreeDListView lstV = (ThreeDListView) myView
					.findViewById(R.id.threeDListView);
			// listening to single listitem click
			lstV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getting values from selected ListItem
					String ItemID = ((TextView) view.findViewById(R.id.Item_ID)).getText()
							.toString();
					
					TreeMenuDataSource treeMenuDS  = new TreeMenuDataSource(myContext);
					TreeMenu  treeMenu = treeMenuDS.getTreeMenuByID(Integer.parseInt(ItemID));

					String PageType = treeMenu.getTMenu_pagetype();
					String PageName = treeMenu.getTMenu_pagename();
					Log.e("Peyman3","PageName=" + PageName + ",PageType=" + PageType);
					// An empty page name opens a nested DynamicPageWrapper. A non-empty one is
					// handled by page type.
					if (PageName.length()>0)
					{
						// Here ShowPage gets the tapped row view, not the fragment's root view.
						if (PageType.equals("Dynamic")){
							if (MyGlobalProperties.getInstance().isOnline(myContext))
							{
								if (MyGlobalProperties.getInstance().OnLine){
									MyGlobalProperties.getInstance().getTreeMenuRelatedResourcesByParentIDFromWeb(Integer.parseInt(ItemID), myContext,myActivity);
								}
								else
								{
									MyGlobalProperties.getInstance().ShowPage(myContext, view, Integer.parseInt(ItemID),myActivity);
								}
							}
							else
							{
								MyGlobalProperties.getInstance().ShowPage(myContext, view, Integer.parseInt(ItemID),myActivity);
							}							
						}if (PageType.equals("ApplicationForm")){
							if (PageName.equals("AppPage1"))
							{
								Intent intent = new Intent(view.getContext(), VisitPage.class);
								startActivity(intent);
								myActivity.overridePendingTransition(R.animator.rotate3d_in_left,
										R.animator.rotate3d_out_right);
							}		
							if (PageName.equals("AppPage2"))
							{
								Intent intent = new Intent(view.getContext(), AskAnswerPage.class);
								startActivity(intent);
								myActivity.overridePendingTransition(R.animator.rotate3d_in_left,
										R.animator.rotate3d_out_right);
							}	
							if (PageName.equals("AppPage3"))
							{
								Intent intent = new Intent(view.getContext(), PatientComments.class);
								startActivity(intent);
								myActivity.overridePendingTransition(R.animator.rotate3d_in_left,
										R.animator.rotate3d_out_right);
							}	
						}
					}
					else
					{
						Intent intent = new Intent(view.getContext(), DynamicPageWrapper.class);
						Log.e("Peyman3","Send ItemID="+ItemID);
						// The ID goes as a String extra under TMenu_ID, which is the key
						// onCreateView reads. No PageName extra is sent, so the nested page takes
						// the connectivity path.
						intent.putExtra("TMenu_ID", ItemID);
						startActivity(intent);
						myActivity.overridePendingTransition(R.animator.slide_from_left,
								R.animator.push_to_right);
					}
				}
			});
		}catch (Exception e) {
			// Any exception is only printed, and whatever view was inflated is still returned.
			e.printStackTrace();
		}	
		return myView;
	}

}
