package ir.garderen.doctor.davoodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ls.list.threed.ThreeDListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the app's own lists and panel that the navigation and form jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest extends AppTestCase {

	private static void settle(SlidingUpPanelLayout panel) {
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			panel.computeScroll();
		}
	}

	@Test
	public void panelReleasedNearTheBottomCollapsesAndHighUpExpands() {
		PatientComments page = Robolectric.buildActivity(PatientComments.class).setup().get();
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) page.findViewById(R.id.sliding_layout);
		List<String> events = new ArrayList<>();
		panel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			public void onPanelSlide(View p, float slideOffset) {
			}

			public void onPanelExpanded(View p) {
				events.add("expanded");
			}

			public void onPanelCollapsed(View p) {
				events.add("collapsed");
			}

			public void onPanelAnchored(View p) {
			}
		});
		View content = panel.getChildAt(0);

		FormsOfflineTest.dragPanelUp(panel, panel.getHeight() / 4, 500);
		settle(panel);
		assertEquals("collapsed", events.get(events.size() - 1));
		assertEquals(0, panel.getCurrentParalaxOffset());
		assertEquals(0, content.getTop());

		FormsOfflineTest.dragPanelUp(panel, panel.getHeight() * 3 / 4, 500);
		settle(panel);
		assertEquals("expanded", events.get(events.size() - 1));
		assertEquals(-30, panel.getCurrentParalaxOffset());
		assertEquals(-30, content.getTop());
	}

	@Test
	public void aTapOnTheMainListIsARowClickNotADrag() {
		disconnect();
		MainPageWrapper main = Robolectric.buildActivity(MainPageWrapper.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		MyListView list = (MyListView) main.findViewById(R.id.listView1);
		View row = list.getChildAt(3);
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, list.getScrollY());
		assertEquals(AskAnswerPage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHighlightFollowsTheRowNearestTheCentreAsTheListScrolls() {
		disconnect();
		Intent submenu = new Intent(context, DynamicPageWrapper.class).putExtra("TMenu_ID", "2");
		DynamicPageWrapper wrapper = Robolectric.buildActivity(DynamicPageWrapper.class, submenu).setup().get();
		ThreeDListView list = (ThreeDListView) wrapper.findViewById(R.id.threeDListView);
		MySimpleAdapter many = new MySimpleAdapter(wrapper, ids(40), ids(40), new String[40], 2);
		list.setAdapter(many);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		int first = list.getLastHighlightedItemPosition();
		list.setSelectionFromTop(20, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int after = list.getLastHighlightedItemPosition();
		assertTrue(first + " then " + after, after > first);
		View highlighted = list.getHighlightViewContainer().getHighlightedView();
		assertEquals(after - 1, list.getPositionForView(highlighted));
		int centre = list.getHeight() / 2;
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			assertTrue(Math.abs((child.getTop() + child.getBottom()) / 2 - centre)
					>= Math.abs((highlighted.getTop() + highlighted.getBottom()) / 2 - centre));
		}
	}

	private static String[] ids(int count) {
		String[] ids = new String[count];
		for (int i = 0; i < count; i++) {
			ids[i] = String.valueOf(i);
		}
		return ids;
	}
}
