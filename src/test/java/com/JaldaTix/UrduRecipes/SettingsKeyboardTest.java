/*
 * Tests that the settings store yields sensible defaults, keeps values across new manager
 * instances, and that the search screen's on-screen keyboard edits the search field and shows or
 * hides correctly. Robolectric gives each test a fresh application, so the first test sees an
 * empty store. The keyboard tests build the search activity, then reach the key listener set on
 * its keyboard view and feed it key codes directly, checking text, cursor and view visibility
 * afterwards.
 */
package com.JaldaTix.UrduRecipes;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsKeyboardTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartGivesUsableDefaults() {
		SettingDataManger manager = new SettingDataManger(context);
		AppSetting setting = manager.getAppSetting();
		String defaultFont = context.getString(R.string.default_font);
		// Both the font style and the checked value must default to the same resource string.
		assertEquals(defaultFont, setting.getArabicFontStyle());
		assertEquals(defaultFont, setting.getCheckedvalue());
		assertTrue(setting.getArabicFont() > 0);
		// No assertion is needed: parseColor throws IllegalArgumentException for anything it
		// cannot read, failing the test.
		Color.parseColor(setting.getArabicFontColor()); // throws if not a colour
		assertEquals("", setting.getCurrent_date());
		// -1 stands for no bookmark in both getters.
		assertEquals(-1, manager.getTopicBookMark());
		assertEquals(-1, manager.getchapterbookmark());
	}

	@Test
	public void storedSettingsAndBookmarkSurviveARestart() {
		AppSetting setting = new SettingDataManger(context).getAppSetting();
		setting.setArabicFont(30);
		setting.setArabicFontColor("#800000");
		setting.setArabicFontColorName("Maroon");
		setting.setArabicFontStyle("BCompset");
		setting.setCheckedvalue("BCompset");
		setting.setCurrent_date("2024-05-01");
		// A new manager stores the values, and a third one reads them, so nothing can come from an
		// instance already holding them in memory.
		SettingDataManger manager = new SettingDataManger(context);
		manager.storeAppSetting(setting);
		manager.setTopicBookmark(11);

		SettingDataManger restarted = new SettingDataManger(context);
		AppSetting read = restarted.getAppSetting();
		assertEquals(30, read.getArabicFont());
		assertEquals("#800000", read.getArabicFontColor());
		assertEquals("Maroon", read.getArabicFontColorName());
		assertEquals("BCompset", read.getArabicFontStyle());
		assertEquals("BCompset", read.getCheckedvalue());
		assertEquals("2024-05-01", read.getCurrent_date());
		assertEquals(11, restarted.getTopicBookMark());
	}

	private SearchIndex searchScreen() {
		// setup runs the activity through create, start and resume so its views and keyboard are
		// wired before use.
		return Robolectric.buildActivity(SearchIndex.class, new Intent().putExtra("classname", "searchclass")).setup().get();
	}

	/** The listener CustomKeyboard set on the view (the getter is protected). */
	private static KeyboardView.OnKeyboardActionListener keys(KeyboardView view) {
		// Reflection is used because the getter is protected.
		return ReflectionHelpers.callInstanceMethod(view, "getOnKeyboardActionListener");
	}

	@Test
	public void keyboardTypesAndDeletesAtTheCursor() {
		SearchIndex activity = searchScreen();
		EditText field = activity.findViewById(R.id.inputsearchedit);
		KeyboardView.OnKeyboardActionListener keys = keys(activity.findViewById(R.id.keyboardview));
		field.requestFocus();
		keys.onKey(0x06A9, null);
		keys.onKey(0x0628, null);
		// Typing two letters and then moving the cursor to 1 puts the third letter between them,
		// and the cursor moves past it to 2.
		field.setSelection(1);
		keys.onKey(0x06BE, null);
		assertEquals("کھب", field.getText().toString());
		assertEquals(2, field.getSelectionStart());
		// Delete removes the character before the cursor, here the one just inserted.
		keys.onKey(Keyboard.KEYCODE_DELETE, null);
		assertEquals("کب", field.getText().toString());
		field.setSelection(0);
		// At the start of the text delete does nothing rather than failing.
		keys.onKey(Keyboard.KEYCODE_DELETE, null);
		assertEquals("کب", field.getText().toString());
		field.setText("کھانا");
		field.setSelection(1, 3);
		// With a range selected, delete removes the two selected characters at indexes 1 and 2 and
		// leaves the cursor at 1.
		keys.onKey(Keyboard.KEYCODE_DELETE, null);
		assertEquals("کنا", field.getText().toString());
		assertEquals(1, field.getSelectionStart());
	}

	@Test
	public void keyboardShowsOnFocusAndTapAndHidesOnDoneAndFocusLoss() {
		SearchIndex activity = searchScreen();
		EditText field = activity.findViewById(R.id.inputsearchedit);
		KeyboardView view = activity.findViewById(R.id.keyboardview);
		// Only checks not visible, so either hidden or gone passes.
		assertNotEquals(View.VISIBLE, view.getVisibility());
		field.requestFocus();
		assertEquals(View.VISIBLE, view.getVisibility());
		keys(view).onKey(Keyboard.KEYCODE_DONE, null);
		assertNotEquals(View.VISIBLE, view.getVisibility());
		// A tap must show the keyboard again even though the field never lost focus after DONE.
		field.performClick();
		assertEquals(View.VISIBLE, view.getVisibility());
		// Moving focus to another view hides the keyboard; the assertTrue guards that the button
		// can take focus at all.
		assertTrue(activity.findViewById(R.id.submitt).requestFocus());
		assertNotEquals(View.VISIBLE, view.getVisibility());
	}
}
