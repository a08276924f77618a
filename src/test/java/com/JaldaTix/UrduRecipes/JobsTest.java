/*
 * Runs the app's user journeys end to end in Robolectric against a local HTTPS recipe server that
 * stays up for the whole class. Helpers seed the database and image folders through the same
 * parser and service classes the app uses. Other helpers drive the main looper until background
 * work ends, and read started intents, dialogs and toasts from Robolectric's shadows. Each test
 * starts one or more activities and checks what the user would see or where a tap leads. setOnline
 * and serveNonJson switch the network and the server's replies to reach the failure paths.
 */
package com.JaldaTix.UrduRecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.database.SqliteHelper;
import com.Garbemex.ratesessions.SettingDataManger;
import com.ralvivio.internet.JsonParsingClass;
import com.ralvivio.internet.ServiceHandler;
import com.ralvivio.objects.BookIndex;
import com.ralvivio.objects.Topics;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import recipeserver.RecipeServer;

/** One test a job of the app, as a user does it, against the recipe server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Static, so the running server is shared by every test of the class and stopped after the
	 * last one.
	 */
	private static HttpsServer server;

	/** Started inside the first test, where Robolectric's environment (and its TLS provider) is up. */
	@Before
	public void startServer() throws Exception {
		// The field outlives each test instance, so only the first test starts the server and
		// later ones reuse it.
		if (server == null) {
			server = RecipeServer.start();
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/**
	 * Both are built per test instance from the application Robolectric provides for that test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SqliteHelper db = new SqliteHelper(app);

	// ---- helpers ----

	/**
	 * Stores the chapters, and the recipes of the given chapters with their unpacked images, as the
	 * app downloads them.
	 */
	private void store(String... chapterIds) throws Exception {
		// One address serves both requests; the posted Data field picks the reply: "Categories"
		// for the chapter list, or "Recipes" with a Cid for one chapter's recipes.
		String link = app.getString(R.string.bookindex_link);
		ServiceHandler handler = new ServiceHandler(app);
		// A failed call returns the "!Error!" text, which the parser rejects with JSONException,
		// so a server problem stops the test here.
		ArrayList<BookIndex> chapters = new JsonParsingClass().GetBookIndexJson(handler.makeServiceCall(link, ServiceHandler.POST,
				Arrays.<NameValuePair>asList(new BasicNameValuePair("Data", "Categories"))));
		db.addBookIndex(chapters);
		for (String id : chapterIds) {
			ArrayList<Topics> topics = new JsonParsingClass().TopicsForSpeChap(handler.makeServiceCall(link, ServiceHandler.POST,
					Arrays.<NameValuePair>asList(new BasicNameValuePair("Data", "Recipes"), new BasicNameValuePair("Cid", id))),
					chapters.get(Integer.parseInt(id) - 1).getBook_chapter_name());
			db.addTopicsInfodb(topics);
			// Images go where ZipDownloader unpacks them, <external files dir>/.Recipies/<chapter
			// id>/<topic id>.jpg. They are copied from the server's data folder, so no zip
			// download is needed.
			File folder = new File(app.getExternalFilesDir(null), ".Recipies/" + id);
			folder.mkdirs();
			for (Topics topic : topics) {
				String image = topic.getTopic_id_topics() + ".jpg";
				Files.copy(Paths.get("stubs/server/data/img", image), new File(folder, image).toPath());
			}
		}
	}

	/**
	 * Polls rather than waiting a fixed time, since background tasks run on real threads. Each
	 * round runs the main looper's due messages and sleeps 20 ms. The loop fails after 20 seconds
	 * of wall time, and returns at once if the condition already holds.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * setup() takes the activity through create, start, post-create, resume and visible, so its
	 * views are ready when it is returned.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Takes key and value pairs in turn: extras("chapter_id", "1") puts one string extra. An odd
	 * count throws ArrayIndexOutOfBoundsException on the last key.
	 */
	private static Intent extras(String... pairs) {
		Intent intent = new Intent();
		for (int i = 0; i < pairs.length; i += 2) {
			intent.putExtra(pairs[i], pairs[i + 1]);
		}
		return intent;
	}

	/**
	 * Runs only the messages already due; unlike idleFor it does not move the clock, so delayed
	 * posts stay pending.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the intent from the shadow's queue, so a second call returns the next start or null;
	 * peekNextStartedActivity looks without removing.
	 */
	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String className(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/**
	 * Share buttons start a chooser; this checks that, then unwraps the send intent the chooser
	 * carries.
	 */
	private static Intent shared(Activity activity) {
		Intent chooser = nextStarted(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Gives the drawable resource a view shows: its background when background is true, else the
	 * ImageView's image.
	 */
	private static int resId(View view, boolean background) {
		return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Builds the row through the adapter, so its text, colour, size and typeface are read exactly
	 * as the adapter set them.
	 */
	private static TextView row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.chapterortitlename);
	}

	/**
	 * ColorDialog and FontSizeDialog set a bare ListView as their content, so it is the content
	 * frame's first child; the click reaches the dialog's onItemClick.
	 */
	private static void clickItem(Dialog dialog, int position) {
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(list).performItemClick(position);
	}

	/** Idles until no progress dialog shows, that is until the background download has ended. */
	private static void idleUntilLoaded() throws InterruptedException {
		idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	/** Makes the server's recipe address reply with text that is not JSON, until removed. */
	private static void serveNonJson() {
		// Adds a handler for the recipe path. Every request there gets status 200 and the single
		// byte x, so the HTTP check passes and JSON parsing fails. Callers remove the context
		// again because the server is shared with later tests, and HttpServer refuses a second
		// context on the same path.
		server.createContext(RECIPES, exchange -> {
			// The length argument 1 announces a fixed one-byte body.
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('x');
			exchange.close();
		});
	}

	private static final String RECIPES = "/admin/urdu_recipes/recipes.php";

	/**
	 * Sets the active network that ServiceHandler.isOnline reads: a connected Wi-Fi NetworkInfo,
	 * or null, which isOnline reports as offline.
	 */
	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	// ---- 1. first start ----

	@Test
	public void firstStartDownloadsTheChaptersAndOpensMainIndex() throws Exception {
		// With an empty database the splash screen has to download the chapters. idleFor moves the
		// clock past the splash delay, and idleUntil then waits for the download thread. The
		// server's three chapters are expected to be stored by then.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// peek leaves the intent queued, so nextStarted below can still pop it.
		idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainIndex.class.getName(), className(nextStarted(splash)));
		assertEquals(3, db.getCountBookIndex());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithStoredChaptersWaitsThreeSecondsAndTouchOpensThePage() throws Exception {
		store();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.findViewById(R.id.touchtoplay).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted(splash).getAction());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(nextStarted(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainIndex.class.getName(), className(nextStarted(splash)));
	}

	@Test
	public void splashOfflineShowsTheDialogWhoseExitClosesAndTryAgainRetries() throws Exception {
		setOnline(false);
		SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The negative button is the dialog's exit action.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(first.isFinishing());

		setOnline(true);
		serveNonJson();
		SplashScreen broken = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		idleUntilLoaded();
		// Removed straight after the load so the later retry in this test gets real JSON.
		server.removeContext(RECIPES);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(nextStarted(broken));
		assertFalse(broken.isFinishing());

		setOnline(false);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The network is back before the tap, so the retry that follows the settings intent can
		// download.
		setOnline(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted(splash).getAction());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainIndex.class.getName(), className(nextStarted(splash)));
	}

	// ---- 2. chapter list ----

	@Test
	public void chapterListShowsStatusAndSettingsAndIsRereadOnResume() throws Exception {
		// Chapter 2 is given status "1", as after a download, and custom font settings are stored
		// before MainIndex starts. Each row must use the stored colour, size 30 and the naskh
		// typeface of the regular style. A status "0" chapter shows the disabled icon and a status
		// "1" chapter the chapter icon.
		store();
		db.updateStatus(1, "2");
		SettingDataManger settings = new SettingDataManger(app);
		com.Garbemex.ratesessions.AppSetting setting = settings.getAppSetting();
		setting.setArabicFont(30);
		setting.setArabicFontColor("#800000");
		setting.setArabicFontStyle(app.getString(R.string.regular));
		settings.storeAppSetting(setting);
		ActivityController<MainIndex> controller = Robolectric.buildActivity(MainIndex.class).setup();
		ListView list = controller.get().findViewById(R.id.mainlist);
		assertEquals(3, list.getAdapter().getCount());
		TextView first = row(list, 0);
		assertEquals("چاول", first.getText().toString());
		assertEquals(Color.parseColor("#800000"), first.getCurrentTextColor());
		assertEquals(30f, first.getTextSize(), 0.01f);
		assertEquals("fonts/DroidNaskhRegular.ttf", shadowOf(first.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(R.drawable.disable_icon, resId(((View) first.getParent()).findViewById(R.id.lefticon), false));
		assertEquals(R.drawable.chapter_icon_list, resId(((View) row(list, 1).getParent()).findViewById(R.id.lefticon), false));

		// Chapter 1's status changes behind the activity, so pause and resume must rebuild the
		// list from the database. The row tapped last stays selected.
		db.updateStatus(1, "1");
		shadowOf(list).performItemClick(2);
		controller.pause().resume();
		idle();
		assertEquals(R.drawable.chapter_icon_list, resId(((View) row(list, 0).getParent()).findViewById(R.id.lefticon), false));
		assertEquals(2, list.getSelectedItemPosition());
	}

	// ---- 3. open a chapter ----

	@Test
	public void openingAChapterDownloadsItsImagesAndRecipes() throws Exception {
		// Without the storage permission the first tap only requests it, with request code 12. The
		// request shows both as a recorded permission request and as a started REQUEST_PERMISSIONS
		// intent. Once the permission is granted, a tap on chapter 2 downloads its images and
		// recipes, stores them, sets the chapter's status to "1" and starts TopicIndex.
		store();
		MainIndex main = start(MainIndex.class, null);
		ListView list = main.findViewById(R.id.mainlist);
		shadowOf(list).performItemClick(1);
		assertEquals(12, shadowOf(main).getLastRequestedPermission().requestCode);
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(main).getAction());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(list).performItemClick(1);
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent topics = nextStarted(main);
		assertEquals(TopicIndex.class.getName(), className(topics));
		assertEquals("2", topics.getStringExtra("chapter_id"));
		assertTrue(new File(app.getExternalFilesDir(null), ".Recipies/2/21.jpg").isFile());
		assertEquals(3, db.gettopicsindexinfo("2").size());
		assertEquals("1", db.getbookindexinfo().get(1).get_status());

		// Everything is present now, so TopicIndex starts at once, with no idling.
		shadowOf(list).performItemClick(1);
		assertEquals(TopicIndex.class.getName(), className(nextStarted(main)));
	}

	@Test
	public void openingAChapterOfflineOrOnAServerErrorShowsTheDialog() throws Exception {
		// Chapter 9 exists only in the local database, and tapping it must end in the error dialog
		// with no screen started. Offline, the dialog shows at once. A non-JSON reply for chapter
		// 2 shows it too and leaves that chapter's status at "0".
		store();
		BookIndex missing = new BookIndex();
		missing.setId_index("9");
		missing.setBook_id_index("1");
		missing.setBook_chapter_name("x");
		db.addBookIndex(new ArrayList<>(Arrays.asList(missing)));
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainIndex main = start(MainIndex.class, null);
		ListView list = main.findViewById(R.id.mainlist);
		shadowOf(list).performItemClick(3);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNull(nextStarted(main));

		// reset clears the recorded latest dialog, so the next check cannot pass on the earlier
		// one.
		ShadowAlertDialog.reset();
		setOnline(false);
		shadowOf(list).performItemClick(3);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		ShadowAlertDialog.reset();
		setOnline(true);
		serveNonJson();
		shadowOf(list).performItemClick(1);
		idleUntilLoaded();
		server.removeContext(RECIPES);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(nextStarted(main));
		assertEquals("0", db.getbookindexinfo().get(1).get_status());
	}

	// ---- 4. recipe list ----

	@Test
	public void recipeListBookmarksTheTappedRecipeAndOpensIt() throws Exception {
		// TopicIndex for chapter 1 shows the chapter name as its title and lists three recipes.
		// Tapping row 1 opens DetailIndex with recipe 12's id and the chapter id. After a resume,
		// that bookmarked row is drawn in #1b3ca4 and the other rows are not.
		store("1");
		ActivityController<TopicIndex> controller = Robolectric.buildActivity(TopicIndex.class, extras("chapter_id", "1")).setup();
		TopicIndex topics = controller.get();
		assertEquals("چاول", ((TextView) topics.findViewById(R.id.topbartitle)).getText().toString());
		ListView list = topics.findViewById(R.id.chapterlist);
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		Intent detail = nextStarted(topics);
		assertEquals(DetailIndex.class.getName(), className(detail));
		assertEquals("12", detail.getStringExtra("currentPosition"));
		assertEquals("1", detail.getStringExtra("chaptertopics"));
		controller.pause().resume();
		assertEquals(Color.parseColor("#1b3ca4"), row(list, 1).getCurrentTextColor());
		assertNotEquals(Color.parseColor("#1b3ca4"), row(list, 0).getCurrentTextColor());

		// Chapter 2 has no stored recipes, so its list is empty rather than failing.
		TopicIndex empty = start(TopicIndex.class, extras("chapter_id", "2"));
		assertEquals(0, ((ListView) empty.findViewById(R.id.chapterlist)).getAdapter().getCount());
	}

	// ---- 5. recipe ----

	@Test
	public void recipeShowsItsTextAndImageAndPages() throws Exception {
		// DetailIndex for recipe 12 shows its title, detail, chapter name and the image that store
		// copied. Recipe 12 is the middle one of three. One next reaches the last, and a second
		// next shows move_forward. Three prevs reach the first, and the third prev shows
		// move_backword while the title stays put.
		store("1");
		DetailIndex detail = start(DetailIndex.class, extras("classname", "searchclass", "currentPosition", "12", "chaptertopics", "1"));
		TextView title = detail.findViewById(R.id.titleheading);
		assertEquals("پُلاؤ", title.getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.detailtext)).getText().toString().startsWith("گوشت"));
		assertEquals("چاول", ((TextView) detail.findViewById(R.id.topbartitle)).getText().toString());
		assertNotNull(((ImageView) detail.findViewById(R.id.img_from_detail)).getDrawable());

		detail.findViewById(R.id.next_btn).performClick();
		assertEquals("بریانی", title.getText().toString());
		detail.findViewById(R.id.next_btn).performClick();
		assertEquals(app.getString(R.string.move_forward), ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.prev_btn).performClick();
		detail.findViewById(R.id.prev_btn).performClick();
		detail.findViewById(R.id.prev_btn).performClick();
		assertEquals("زردہ", title.getText().toString());
		assertEquals(app.getString(R.string.move_backword), ShadowToast.getTextOfLatestToast());
	}

	// ---- 6. favourites ----

	@Test
	public void favouritesAreMarkedListedOpenedAndDropOutWhenUnmarked() throws Exception {
		// With no favourites, the favourites button only toasts empty_favoruit_list. Marking
		// recipe 11 swaps the button background from fav_btn to unfav_btn. The same favourites
		// button then opens SearchIndex in favclass mode, listing that one recipe. Unmarking the
		// recipe from a DetailIndex opened there and resuming the now empty list finishes
		// SearchIndex and starts MainIndex.
		store("1");
		DetailIndex detail = start(DetailIndex.class, extras("classname", "searchclass", "currentPosition", "11", "chaptertopics", "1"));
		detail.findViewById(R.id.favbuttonlayout).performClick();
		assertEquals(app.getString(R.string.empty_favoruit_list), ShadowToast.getTextOfLatestToast());
		View fav = detail.findViewById(R.id.fav_btn_red);
		assertEquals(R.drawable.fav_btn, resId(fav, true));
		fav.performClick();
		assertEquals(R.drawable.unfav_btn, resId(fav, true));
		detail.findViewById(R.id.favbuttonlayout).performClick();
		Intent favourites = nextStarted(detail);
		assertEquals("favclass", favourites.getStringExtra("classname"));

		ActivityController<SearchIndex> controller = Robolectric.buildActivity(SearchIndex.class, favourites).setup();
		ListView list = controller.get().findViewById(R.id.searched_list);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent open = nextStarted(controller.get());
		assertEquals("11", open.getStringExtra("currentPosition"));
		assertEquals("favclass", open.getStringExtra("classname"));
		DetailIndex fromFavourites = start(DetailIndex.class, open);
		fromFavourites.findViewById(R.id.fav_btn_red).performClick();
		assertEquals(R.drawable.fav_btn, resId(fromFavourites.findViewById(R.id.fav_btn_red), true));
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
		assertEquals(MainIndex.class.getName(), className(nextStarted(controller.get())));
	}

	// ---- 7. share ----

	@Test
	public void shareSendsTheRecipeAndInviteSendsTheAppLink() throws Exception {
		// Share sends the chapter name, then the title, then the recipe text, one per line. Invite
		// sends text that contains the app's store id.
		store("1");
		DetailIndex detail = start(DetailIndex.class, extras("classname", "searchclass", "currentPosition", "13", "chaptertopics", "1"));
		detail.findViewById(R.id.share_btn).performClick();
		String text = shared(detail).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("چاول\nزردہ\n"));
		detail.findViewById(R.id.invitefriends).performClick();
		assertTrue(shared(detail).getStringExtra(Intent.EXTRA_TEXT).contains("id=com.JaldaTix.UrduRecipes"));
	}

	// ---- 8. search ----

	@Test
	public void searchTypesWithTheOwnKeyboardAndFindsRecipesWhateverTheirDiacritics() throws Exception {
		// Types a word through the app's keyboard by looking up each key's code by its label and
		// calling the listener as a key press would. Search then finds the one chapter 3 recipe
		// whose stored title carries a diacritic, and records the typed word as a suggestion. A
		// word with no match hides the list, and a tap on the result passes recipe 31's id.
		store("3");
		SearchIndex search = start(SearchIndex.class, extras("classname", "searchclass"));
		TextView field = search.findViewById(R.id.inputsearchedit);
		KeyboardView keyboard = search.findViewById(R.id.keyboardview);
		assertEquals(View.GONE, keyboard.getVisibility());
		field.requestFocus();
		field.performClick();
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// getOnKeyboardActionListener is protected in KeyboardView, so it is called by reflection.
		KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
		Map<String, Integer> codes = new HashMap<>();
		for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
			codes.put(String.valueOf(key.label), key.codes[0]);
		}
		// The last label is the delete key, so the doubled final letter is removed before the
		// field is checked.
		for (String label : new String[] { "ک", "ھ", "ی", "ر", "ر", "⌫" }) {
			keys.onKey(codes.get(label), null);
		}
		assertEquals("کھیر", field.getText().toString());
		search.findViewById(R.id.submitt).performClick();
		ListView list = search.findViewById(R.id.searched_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("کَھیر", row(list, 0).getText().toString());
		assertEquals(Arrays.asList("کھیر"), db.getSuggestionsArray());
		field.setText("x");
		search.findViewById(R.id.submitt).performClick();
		assertEquals(View.GONE, list.getVisibility());
		field.setText("کھیر");
		search.findViewById(R.id.submitt).performClick();
		shadowOf(list).performItemClick(0);
		assertEquals("31", nextStarted(search).getStringExtra("currentPosition"));

		// Cross clears the field. Searching with the empty field then shows no_result in a toast
		// with its own view, so the text is read from that view.
		field.setText("x");
		search.findViewById(R.id.crossbutton).performClick();
		assertEquals("", field.getText().toString());
		search.findViewById(R.id.submitt).performClick();
		assertEquals(app.getString(R.string.no_result), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		// Back first hides a showing custom keyboard and keeps the screen; only the second back
		// finishes it.
		field.performClick();
		search.onBackPressed();
		assertEquals(View.GONE, keyboard.getVisibility());
		assertFalse(search.isFinishing());
		search.onBackPressed();
		assertTrue(search.isFinishing());
	}

	// ---- 9. settings ----

	@Test
	public void settingsAreChosenKeptAndBackReopensTheHomeScreen() throws Exception {
		// Picking the second radio style, size row 6 and colour row 2 updates the screen's labels
		// to 30 and Maroon. Back then keeps the choices and opens MainIndex with only CLEAR_TOP
		// set, and a new SettingScreen restores the radio choice. Picking the already stored size
		// and pressing back starts nothing.
		ActivityController<SettingScreen> controller = Robolectric.buildActivity(SettingScreen.class).setup();
		SettingScreen screen = controller.get();
		screen.findViewById(R.id.b).performClick();
		screen.findViewById(R.id.arabic_font_size_btn).performClick();
		clickItem(ShadowDialog.getLatestDialog(), 6);
		assertEquals("30", ((TextView) screen.findViewById(R.id.arabic_fontsizeText)).getText().toString());
		screen.findViewById(R.id.arabic_font_color_btn).performClick();
		clickItem(ShadowDialog.getLatestDialog(), 2);
		assertEquals("Maroon", ((TextView) screen.findViewById(R.id.arabic_fontcolorText)).getText().toString());
		screen.onBackPressed();
		controller.pause();
		// Read after pause, so the home intent may come from either back or pause.
		Intent home = nextStarted(screen);
		assertEquals(MainIndex.class.getName(), className(home));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

		com.Garbemex.ratesessions.AppSetting setting = new SettingDataManger(app).getAppSetting();
		assertEquals(app.getString(R.string.regular), setting.getArabicFontStyle());
		assertEquals(30, setting.getArabicFont());
		assertEquals("#800000", setting.getArabicFontColor());
		SettingScreen again = start(SettingScreen.class, null);
		assertEquals(R.id.b, ((android.widget.RadioGroup) again.findViewById(R.id.radioGender)).getCheckedRadioButtonId());
		again.findViewById(R.id.arabic_font_size_btn).performClick();
		clickItem(ShadowDialog.getLatestDialog(), 6);
		again.onBackPressed();
		assertNull(nextStarted(again));
	}

	// ---- 10. menu ----

	@Test
	public void theMenuOpensItsPages() throws Exception {
		// The more button opens the drop-down. Its items open the store page, a store search, an
		// https page, an invite chooser and SettingScreen, and choosing settings closes the menu.
		// Inside SettingScreen the settings item only toasts already_in_setting.
		MainIndex main = start(MainIndex.class, null);
		View menu = main.findViewById(R.id.dropdowncontainer);
		main.findViewById(R.id.morebuttonlayout).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		main.findViewById(R.id.rateus).performClick();
		assertEquals("market://details?id=com.JaldaTix.UrduRecipes", nextStarted(main).getDataString());
		main.findViewById(R.id.moreapp).performClick();
		assertTrue(nextStarted(main).getDataString().startsWith("market://search"));
		main.findViewById(R.id.facebooklike).performClick();
		assertTrue(nextStarted(main).getDataString().startsWith("https://"));
		main.findViewById(R.id.invitefriends).performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted(main).getAction());
		main.findViewById(R.id.setting).performClick();
		assertEquals(SettingScreen.class.getName(), className(nextStarted(main)));
		assertEquals(View.GONE, menu.getVisibility());

		SettingScreen settings = start(SettingScreen.class, null);
		settings.findViewById(R.id.setting).performClick();
		assertEquals(app.getString(R.string.already_in_setting), ShadowToast.getTextOfLatestToast());
	}

	// ---- 11. exit panel ----

	@Test
	public void backOnTheHomeScreenShowsTheExitPanel() throws Exception {
		// Back on MainIndex shows the exit panel instead of leaving. Cancel hides it, more opens
		// the store search, and exit finishes the activity.
		MainIndex main = start(MainIndex.class, null);
		View panel = main.findViewById(R.id.backpress_linear);
		main.onBackPressed();
		assertEquals(View.VISIBLE, panel.getVisibility());
		main.findViewById(R.id.cancel_btn).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		main.onBackPressed();
		main.findViewById(R.id.more_btn).performClick();
		assertTrue(nextStarted(main).getDataString().startsWith("market://search"));
		main.findViewById(R.id.exit_btn).performClick();
		assertTrue(main.isFinishing());
	}

	// ---- 12. refresh screen ----

	@Test
	public void refreshScreenCloses() {
		// create() alone is enough, since the activity is expected to finish during onCreate.
		assertTrue(Robolectric.buildActivity(RefreshScreen.class).create().get().isFinishing());
	}

	// ---- 13. ads, and 10. the menu on every screen ----

	@Test
	public void everyScreenBuildsWithTheAdStandInAndHasTheMenu() throws Exception {
		// Each of the five screens must inflate an AdView and stay open, and each has the rateus
		// and setting menu items. SettingScreen alone starts nothing from its own setting item.
		store("1");
		Activity[] screens = { start(MainIndex.class, null), start(TopicIndex.class, extras("chapter_id", "1")),
				start(DetailIndex.class, extras("classname", "searchclass", "currentPosition", "11", "chaptertopics", "1")),
				start(SearchIndex.class, extras("classname", "searchclass")), start(SettingScreen.class, null) };
		for (Activity screen : screens) {
			assertTrue(screen.findViewById(R.id.adview) instanceof com.google.android.gms.ads.AdView);
			assertFalse(screen.isFinishing());
			screen.findViewById(R.id.rateus).performClick();
			assertEquals("market://details?id=com.JaldaTix.UrduRecipes", nextStarted(screen).getDataString());
			screen.findViewById(R.id.setting).performClick();
			Intent settings = nextStarted(screen);
			assertTrue(screen instanceof SettingScreen ? settings == null : className(settings).equals(SettingScreen.class.getName()));
		}
	}
}
