/*
 * Reads and writes the app's settings and two bookmarks in one private SharedPreferences file.
 * getAppSetting builds an AppSetting from the stored keys, taking defaults from resources or
 * constants where a key was never written. storeAppSetting writes every field back in one apply. A
 * caller changes one setting by reading the whole object, changing that field and storing the
 * object again, as JobsTest does.
 */
package com.Garbemex.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.JaldaTix.UrduRecipes.R;

/**
 * Keeps the app settings and the bookmarks in SharedPreferences, so they survive a restart. On a
 * first start getAppSetting gives the default font, the first font colour of the colour arrays
 * and a readable size.
 */
public class SettingDataManger {
	private static final String PREFS_NAME = "AppSetting";
	private static final String KEY_FONT_SIZE = "arabic_font_size";
	private static final String KEY_FONT_COLOR = "arabic_font_color";
	private static final String KEY_FONT_COLOR_NAME = "arabic_font_color_name";
	private static final String KEY_FONT_STYLE = "arabic_font_style";
	private static final String KEY_CHECKED_VALUE = "checked_value";
	private static final String KEY_CURRENT_DATE = "current_date";
	private static final String KEY_PENQOBJ = "penqobj";
	private static final String KEY_TOPIC_BOOKMARK = "topic_bookmark";
	private static final String KEY_CHAPTER_BOOKMARK = "chapter_bookmark";
	/**
	 * Size returned while KEY_FONT_SIZE has never been written.
	 */
	private static final int DEFAULT_FONT_SIZE = 22;
	/** Ids are positive, so the default bookmark matches no chapter or topic. */
	private static final int NO_BOOKMARK = -1;

	private Resources resources;
	private SharedPreferences preferences;

	public SettingDataManger(Context context) {
		resources = context.getResources();
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public AppSetting getAppSetting() {
		String defaultFont = resources.getString(R.string.default_font);
		AppSetting appsetting = new AppSetting();
		appsetting.setArabicFont(preferences.getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE));
		// Index 0 of the codes array goes with index 0 of the names array, so the default code and
		// name match, just as ColorDialog pairs them by position.
		appsetting.setArabicFontColor(preferences.getString(KEY_FONT_COLOR,
				resources.getStringArray(R.array.font_color_codes)[0]));
		appsetting.setArabicFontColorName(preferences.getString(KEY_FONT_COLOR_NAME,
				resources.getStringArray(R.array.font_color_names)[0]));
		// Style and checked value share the default_font string as their default, so on a first
		// start both name the same radio label.
		appsetting.setArabicFontStyle(preferences.getString(KEY_FONT_STYLE, defaultFont));
		appsetting.setCheckedvalue(preferences.getString(KEY_CHECKED_VALUE, defaultFont));
		appsetting.setCurrent_date(preferences.getString(KEY_CURRENT_DATE, ""));
		// A first start gets an empty date and "0" for this key.
		appsetting.setPenQOBJ(preferences.getString(KEY_PENQOBJ, "0"));
		return appsetting;
	}

	/**
	 * apply updates the in-memory preferences at once and writes to disk later, so a getAppSetting
	 * right after this call already sees the new values.
	 */
	public void storeAppSetting(AppSetting appsetting) {
		preferences.edit()
				.putInt(KEY_FONT_SIZE, appsetting.getArabicFont())
				.putString(KEY_FONT_COLOR, appsetting.getArabicFontColor())
				.putString(KEY_FONT_COLOR_NAME, appsetting.getArabicFontColorName())
				.putString(KEY_FONT_STYLE, appsetting.getArabicFontStyle())
				.putString(KEY_CHECKED_VALUE, appsetting.getCheckedvalue())
				.putString(KEY_CURRENT_DATE, appsetting.getCurrent_date())
				.putString(KEY_PENQOBJ, appsetting.getPenQOBJ())
				.apply();
	}

	public void setTopicBookmark(int topicId) {
		preferences.edit().putInt(KEY_TOPIC_BOOKMARK, topicId).apply();
	}

	public int getTopicBookMark() {
		// Returns NO_BOOKMARK until setTopicBookmark has stored an id.
		return preferences.getInt(KEY_TOPIC_BOOKMARK, NO_BOOKMARK);
	}

	public int getchapterbookmark() {
		return preferences.getInt(KEY_CHAPTER_BOOKMARK, NO_BOOKMARK);
	}
}
