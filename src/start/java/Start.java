/*
 * The app's start here, where its host is Robolectric: starts the stub server of stubs/, launches
 * the manifest's launcher activity as the launcher would, lets Splash's timer open the main screen
 * and prints what that screen shows. Run by: mvn -q -Pstart test
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import practice.PracticeServer;

/**
 * NATIVE mode makes Robolectric draw with real graphics instead of doing nothing, so layout and
 * drawing behave as on a device.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The stub server is started before any activity so the app's requests get answers; the
		// finally block stops it even when a step throws.
		PracticeServer server = PracticeServer.start(PracticeServer.PORT, new File("stubs/data"));
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The first activity that answers the launcher intent inside the app's own package is
			// taken as its launcher; get(0) throws if none is declared.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
			Class<? extends Activity> launch = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity splash = Robolectric.buildActivity(launch, launcher).setup().get();
			// Advances the main looper's clock by 2.5 s so delayed tasks posted by the launcher
			// activity, such as a timer that opens the next screen, get to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

			// Robolectric only records a started intent, so the next activity is built by hand
			// from its component class and the same intent.
			Intent next = shadowOf(splash).getNextStartedActivity();
			Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Started " + launch.getSimpleName() + ", which opened " + main.getClass().getSimpleName() + ".");
			// When an alert dialog is showing, its message and both button labels are printed
			// instead of the menu.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println(((TextView) dialog.findViewById(android.R.id.message)).getText());
				System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
						+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
			} else {
				// The menu list is found by its resource name, listView1, and each adapter item is
				// printed through its toString.
				ListView menu = (ListView) main.findViewById(main.getResources().getIdentifier("listView1", "id", main.getPackageName()));
				for (int i = 0; i < menu.getCount(); i++) {
					System.out.println("- " + menu.getAdapter().getItem(i));
				}
			}
		} finally {
			server.stop();
		}
	}
}
