/*
 * Robolectric tests that walk the app's shipped offline content. The main menu leads to a
 * ThreeDListView submenu and on to a page, and other rows open the three form screens. Each
 * wrapper's drawer offers share, about, back and exit, and exit leads to Endup, which fades in and
 * closes itself. The helpers chain together: open() first checks that a started intent targets the
 * expected class and then builds that activity, tap() clicks a row and returns the one intent it
 * started, and both call idle() so posted work runs before anything is asserted. Dialogs are read
 * through ShadowAlertDialog.getLatestAlertDialog, which is why checkDrawer resets it before a
 * press whose dialog must be new.
 */
package ir.garderen.doctor.davoodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.list.threed.ThreeDListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineNavigationTest extends AppTestCase {

	/**
	 * disconnect() runs before the activity is built.
	 * offlineChosenInTheModeDialogListsTheLocalMenu skips that call and instead has to answer the
	 * connection-mode dialog.
	 */
	private MainPageWrapper openMainScreen() {
		disconnect();
		MainPageWrapper main = Robolectric.buildActivity(MainPageWrapper.class).setup().get();
		idle();
		return main;
	}

	private static <T extends Activity> T open(Class<T> type, Intent started) {
		// Checking the target before building means a failure here points at the wrong screen
		// being started, not at the screen misbehaving.
		assertEquals(type.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, started).setup().get();
		idle();
		return activity;
	}

	private static String rowTitle(ListView list, int position) {
		// getChildAt counts from the first visible row, so position matches the adapter position
		// only while the list sits at its top.
		return ((TextView) list.getChildAt(position).findViewById(R.id.Item_Name)).getText().toString();
	}

	private static Intent tap(Activity activity, ListView list, int position) {
		// getNextStartedActivity consumes the recorded intent, so each tap returns only what its
		// own click started, or null if the click started nothing.
		shadowOf(list).performItemClick(position);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void pressDrawer(Activity wrapper, int position) {
		// The drawer positions checkDrawer uses are 0 share, 1 about, 2 back and 3 exit.
		shadowOf((ListView) wrapper.findViewById(R.id.listview_drawer)).performItemClick(position);
		idle();
	}

	@Test
	public void mainScreenListsTheShippedMenuAndItsReplayedDragComesToRest() {
		MainPageWrapper main = openMainScreen();
		MyListView list = (MyListView) main.findViewById(R.id.listView1);
		assertEquals(5, list.getCount());
		assertEquals("معرفی مطب", rowTitle(list, 0));
		assertEquals("ارتودنسی", rowTitle(list, 1));
		assertEquals("نظرات بیماران", rowTitle(list, 4));
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.Item_Logo)).getDrawable());

		// The replayed drag pulled the list 100 px past its top; its Dynamics bring it back.
		assertEquals(-100, list.getScrollY());
		// Five seconds of looper time let the list's frames run until its scroll settles back from
		// -100 to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, list.getScrollY());
		assertEquals(0, list.getFirstVisiblePosition());
	}

	@Test
	public void offlineChosenInTheModeDialogListsTheLocalMenu() {
		MainPageWrapper main = Robolectric.buildActivity(MainPageWrapper.class).setup().get();
		// Without disconnect(), setup shows the connection-mode dialog. Its positive button is
		// OnLine, and the negative button picks offline.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.SelectConnectionMode), message(dialog));
		assertEquals(context.getString(R.string.OnLine), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Choosing offline clears the global OnLine flag and yields the same five local rows that
		// openMainScreen sees.
		assertFalse(MyGlobalProperties.getInstance().OnLine);
		assertEquals(5, ((ListView) main.findViewById(R.id.listView1)).getCount());
	}

	@Test
	public void submenuOpensItsChildrenInTheThreeDListWithOneHighlighted() {
		MainPageWrapper main = openMainScreen();
		Intent started = tap(main, (ListView) main.findViewById(R.id.listView1), 1);
		// Row 1 passes its menu id as the string extra "2".
		assertEquals("2", started.getStringExtra("TMenu_ID"));

		DynamicPageWrapper submenu = open(DynamicPageWrapper.class, started);
		ThreeDListView list = (ThreeDListView) submenu.findViewById(R.id.threeDListView);
		assertEquals(2, list.getCount());
		assertEquals("ارتودنسی ثابت", rowTitle(list, 0));
		// One is subtracted from the reported position to get a child index. Either of the two
		// rows is accepted, so the test does not pin which one is highlighted.
		int highlighted = list.getLastHighlightedItemPosition() - 1;
		assertTrue(highlighted == 0 || highlighted == 1);
		View row = list.getHighlightViewContainer().getHighlightedView();
		assertEquals(list.getChildAt(highlighted), row);
		// A non-zero alpha on the row's ColorDrawable background means the highlight is visible.
		assertTrue(((ColorDrawable) row.getBackground()).getAlpha() > 0);

		Intent page = tap(submenu, list, 1);
		ViewPageWrapper viewPage = open(ViewPageWrapper.class, page);
		assertTrue(pageText(viewPage).contains("دستگاه متحرک"));

		submenu.findViewById(R.id.imgbtn_return).performClick();
		assertTrue(submenu.isFinishing());
	}

	private static String pageText(Activity viewPage) {
		return ((TextView) viewPage.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void pageItemShowsItsShippedPage() {
		MainPageWrapper main = openMainScreen();
		Intent started = tap(main, (ListView) main.findViewById(R.id.listView1), 0);
		// Row 0 names its page "page_intro" instead of a menu id.
		assertEquals("page_intro", started.getStringExtra("PageName"));
		ViewPageWrapper viewPage = open(ViewPageWrapper.class, started);
		assertTrue(pageText(viewPage).startsWith("معرفی مطب"));
	}

	@Test
	public void formItemsOpenTheirForms() {
		MainPageWrapper main = openMainScreen();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// Rows 2 to 4 open the visit, question and comment forms. Only each intent's target class
		// is checked, and none of the forms is built.
		assertEquals(VisitPage.class.getName(), tap(main, list, 2).getComponent().getClassName());
		assertEquals(AskAnswerPage.class.getName(), tap(main, list, 3).getComponent().getClassName());
		assertEquals(PatientComments.class.getName(), tap(main, list, 4).getComponent().getClassName());
	}

	/** Share, about, back and exit of a wrapper's drawer; the drawer opens from imgbtn_more. */
	private void checkDrawer(Activity wrapper, String sharedText, boolean backAsksToExit) {
		DrawerLayout drawer = (DrawerLayout) wrapper.findViewById(R.id.drawer_layout);
		View drawerList = wrapper.findViewById(R.id.listview_drawer);
		wrapper.findViewById(R.id.imgbtn_more).performClick();
		// Fifty frames of 20 ms give one second of looper time. computeScroll is called by hand
		// because nothing draws in the test, and it is the call that advances DrawerLayout's
		// slide.
		for (int frame = 0; frame < 50; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(drawerList));

		// Share starts a chooser wrapping an ACTION_SEND whose EXTRA_TEXT is sharedText. That text
		// is empty for the menu wrappers and is the page's own text for a page.
		pressDrawer(wrapper, 0);
		Intent chooser = shadowOf(wrapper).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(sharedText, send.getStringExtra(Intent.EXTRA_TEXT));

		pressDrawer(wrapper, 1);
		AboutUs about = open(AboutUs.class, shadowOf(wrapper).getNextStartedActivity());
		// AboutUs's content view holds a group whose first child is the TextView showing the
		// aboutus string.
		View text = ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(context.getString(R.string.aboutus), ((TextView) ((android.view.ViewGroup) text).getChildAt(0)).getText().toString());
		about.onBackPressed();
		assertTrue(about.isFinishing());

		pressDrawer(wrapper, 3);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.exitconfirmMessage), message(exit));
		// Answering no to the exit dialog must leave the wrapper running and start nothing.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(wrapper.isFinishing());
		assertEquals(null, shadowOf(wrapper).getNextStartedActivity());

		// Clearing the recorded dialogs means the dialog checked after pressing back can only come
		// from that press, not from the exit dialog above.
		ShadowAlertDialog.reset();
		pressDrawer(wrapper, 2);
		// On the main screen, back asks before exiting, while the submenu and page wrappers simply
		// finish.
		if (backAsksToExit) {
			assertEquals(context.getString(R.string.exitconfirmMessage), message(ShadowAlertDialog.getLatestAlertDialog()));
			assertFalse(wrapper.isFinishing());
		} else {
			assertTrue(wrapper.isFinishing());
		}
	}

	@Test
	public void mainScreenDrawerSharesShowsAboutAndAsksBeforeExit() {
		MainPageWrapper main = openMainScreen();
		checkDrawer(main, "", true);

		// checkDrawer left the main screen open, so this exits again and confirms, which starts
		// Endup and finishes the main screen.
		pressDrawer(main, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Endup.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnTheMainScreenAsksToExit() {
		MainPageWrapper main = openMainScreen();
		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.exitconfirmMessage), message(exit));
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Endup.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submenuAndPageDrawersWork() {
		// Both wrappers are built straight from hand-made intents, with disconnect() run before
		// either one.
		Intent submenu = new Intent(context, DynamicPageWrapper.class).putExtra("TMenu_ID", "2");
		disconnect();
		checkDrawer(open(DynamicPageWrapper.class, submenu), "", false);

		Intent page = new Intent(context, ViewPageWrapper.class).putExtra("PageName", "page_fixed");
		ViewPageWrapper viewPage = open(ViewPageWrapper.class, page);
		// The page wrapper's share text must equal the text the page shows.
		checkDrawer(viewPage, pageText(viewPage), false);
	}

	@Test
	public void endupShowsItsTextsFadesInAndClosesAfterTwoSeconds() {
		// Endup is never destroyed here: its onDestroy ends the process.
		ActivityController<Endup> controller = Robolectric.buildActivity(Endup.class).create().start().resume();
		Endup endup = controller.get();
		assertEquals(context.getString(R.string.app_name), ((TextView) endup.findViewById(R.id.txtviewendupappname)).getText().toString());
		assertTrue(((TextView) endup.findViewById(R.id.txtsplash)).getText().length() > 0);
		// An AlphaAnimation set on the root view is the fade-in.
		assertTrue(endup.findViewById(R.id.enduproot).getAnimation() instanceof AlphaAnimation);
		assertFalse(endup.isFinishing());
		// Two seconds of looper time are enough for Endup to finish itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(endup.isFinishing());
	}
}
