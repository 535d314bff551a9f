/*
 * Robolectric tests against a PracticeServer that serves stubs/data on a fixed port, started
 * before each test and stopped after it. Going online fills the local database and writes pages
 * and images under the Html directory in external storage. The tests also check the submenu's
 * children, a page that fetches its picture, and the visit, question and comment forms, including
 * a photo upload that is compared byte for byte with what the server put together. Further cases
 * cover failures with the server down, and a full sync with its progress dialog and the log entry
 * it records. The network work finishes asynchronously, so results are polled with await and
 * awaitToast rather than settled with a single idle().
 */
package ir.garderen.doctor.davoodian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.list.threed.ThreeDListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import practice.PracticeServer;

/** Icons from files go through ImageDecoder, which needs Robolectric's native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class OnlineTest extends AppTestCase {

	private PracticeServer server;
	private File html;

	@Before
	public void startServer() throws Exception {
		// Each test gets a fresh server, and stopServer frees the port for the next test.
		server = PracticeServer.start(PracticeServer.PORT, new File("stubs/data"));
		// This is where the app stores downloaded pages and images, and most file checks below
		// look under it.
		html = new File(Environment.getExternalStorageDirectory(), "ir.garderen.doctor.davoodian/Html");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void awaitToast(String text) {
		// The null check covers polls made before any toast has been shown. Only the latest toast
		// is compared, so a matching toast followed by a different one does not count.
		await(() -> ShadowToast.getLatestToast() != null && lastToastText().equals(text));
	}

	private MainPageWrapper openMainScreenOnline() {
		MainPageWrapper main = Robolectric.buildActivity(MainPageWrapper.class).setup().get();
		// Pressing the positive OnLine button starts the fetch. Waiting for six rows, one more
		// than the five shipped offline, shows that the server's menu has arrived.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		await(() -> list.getCount() == 6);
		return main;
	}

	@Test
	public void mainScreenOnlineStoresAndListsTheServersMenuAndSyncsTheLists() throws Exception {
		// The AboutUs activity serves only as the Activity handed to the data sources further
		// down.
		Activity sender = Robolectric.buildActivity(AboutUs.class).setup().get();
		PatientComments comments = Robolectric.buildActivity(PatientComments.class).setup().get();
		((TextView) comments.findViewById(R.id.editComments)).setText("مطب تمیز و منظم است");
		comments.findViewById(R.id.btnPatientCommentsSend).performClick();
		awaitToast(context.getString(R.string.PComments_Success));
		AskAnswerPage ask = Robolectric.buildActivity(AskAnswerPage.class).setup().get();
		((TextView) ask.findViewById(R.id.editAsk)).setText("آیا ارتودنسی درد دارد؟");
		ask.findViewById(R.id.btnAskAnswerSend).performClick();
		awaitToast(context.getString(R.string.AskAnswer_Success));

		// The Html directory is absent before going online, so every file checked below was
		// written during this test.
		assertFalse(html.exists());
		MainPageWrapper main = openMainScreenOnline();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		String firstPage = new String(Files.readAllBytes(new File(html, "page_intro.html").toPath()));
		// Image sources in stored pages are rewritten to absolute paths inside the Html directory.
		// The page text is the failure message, so a failing run prints it.
		assertTrue(firstPage, firstPage.contains("src=\"" + html.getPath() + "/braces.png\""));
		assertEquals("ساعات کاری", ((TextView) list.getChildAt(5).findViewById(R.id.Item_Name)).getText().toString());
		assertEquals("ساعات کاری", new TreeMenuDataSource(context).getTreeMenuByID(6).getTMenu_title());
		assertTrue(new File(html, "page_hours.html").length() > 0);
		assertTrue(new File(html, "hours.png").length() > 0);

		// The question and comment sent earlier come back from the server, one entry each, once
		// going online has synced the lists.
		await(() -> new AskAnswerDataSource(sender).getAllAskAnswers().size() == 1
				&& new PCommentsDataSource(sender).getAllPComments().size() == 1);
		// The stored question text carries a prefix in front of what was typed.
		assertEquals("پرسش :آیا ارتودنسی درد دارد؟", new AskAnswerDataSource(sender).getAllAskAnswers().get(0).Askans_ask);
		assertEquals("مطب تمیز و منظم است", new PCommentsDataSource(sender).getAllPComments().get(0).getPComments_comments());
	}

	@Test
	public void submenuOnlineListsTheServersChildren() {
		MyGlobalProperties.getInstance().OnLine = true;
		Intent started = new Intent(context, DynamicPageWrapper.class).putExtra("TMenu_ID", "2");
		DynamicPageWrapper submenu = Robolectric.buildActivity(DynamicPageWrapper.class, started).setup().get();
		ThreeDListView list = (ThreeDListView) submenu.findViewById(R.id.threeDListView);
		// Online the submenu shows three children, one more than the two shipped offline.
		await(() -> list.getCount() == 3);
		assertEquals("ارتودنسی نامرئی", new TreeMenuDataSource(context).getTreeMenuByID(23).getTMenu_title());
	}

	@Test
	public void pageOnlineFetchesItsImagesThenShowsThem() {
		MainPageWrapper main = openMainScreenOnline();
		shadowOf((ListView) main.findViewById(R.id.listView1)).performItemClick(5);
		// The start is polled rather than idled, and braces.png is already on disk by the time it
		// happens.
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertTrue(new File(html, "braces.png").length() > 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("page_hours", started.getStringExtra("PageName"));

		assertTrue(showsItsPicture(started).startsWith("ساعات کاری"));
	}

	/** Opens the page, checks that its one picture is braces.png, loaded, and returns its text. */
	private static String showsItsPicture(Intent started) {
		ViewPageWrapper page = Robolectric.buildActivity(ViewPageWrapper.class, started).setup().get();
		idle();
		Spanned text = (Spanned) ((TextView) page.findViewById(R.id.textView1)).getText();
		ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
		// The page must hold exactly one ImageSpan, and its bitmap must come out 120 by 60 pixels.
		assertEquals(1, images.length);
		Bitmap picture = ((BitmapDrawable) images[0].getDrawable()).getBitmap();
		assertEquals(120, picture.getWidth());
		assertEquals(60, picture.getHeight());
		return text.toString();
	}

	@Test
	public void visitRequestReachesTheServerAndComesBackInTheVisitList() {
		VisitPage visit = Robolectric.buildActivity(VisitPage.class).setup().get();
		((TextView) visit.findViewById(R.id.edittextNameFamily)).setText("سارا احمدی");
		((TextView) visit.findViewById(R.id.edittextPhone)).setText("02188776655");
		((android.widget.Spinner) visit.findViewById(R.id.spinVisitDay)).setSelection(2);
		visit.findViewById(R.id.btnSubmit).performClick();
		awaitToast(context.getString(R.string.Visit_Success));

		VisitDataSource visits = new VisitDataSource(visit);
		// This sync pulls the visits back from the server into the local list that the await
		// polls.
		visits.Visit_syncWithServer(visit);
		await(() -> visits.getAllVisits().size() == 1);
		Visit stored = visits.getAllVisits().get(0);
		assertEquals("سارا احمدی", stored.getVisit_namefamily());
		assertEquals("02188776655", stored.getVisit_phone());
		assertEquals("چهارشنبه", stored.getVisit_bestvisitdate());
		assertEquals("356938035643809", stored.getVisit_imei());
	}

	@Test
	public void questionWithAPhotoUploadsTheWholePictureInBlocks() throws Exception {
		// Random pixels seeded with 1 compress badly, so this 400 by 300 PNG is large enough to
		// need more than one upload block.
		BufferedImage noise = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 400; x++) {
				noise.setRGB(x, y, random.nextInt());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(noise, "png", png);
		FormsOfflineTest.servePicture(context.getCacheDir(), png.toByteArray());

		AskAnswerPage page = Robolectric.buildActivity(AskAnswerPage.class).setup().get();
		FormsOfflineTest.choose(page, R.id.btnGallery);
		Intent gallery = shadowOf(page).getNextStartedActivity();
		shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(FormsOfflineTest.PICTURE));
		((TextView) page.findViewById(R.id.editAsk)).setText("این عکس دندان من است");
		page.findViewById(R.id.btnAskAnswerSend).performClick();
		awaitToast(context.getString(R.string.AskAnswer_Success));

		assertTrue(new File(html, "askanswer_attach.jpg").length() > 0);
		String sent = MyGlobalProperties.getInstance().UploadFile_ContentBase64;
		// The Base64 text being longer than one block proves the upload was split. The MIME
		// decoder accepts line breaks in the Base64, and the decoded bytes must equal what the
		// server put together under askanswer_1.jpg.
		assertTrue(sent.length() > MyGlobalProperties.getInstance().UploadFile_BlockSize);
		Map<String, byte[]> uploads = server.uploads();
		assertArrayEquals(java.util.Base64.getMimeDecoder().decode(sent), uploads.get("askanswer_1.jpg"));
	}

	@Test
	public void questionsWithASmallPhotoSendItOnceInOneBlockEach() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 40 by 30 PNG is small enough that its Base64 fits in one block.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		FormsOfflineTest.servePicture(context.getCacheDir(), png.toByteArray());
		AskAnswerPage page = Robolectric.buildActivity(AskAnswerPage.class).setup().get();
		for (int question = 1; question <= 2; question++) {
			FormsOfflineTest.choose(page, R.id.btnGallery);
			shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(FormsOfflineTest.PICTURE));
			page.findViewById(R.id.btnAskAnswerSend).performClick();
			// Counting toasts is used because both rounds show the same text, so awaitToast would
			// already be satisfied in the second round.
			int shown = ShadowToast.shownToastCount();
			await(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(context.getString(R.string.AskAnswer_Success), lastToastText());
		}
		String sent = MyGlobalProperties.getInstance().UploadFile_ContentBase64;
		assertTrue(sent.length() <= MyGlobalProperties.getInstance().UploadFile_BlockSize);
		// The second question's picture is uploaded under askanswer_2.jpg.
		assertArrayEquals(java.util.Base64.getMimeDecoder().decode(sent), server.uploads().get("askanswer_2.jpg"));
	}

	@Test
	public void sendOrSyncWithTheServerDownFailsAndKeepsTheStoredLists() {
		// The server is stopped before any request is made.
		server.stop();
		PatientComments comments = Robolectric.buildActivity(PatientComments.class).setup().get();
		comments.findViewById(R.id.btnPatientCommentsSend).performClick();
		awaitToast(context.getString(R.string.Transaction_Fail));

		// One question and one comment are stored locally before the syncs that will fail.
		new AskAnswerDataSource(context).insertAskAnswer(7, 1, "علی", "درمان چقدر طول می کشد؟", "حدود دو سال", "-", "-");
		new PCommentsDataSource(context).insertPComments(3, 1, "مریم", "24", "از درمان راضی هستم", "-", "-");
		MyGlobalProperties.getInstance().Sync_AskAnswer(comments);
		MyGlobalProperties.getInstance().Sync_PComments(comments);
		// Three toasts are expected: the failed send plus one per failed sync. The last must be
		// Sync_Fail, and the local rows must survive the failures.
		await(() -> ShadowToast.shownToastCount() == 3);
		assertEquals(context.getString(R.string.Sync_Fail), lastToastText());
		assertEquals(1, new AskAnswerDataSource(context).getAllAskAnswers().size());
		assertEquals(1, new PCommentsDataSource(context).getAllPComments().size());
	}

	@Test
	public void fullSyncStoresPagesAndResourcesAndLogsItsCompletion() {
		Activity activity = Robolectric.buildActivity(AboutUs.class).setup().get();
		MyGlobalProperties.getInstance().AskForSynchronization(activity);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.Ask_For_Sync), message(ask));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitToast(context.getString(R.string.Sync_Success));

		assertTrue(new File(html, "page_clear.html").length() > 0);
		assertEquals("ساعات کاری", new PageDataSource(activity).getPageByIndex(6).getPage_mainmenutitle());
		// Every file in stubs/data/images must have been copied into the Html directory.
		for (String image : new File("stubs/data/images").list()) {
			assertTrue(image, new File(html, image).length() > 0);
		}
		showsItsPicture(new Intent(context, ViewPageWrapper.class).putExtra("PageName", "page_fixed"));
		// After the full sync, the progress dialog's counter must read "9 از 9".
		TextView oneOfOne = (TextView) MyGlobalProperties.getInstance().ResourceUpdateFromWebDialog.findViewById(R.id.txtvwOneOfOne);
		assertEquals("9 از 9", oneOfOne.getText().toString());

		MLogDataSource log = new MLogDataSource(activity);
		log.open();
		// Syncing the log after the full sync must bring back the single Sync entry it recorded.
		log.Log_syncWithServer(activity);
		await(() -> log.getAllLogs().size() == 1);
		MLog entry = log.getAllLogs().get(0);
		assertEquals("Sync", entry.getLog_Category());
		assertEquals("Sync completed.", entry.getLog_SubCategory());
		assertEquals("356938035643809", entry.getLog_IMEI());
	}
}
