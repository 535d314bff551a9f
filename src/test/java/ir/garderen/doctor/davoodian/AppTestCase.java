/*
 * Base class for the Robolectric tests. Before each test it clears MyGlobalProperties' singleton
 * through reflection, marks external storage as mounted and gives the telephony manager a fixed
 * device id. Subclasses use disconnect to drop the active network, await and idle to run the main
 * looper, and lastToastText and message to read what the app showed.
 */
package ir.garderen.doctor.davoodian;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The device as the tests set it: the app's shared state new, storage mounted, an IMEI. */
public abstract class AppTestCase {

	protected Context context;

	@Before
	public void newDevice() throws Exception {
		// mInstance is private, so reflection sets the static field to null; this drops the shared
		// state an earlier test in the same process left behind.
		Field instance = MyGlobalProperties.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	protected void disconnect() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper, and waits for the app's background work, until the condition holds. */
	protected static void await(BooleanSupplier condition) {
		// Waits up to 20 s of wall-clock time, polling every 20 ms. Each round idles the main
		// looper before checking, so callbacks posted by background work get to run.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String lastToastText() {
		// Reads the text from the latest toast's custom view by the toasttext id, so that toast
		// must have been built with such a view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasttext)).getText().toString();
	}

	protected static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
