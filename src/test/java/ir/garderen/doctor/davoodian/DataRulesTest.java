/*
 * Tests the data sources' JSON import and insert rules against a fresh Robolectric database. Each
 * ProcessJsonData call is given a valid reply, then null or malformed text. The tests check the
 * return value and that rows stored earlier survive a failed reply. Other cases cover how a JSON
 * null is stored, an insert with a taken primary key, and the log reply's wrapping object.
 */
package ir.garderen.doctor.davoodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.SQLException;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the menu, page, sync and log jobs rest on, as the data sources apply them. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest extends AppTestCase {

	/**
	 * Builds one menu item in the shape the menu reply uses, with title t<id>, image i<id>.png,
	 * the given page html and an image content that decodes to three bytes; the test checks those
	 * bytes as the image file's length.
	 */
	private static String item(int id, int parent, String pageName, String html) {
		return "{\"TMenu_ID\":" + id + ",\"TMenu_Title\":\"t" + id + "\",\"TMenu_ParentID_FK\":" + parent
				+ ",\"TMenu_Level\":2,\"TMenu_PageType\":\"Dynamic\",\"TMenu_AppID_FK\":1,\"TMenu_IndexInLevel\":" + id
				+ ",\"TMenu_PageName\":\"" + pageName + "\",\"TMenu_ImageName\":\"i" + id + ".png\",\"TMenu_PageContent\":\""
				+ html + "\",\"TMenu_ImageContent\":\"AQID\"}";
	}

	@Test
	public void menuReplyReplacesOnlyItsParentsChildrenAndPointsImagesAtTheLocalFolder() throws Exception {
		TreeMenuDataSource menu = new TreeMenuDataSource(context);
		// mkdirs must succeed, so the folder is new for each test; the data source writes pages
		// and images into it.
		File html = new File(Environment.getExternalStorageDirectory(), "ir.garderen.doctor.davoodian/Html");
		assertTrue(html.mkdirs());

		// A reply with one item under parent 2 leaves exactly that child under 2, while the five
		// rows under -1 stay. The item's image and page are written into the Html folder.
		assertTrue(menu.ProcessJsonData("[" + item(30, 2, "p30", "<img src='http://server/a/b/pic.png'>") + "]"));
		assertEquals(1, menu.getAllByParentID(2).size());
		assertEquals(5, menu.getAllByParentID(-1).size());
		assertEquals(3, new File(html, "i30.png").length());
		String page = MyGlobalProperties.getInstance().getFileContentAsString(new File(html, "p30.html").getPath());
		// The image's remote path is rewritten to the local folder plus the file name, inside
		// double quotes.
		assertTrue(page, page.contains("src=\"" + html.getPath() + "/pic.png\""));

		// null and non-JSON replies return false and leave the stored children as they were.
		assertFalse(menu.ProcessJsonData(null));
		assertFalse(menu.ProcessJsonData("not json"));
		assertEquals(1, menu.getAllByParentID(2).size());
		// Replacing the image content with A makes the whole reply return false.
		assertFalse(menu.ProcessJsonData("[" + item(31, 3, "p31", "").replace("AQID", "A") + "]"));
		// An id that is not stored gives null rather than an exception.
		assertNull(menu.getTreeMenuByID(99));
	}

	@Test
	public void pagesReplyThatDoesNotParseKeepsTheOldPages() {
		PageDataSource pages = new PageDataSource(context);
		// A page is found later by its Page_MainMenuIndex, here 4, and a missing index gives null.
		assertTrue(pages.ProcessJsonData("[{\"Page_ID\":1,\"Page_Name\":\"p1\",\"Page_AppID_FK\":1,\"Page_Content\":\"x\",\"Page_MainMenuIndex\":4,\"Page_MainMenuTitle\":\"T\"}]"));
		// A broken reply returns false, and the page stored before it stays readable.
		assertFalse(pages.ProcessJsonData("{broken"));
		assertFalse(pages.ProcessJsonData(null));
		assertEquals("T", pages.getPageByIndex(4).getPage_mainmenutitle());
		assertNull(pages.getPageByIndex(5));
	}

	@Test
	public void resourceListWithNoItemsLeavesTheResourcesInSync() {
		// An empty resource list counts as success and leaves Sync_Resources true.
		assertTrue(new ResourceDataSource(context).ProcessJsonDataPhase1("[]"));
		assertTrue(MyGlobalProperties.getInstance().Sync_Resources);
	}

	@Test
	public void listRepliesStoreAJsonNullAsMissing() {
		AskAnswerDataSource questions = new AskAnswerDataSource(context);
		assertTrue(questions.ProcessJsonData("[{\"AskAns_ID\":1,\"AskAns_AppID_FK\":1,\"AskAns_NameFamily\":\"n\",\"AskAns_Ask\":\"q\",\"AskAns_Answer\":null,\"AskAns_IMEI\":\"-\",\"AskAns_RegDateTime\":\"d\"}]"));
		// A JSON null answer comes back as the dash after the answer prefix, and a null commenter
		// name comes back as an empty string.
		assertEquals("پاسخ : -", questions.getAllAskAnswers().get(0).Askans_answer);
		PCommentsDataSource comments = new PCommentsDataSource(context);
		assertTrue(comments.ProcessJsonData("[{\"PComments_ID\":1,\"PComments_AppID_FK\":1,\"PComments_NameFamily\":null,\"PComments_Age\":\"24\",\"PComments_Comments\":\"c\",\"PComments_IMEI\":\"-\",\"PComments_RegDateTime\":\"d\"}]"));
		assertEquals("", comments.getAllPComments().get(0).getPComments_namefamily());
	}

	@Test
	public void createWithATakenIdThrowsTheInsertsError() {
		MLogDataSource log = new MLogDataSource(context);
		log.open();
		// The given id is the row's primary key, so a second create with 5 fails, and the insert's
		// SQLException reaches the caller.
		log.createLog(5, 1, "-", "c", "s", "d");
		assertThrows(SQLException.class, () -> log.createLog(5, 1, "-", "c", "s2", "d"));
		VisitDataSource visits = new VisitDataSource(context);
		visits.createVisit(2, 1, "n", "p", "m", "e", "a", "30", 0, "t", "d", "c", "-", "r");
		assertThrows(SQLException.class, () -> visits.createVisit(2, 1, "n", "p", "m", "e", "a", "30", 0, "t", "d", "c", "-", "r"));
	}

	@Test
	public void listRepliesWithAMissingKeyFail() {
		// A row that holds only its id, with no other keys, makes the whole reply return false.
		assertFalse(new AskAnswerDataSource(context).ProcessJsonData("[{\"AskAns_ID\":1}]"));
		assertFalse(new AskAnswerDataSource(context).ProcessJsonData(null));
		assertFalse(new PCommentsDataSource(context).ProcessJsonData("[{\"PComments_ID\":1}]"));
		assertFalse(new VisitDataSource(context).ProcessJsonData("[{\"Visit_ID\":1}]"));
		assertFalse(new VisitDataSource(context).ProcessJsonData(null));
	}

	@Test
	public void logReplyIsReadFromItsLogArray() {
		MLogDataSource log = new MLogDataSource(context);
		log.open();
		// The log reply is an object holding a Log array; a bare array, as the other replies use,
		// returns false.
		assertTrue(log.ProcessJsonData("{\"Log\":[{\"Log_ID\":4,\"Log_AppID_FK\":1,\"Log_IMEI\":\"-\",\"Log_Category\":\"Sync\",\"Log_SubCategory\":\"s\",\"Log_RegDateTime\":\"d\"}]}"));
		assertEquals("s", log.getAllLogs().get(0).getLog_SubCategory());
		// createLog returns the stored entry carrying the id it was given.
		assertEquals(5, log.createLog(5, 1, "-", "c", "s2", "d").getLog_Id());
		assertFalse(log.ProcessJsonData("[]"));
		assertFalse(log.ProcessJsonData(null));
	}
}
