/*
 * Robolectric tests of the forms that send data: the visit request, the question page and the
 * patient comments. Each test builds the activity and checks its spinners and the stored rows its
 * list shows. It then takes the network away, clicks send and expects exactly one No_Internet
 * toast, and finally leaves with back. The question page is also checked for its sliding panel,
 * which moves the action bar by the panel's parallax shift, and for the photo path through
 * photoVia to the camera or the gallery. PictureProvider serves the picture those apps return.
 */
package ir.garderen.doctor.davoodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsOfflineTest extends AppTestCase {

	/**
	 * The device's camera or gallery app: serves one picture under content://pictures/1, and as
	 * a document provider, with no file path column, under content://pictures/document.
	 */
	public static class PictureProvider extends ContentProvider {
		/**
		 * Static so a test can set the file before Robolectric creates the provider; every query
		 * and open serves this one file, whatever the URI's id.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A last segment of document selects the document form, with only a display-name
			// column. Any other URI gets the MediaStore DATA column holding the file's path.
			boolean document = uri.getLastPathSegment().equals("document");
			MatrixCursor cursor = new MatrixCursor(new String[] { document ? OpenableColumns.DISPLAY_NAME : MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { document ? picture.getName() : picture.getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Both URI forms open the same file read-only, so a reader that opens a stream gets
			// the picture even without a path.
			return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The provider is read-only: writes do nothing and report no rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * PictureProvider reads only the last segment, so the 1 is never looked up as an id.
	 */
	static final Uri PICTURE = Uri.parse("content://pictures/1");

	/** Serves a picture file of the given size through PictureProvider. */
	static void servePicture(File dir, byte[] png) throws IOException {
		// The file is written before the provider is registered, so any query made afterwards
		// finds it.
		PictureProvider.picture = new File(dir, "picture.png");
		FileOutputStream out = new FileOutputStream(PictureProvider.picture);
		out.write(png);
		out.close();
		Robolectric.setupContentProvider(PictureProvider.class, "pictures");
	}

	private static int spinnerCount(Activity activity, int id) {
		// Counts the items in the spinner's adapter, which are the choices the form offers.
		return ((Spinner) activity.findViewById(id)).getAdapter().getCount();
	}

	private void sendOffline(Activity form, int button) {
		// With no active network, the click must end in the No_Internet toast. A toast count of
		// exactly one shows that no other toast appeared.
		disconnect();
		form.findViewById(button).performClick();
		// Runs what the click posted to the main looper, so the toast exists before it is read.
		idle();
		assertEquals(context.getString(R.string.No_Internet), lastToastText());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void visitPageOpensFilledAndSubmitOfflineSendsNothing() {
		VisitPage visit = Robolectric.buildActivity(VisitPage.class).setup().get();
		assertEquals("درخواست نوبت", ((TextView) visit.findViewById(R.id.txtviewHeaderPage4)).getText().toString());
		assertEquals(21, spinnerCount(visit, R.id.spinLocation));
		assertEquals(5, spinnerCount(visit, R.id.spinContactTime));
		assertEquals(3, spinnerCount(visit, R.id.spinVisitDay));
		assertEquals(2, spinnerCount(visit, R.id.spinVisitTime));
		sendOffline(visit, R.id.btnSubmit);

		// Back must finish the activity.
		visit.onBackPressed();
		assertTrue(visit.isFinishing());
	}

	@Test
	public void askAnswerPageListsStoredQuestionsAndItsPanelMovesTheActionBar() {
		AskAnswerDataSource stored = new AskAnswerDataSource(context);
		// A row stored before the page opens must appear in its list, with the question and answer
		// texts prefixed.
		stored.insertAskAnswer(7, 1, "علی", "درمان چقدر طول می کشد؟", "حدود دو سال", "-", "-");
		AskAnswerPage page = Robolectric.buildActivity(AskAnswerPage.class).setup().get();
		// Runs the work the page posted while starting, before its list is read.
		idle();
		assertEquals(10, spinnerCount(page, R.id.spinAskCategory));
		assertEquals(75, spinnerCount(page, R.id.spinAge));
		// Index 74, the last of the 75 age choices, holds the label for 79 years in the form's own
		// spacing.
		assertEquals("79     سال ", ((Spinner) page.findViewById(R.id.spinAge)).getAdapter().getItem(74));
		assertEquals(21, spinnerCount(page, R.id.spinLocation));
		assertEquals(9, spinnerCount(page, R.id.spinHowFamily));
		ListView questions = (ListView) page.findViewById(R.id.lstvwAskAnswer);
		assertEquals(1, questions.getCount());
		// getView with no convert view builds a fresh row, so its texts can be read without laying
		// out the list.
		View row = questions.getAdapter().getView(0, null, questions);
		assertEquals("پرسش :درمان چقدر طول می کشد؟", ((TextView) row.findViewById(R.id.txtvwAsk)).getText().toString());
		assertEquals("پاسخ : حدود دو سال", ((TextView) row.findViewById(R.id.txtvwAnswer)).getText().toString());

		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) page.findViewById(R.id.sliding_layout);
		// A quick 60 px drag up on the panel's header moves the panel. It must leave a negative
		// parallax shift that the page copies onto the action bar to within half a pixel.
		dragPanelUp(panel, 60, 0);
		int shift = panel.getCurrentParalaxOffset();
		assertTrue(shift < 0);
		assertEquals(shift, actionBarTranslation(page), 0.5f);

		sendOffline(page, R.id.btnAskAnswerSend);
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	/** Drags the panel's header up, holding still for holdMs before the release. */
	static void dragPanelUp(SlidingUpPanelLayout panel, int distance, int holdMs) {
		// The touch starts 10 px above the layout's bottom at mid width, where the collapsed
		// panel's header lies.
		float x = panel.getWidth() / 2f;
		float y = panel.getHeight() - 10;
		long now = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves 10 ms apart spread the distance evenly, for example 60 px in steps of 12 px,
		// so the drag helper sees a steady upward motion with a velocity.
		for (int step = 1; step <= 5; step++) {
			panel.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - distance * step / 5f, 0));
		}
		// holdMs delays the last move at the end point, so a long hold lets the release carry
		// little or no velocity and leaves onViewReleased to choose by position.
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 + holdMs, MotionEvent.ACTION_MOVE, x, y - distance, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 60 + holdMs, MotionEvent.ACTION_UP, x, y - distance, 0));
	}

	/** The translation of the views beside the content, where the action bar is. */
	static float actionBarTranslation(Activity activity) {
		// The content frame's siblings in its parent are where the action bar lives; the first
		// child without the content id is returned.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content).getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).getId() != android.R.id.content) {
				return parent.getChildAt(i).getTranslationY();
			}
		}
		throw new AssertionError("no action bar");
	}

	/**
	 * Clicking upload must start the chooser for a result with request code 3. photoVia is then
	 * built from that intent, the chosen button is clicked, and its result is handed back to the
	 * page as the system would.
	 */
	static Intent choose(AskAnswerPage page, int button) {
		page.findViewById(R.id.uploadPicture).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(3, chooser.requestCode);
		photoVia via = Robolectric.buildActivity(photoVia.class, chooser.intent).setup().get();
		via.findViewById(button).performClick();
		assertTrue(via.isFinishing());
		// receiveResult calls the page's onActivityResult with photoVia's result code and result
		// intent.
		shadowOf(page).receiveResult(chooser.intent, shadowOf(via).getResultCode(), shadowOf(via).getResultIntent());
		// Returned so the caller can read the choice photoVia put in its result extra.
		return shadowOf(via).getResultIntent();
	}

	@Test
	public void photoViaLeadsToTheCameraOrTheGalleryAndThePictureShows() throws IOException {
		// An asset image is copied to the cache folder and served as the picture.
		java.io.InputStream icon = context.getAssets().open("base/intro.png");
		byte[] png = new byte[icon.available()];
		icon.read(png);
		servePicture(context.getCacheDir(), png);
		AskAnswerPage page = Robolectric.buildActivity(AskAnswerPage.class).setup().get();
		ImageView shown = (ImageView) page.findViewById(R.id.fragment_upload_imageview);

		// Choosing Camera must give the result Camera and make the page start the image-capture
		// intent.
		assertEquals("Camera", choose(page, R.id.btnCamera).getStringExtra("result"));
		ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A cancelled capture must show the no-picture toast and leave the image view empty.
		shadowOf(page).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(" عکسی انتخاب نشده است. ", lastToastText());
		assertNull(shown.getDrawable());
		choose(page, R.id.btnCamera);
		camera = shadowOf(page).getNextStartedActivityForResult();
		// A capture result carrying a content URI must end with a picture in the image view.
		shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(PICTURE));
		assertNotNull(shown.getDrawable());
		// The view is cleared between cases so each assertion sees only that case's picture.
		shown.setImageDrawable(null);
		choose(page, R.id.btnCamera);
		camera = shadowOf(page).getNextStartedActivityForResult();
		Bitmap thumbnail = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		// A result carrying only a data-extra bitmap, as a camera thumbnail does, must be shown as
		// that same bitmap.
		shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		assertEquals(thumbnail, ((BitmapDrawable) shown.getDrawable()).getBitmap());

		assertEquals("Gallery", choose(page, R.id.btnGallery).getStringExtra("result"));
		ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
		// The gallery is started with request code 2, wrapped in a chooser whose EXTRA_INTENT asks
		// GET_CONTENT for any image type.
		assertEquals(2, gallery.requestCode);
		Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		shown.setImageDrawable(null);
		shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(PICTURE));
		assertNotNull(shown.getDrawable());
		shown.setImageDrawable(null);
		choose(page, R.id.btnGallery);
		gallery = shadowOf(page).getNextStartedActivityForResult();
		// A document URI has no DATA column, yet the picture must still show, served through the
		// display-name form of the provider.
		shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/document")));
		assertNotNull(shown.getDrawable());

		choose(page, R.id.btnCancel);
		// Cancel must start nothing further for a result.
		assertNull(shadowOf(page).getNextStartedActivityForResult());
	}

	@Test
	public void patientCommentsListsStoredCommentsAndSendOfflineSendsNothing() {
		// The comment is inserted before the page opens, and its list row must contain the comment
		// text.
		new PCommentsDataSource(context).insertPComments(3, 1, "مریم", "24", "از درمان راضی هستم", "-", "-");
		PatientComments page = Robolectric.buildActivity(PatientComments.class).setup().get();
		idle();
		ListView comments = (ListView) page.findViewById(R.id.lstvwPatientComments);
		assertEquals(1, comments.getCount());
		View row = comments.getAdapter().getView(0, null, comments);
		assertTrue(((TextView) row.findViewById(R.id.Item_Name)).getText().toString().contains("از درمان راضی هستم"));

		sendOffline(page, R.id.btnPatientCommentsSend);
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
