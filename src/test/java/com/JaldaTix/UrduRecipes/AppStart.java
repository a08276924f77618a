/*
 * Walks the app's screens in a Robolectric environment. It starts the local recipe server,
 * restores the saved database files and launches SplashScreen. Then, on each round, it waits for
 * the current activity to start another one, prints the screen's title and list rows, and builds
 * the next activity from the started intent. When nothing starts within the wait, the walk ends
 * and the database files are copied back for the next run.
 */
package com.JaldaTix.UrduRecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recipeserver.RecipeServer;

/**
 * Starts the app as the launcher does, with the recipe server stand-in running: SplashScreen, then
 * each activity that it starts in turn, printing what each shown screen holds. The app's database
 * is kept in target/app-data between runs, as a device keeps it. Not a test: run it with
 * mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		HttpsServer server = RecipeServer.start();
		// The LearnEnglish path is used only to find the app's databases folder; every file in
		// that folder is saved and restored, not just that one.
		File databases = RuntimeEnvironment.getApplication().getDatabasePath("LearnEnglish").getParentFile();
		File saved = new File("target/app-data");
		copy(saved, databases);
		try {
			Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
			while (activity != null) {
				Intent next = null;
				// Up to 40 rounds of 500 ms of looper time, 20 seconds of simulated time in all,
				// let the splash delay and background tasks finish. The real 50 ms sleep gives
				// worker threads time to post their results.
				for (int i = 0; i < 40 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
					Thread.sleep(50);
				}
				print(activity);
				// The target class is looked up from the intent's component, and the activity is
				// built with that same intent so its extras reach it.
				activity = next == null ? null : Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		} finally {
			// Runs even when a screen throws, so the database reached so far is kept and the
			// server is stopped.
			copy(databases, saved);
			server.stop(0);
		}
	}

	private static void copy(File from, File to) throws Exception {
		to.mkdirs();
		File[] files = from.listFiles();
		// A missing source folder makes listFiles return null, which the loop treats as empty, so
		// the very first run starts with no saved data.
		for (int i = 0; files != null && i < files.length; i++) {
			Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static void print(Activity activity) {
		TextView title = activity.findViewById(R.id.topbartitle);
		System.out.println("== " + activity.getClass().getSimpleName() + (title == null ? "" : ": " + title.getText()));
		ListView list = findList(activity.getWindow().getDecorView());
		// Rows are built through the adapter rather than read from the ListView's children, so
		// rows not laid out are printed too. Each row view must hold a chapterortitlename
		// TextView.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.chapterortitlename);
			System.out.println("   " + row.getText());
		}
	}

	/**
	 * Depth-first search of the view tree; the first ListView found wins, and null means the
	 * screen has none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}
}
