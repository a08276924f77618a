/*
 * Exercises SqliteHelper and MemoryData directly in Robolectric. Each test stores a few records
 * through the helper and checks what its query methods give back. The tests cover
 * diacritic-insensitive search, the favourite toggle with its returned previous state, and
 * suggestion de-duplication. They also cover the promoted-app round trip, favourites kept per
 * book, chapter status updates, and image files found and deleted by URL.
 */
package com.JaldaTix.UrduRecipes;

import static org.junit.Assert.*;

import android.content.Context;
import com.Garbemex.ImagUtils.MemoryData;
import com.Garbemex.database.PromotedApps;
import com.Garbemex.database.SqliteHelper;
import com.ralvivio.objects.BookIndex;
import com.ralvivio.objects.Topics;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SqliteHelper db = new SqliteHelper(context);

	/**
	 * Builds a recipe in book 1, chapter 2, not marked as a favourite; only the id, name, detail
	 * and chapter name differ between the tests' recipes.
	 */
	private static Topics topic(String id, String name, String detail, String chapter) {
		Topics t = new Topics();
		t.setTopic_id_topics(id);
		t.setTopic_book_id_topics("1");
		t.setChapter_id_topics("2");
		t.setTopic_name_topics(name);
		t.setDetail_topics(detail);
		t.setTopic_belong_chapter(chapter);
		t.setTopic_fav_info("0");
		return t;
	}

	private void storeTopics() {
		// zabar (U+064E) in the name, zer (U+0650) in the detail, pesh (U+064F) in the chapter
		db.addTopicsInfodb(new ArrayList<>(Arrays.asList(
				topic("11", "ک\u064eباب", "م\u0650رچ ڈالیں", "گ\u064fوشت"),
				topic("12", "حلوہ", "چینی", "میٹھا"))));
	}

	/**
	 * Reduces results to their ids in order, so assertions compare short lists of ids.
	 */
	private static List<String> ids(List<Topics> topics) {
		List<String> ids = new ArrayList<>();
		for (Topics t : topics)
			ids.add(t.getTopic_id_topics());
		return ids;
	}

	@Test
	public void searchMatchesBareWordsWhateverTheDiacritics() {
		storeTopics();
		List<Topics> byName = db.getsearchindexinfo("کباب");
		assertEquals(Arrays.asList("11"), ids(byName));
		Topics t = byName.get(0);
		// Checks that a search result carries the full row, with the diacritics it was stored
		// with.
		assertEquals(Arrays.asList("2", "م\u0650رچ ڈالیں", "گ\u064fوشت", "0"), Arrays.asList(t.getChapter_id_topics(), t.getDetail_topics(), t.getTopic_belong_chapter(), t.getTopic_fav_info()));
		assertEquals(Arrays.asList("11"), ids(db.getsearchindexinfo("مرچ")));
		assertEquals(Arrays.asList("11"), ids(db.getsearchindexinfo("گوشت")));
		assertTrue(db.getsearchindexinfo("پیزا").isEmpty());
	}

	@Test
	public void markFavUnfavTogglesAndReportsThePreviousState() {
		storeTopics();
		assertFalse(db.favdatapresent("fav"));
		assertEquals("0", db.markFavUnfav("11"));
		assertEquals("fav", db.checkFav("11"));
		assertTrue(db.favdatapresent("fav"));
		assertEquals(Arrays.asList("11"), ids(db.getfavtopics("fav")));
		assertEquals("fav", db.markFavUnfav("11"));
		assertEquals("0", db.checkFav("11"));
		assertFalse(db.favdatapresent("fav"));
		assertTrue(db.getfavtopics("fav").isEmpty());
		assertNull(db.markFavUnfav("99"));
	}

	@Test
	public void sameSuggestionIsStoredOnce() {
		db.addSuggestionstoTable("قورمہ");
		db.addSuggestionstoTable("قورمہ");
		db.addSuggestionstoTable("بریانی");
		assertEquals(Arrays.asList("قورمہ", "بریانی"), db.getSuggestionsArray());
	}

	@Test
	public void promotedAppsFavouritesByBookAndChapterStatusRoundTrip() {
		PromotedApps app = new PromotedApps();
		app.setId(5);
		app.setApp_name("Recipes");
		app.setPackage_name("com.example.recipes");
		app.setApp_type("free");
		app.setApp_priority(3);
		app.setImage_path("img.png");
		app.setMore_apps_link("market://more");
		db.addPromotedAppsData(new ArrayList<>(Arrays.asList(app)));
		PromotedApps read = db.getPromotedAppsData().get(0);
		assertEquals(5, read.getId());
		assertEquals("com.example.recipes", read.getPackage_name());
		assertEquals(3, read.getApp_priority());
		assertEquals("market://more", read.getMore_apps_link());
		db.delete_all_promoted_apps();
		assertTrue(db.getPromotedAppsData().isEmpty());

		db.addfavtopics(topic("11", "name", "detail", "c"), "bookA");
		db.addfavtopics(topic("12", "other", "x", "c"), "bookB");
		List<Topics> favs = db.getfavbooks("bookA");
		assertEquals(Arrays.asList("11"), ids(favs));
		assertEquals("name", favs.get(0).getTopic_name_topics());
		assertEquals("detail", favs.get(0).getDetail_topics());
		db.deleteFavData("11");
		assertTrue(db.getfavbooks("bookA").isEmpty());
		assertEquals(Arrays.asList("12"), ids(db.getfavbooks("bookB")));

		ArrayList<BookIndex> chapters = new ArrayList<>();
		for (String id : new String[] { "1", "2", "3" }) {
			BookIndex b = new BookIndex();
			b.setId_index(id);
			b.setBook_id_index("1");
			b.setBook_chapter_name("chapter " + id);
			chapters.add(b);
		}
		db.addBookIndex(chapters);
		assertEquals(3, db.getCountBookIndex());
		assertEquals(1, db.updateStatus(1, "2"));
		// The chapter id is the assertion message, so a failure names the chapter whose status is
		// wrong.
		for (BookIndex b : db.getbookindexinfo())
			assertEquals(b.getId_index(), b.getId_index().equals("2") ? "1" : "0", b.get_status());
	}

	@Test
	public void memoryDataFindsAndDeletesImagesByUrl() throws Exception {
		MemoryData memory = new MemoryData(context);
		String url = "http://host/11.jpg", other = "http://host/12.jpg";
		for (String u : new String[] { url, other }) {
			FileOutputStream out = new FileOutputStream(memory.getimageFile(u));
			out.write(1);
			out.close();
		}
		assertTrue(memory.isImagePresent(url));
		assertFalse(memory.isImagePresent("http://host/13.jpg"));
		memory.DeleteSingleImage(url);
		assertFalse(memory.isImagePresent(url));
		assertTrue(memory.isImagePresent(other));
		memory.clearAllImages();
		assertFalse(memory.isImagePresent(other));
	}
}
