/*
 * Keeps the app's local SQLite store: it creates five tables (book index, topic index, favourite
 * topics, suggestions and promoted apps), bulk-loads lists of model objects into them and reads
 * rows back into BookIndex, Topics and PromotedApps objects. Each method opens its own handle
 * through getWritableDatabase or getReadableDatabase, so callers need only construct the helper
 * with a Context, and the tables are created on the first such call. Topic rows carry a favourite
 * flag column that markFavUnfav toggles and that getfavtopics and favdatapresent filter on. The
 * separate favtopics table is filled and emptied row by row through addfavtopics and
 * deleteFavData. Readers map columns by position, so they depend on the column order fixed in
 * onCreate.
 */
package com.Garbemex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvivio.objects.BookIndex;
import com.ralvivio.objects.Topics;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper {
	// database version
	private static final int DATABASE_VERSION = 1;

	// database name
	private static final String DATABASE_NAME = "LearnEnglish";

	// table name
	private static final String TABLE_BOOK_INDEX = "bookindex";
	private static final String TABLE_TOPIC_INDEX = "topicindex";
	private static final String TABLE_FAV_TOPICS = "favtopics";
	private static final String TABLE_SUGGESTIONS = "suggestions";

	private static final String TABLE_PROMOTED_APPS = "promoted_apps";

	// column name for bookindex
	private static final String KEY_ID = "bookindexid";
	private static final String KEY_BOOK_ID = "booktitle";
	private static final String KEY_BOOK_CHAPTER_NAME = "booktype";
	private static final String KEY_STATUS = "status";

	// column name for topicindex
	private static final String KEY_TOPIC_ID_PRIMARYKEY = "topic_id_topics";
	private static final String KEY_BOOK_ID_TOPICS = "book_id_topics";
	private static final String KEY_CHAPTER_id_FORIEGN_TOPICS = "chapter_id_topics";
	/**
	 * The column string stored in KEY_TOPIC_NAME is detail_topics and the one in KEY_TOPIC_DETAIL
	 * is topic_name_topics; the table holds them at positions 3 and 4 in that order, and those are
	 * the positions the readers use.
	 */
	private static final String KEY_TOPIC_NAME = "detail_topics";
	private static final String KEY_TOPIC_DETAIL = "topic_name_topics";
	private static final String KEY_TOPIC_BELONG_TO_CHAPTER = "belong_chapter";
	/**
	 * Written as "fav" or "0" by markFavUnfav; its first value comes from each Topics object
	 * passed to addTopicsInfodb.
	 */
	private static final String KEY_TOPIC_FAV_INFO = "favinfo";

	// column name for favtopics
	private static final String FAV_TOPIC_ID_PRIMARYKEY = "favtopicid";
	private static final String FAV_TOPIC_NAME = "favtopicname";
	private static final String FAV_TOPIC_DETAIL = "favtopicdetail";
	private static final String FAV_BOOK_NAME = "favbookname";
	/**
	 * The only column of the suggestions table and also its primary key, so each suggestion text
	 * can be stored once.
	 */
	private static final String KEY_SUGGESTIONS_NAME = "sugges_name";

	// all columns name for promoted apps
	private static final String KEY_PROMOTED_APPS_ID = "id";
	private static final String KEY_PROMOTED_APPS_NAME = "app_name";
	private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
	private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
	private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
	private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
	private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";

	/**
	 * A null factory means the default cursor is used; the database file is opened lazily on the
	 * first getWritableDatabase or getReadableDatabase call.
	 */
	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// 3rd argument to be passed is CursorFactory instance
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order in each CREATE statement fixes the positional indexes (getString(0),
		// getString(1), ...) that every reader uses, so adding or reordering a column shifts them.
		String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS + "(" + KEY_PROMOTED_APPS_ID + " INTEGER PRIMARY KEY," + KEY_PROMOTED_APPS_NAME + " TEXT," + KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT," + KEY_PROMOTED_APPS_APP_TYPE + " TEXT,"
				+ KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER," + KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT," + KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT" + ")";

		// Status defaults to 0; addBookIndex also writes 0 explicitly, and updateStatus changes it
		// per row.
		String CREATE_BOOK_INFO = "CREATE TABLE " + TABLE_BOOK_INDEX + "(" + KEY_ID + " TEXT PRIMARY KEY," + KEY_BOOK_ID + " TEXT," + KEY_BOOK_CHAPTER_NAME + " TEXT," + KEY_STATUS + " INTEGER DEFAULT 0 " + ")";

		String CREATE_TOPIC_INFO = "CREATE TABLE " + TABLE_TOPIC_INDEX + "(" + KEY_TOPIC_ID_PRIMARYKEY + " TEXT PRIMARY KEY," + KEY_BOOK_ID_TOPICS + " TEXT," + KEY_CHAPTER_id_FORIEGN_TOPICS + " TEXT," + KEY_TOPIC_NAME + " TEXT," + KEY_TOPIC_DETAIL
				+ " TEXT," + KEY_TOPIC_BELONG_TO_CHAPTER + " TEXT," + KEY_TOPIC_FAV_INFO + " TEXT)";

		String CREATE_FAV_TOPIC = "CREATE TABLE " + TABLE_FAV_TOPICS + "(" + FAV_TOPIC_ID_PRIMARYKEY + " TEXT PRIMARY KEY," + FAV_TOPIC_NAME + " TEXT," + FAV_TOPIC_DETAIL + " TEXT," + FAV_BOOK_NAME + " TEXT)";

		String CREATE_SUGGES_TABLE = "CREATE TABLE " + TABLE_SUGGESTIONS + "(" + KEY_SUGGESTIONS_NAME + " TEXT PRIMARY KEY)";

		db.execSQL(CREATE_PROMOTED_APPS_TABLE);
		db.execSQL(CREATE_BOOK_INFO);
		db.execSQL(CREATE_TOPIC_INFO);
		db.execSQL(CREATE_FAV_TOPIC);
		db.execSQL(CREATE_SUGGES_TABLE);
	}

	/**
	 * Ignores both version numbers and drops all five tables before onCreate rebuilds them, so any
	 * version change loses every stored row, including favourites and suggestions.
	 */
	@Override
	// This method is called when database is upgraded like modifying the table
	// structure,
	// adding constraints to database, etc,
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK_INDEX);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOPIC_INDEX);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_TOPICS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUGGESTIONS);
		// Create tables again
		onCreate(db);

	}

	/**
	 * A repeated suggestion collides with the primary key; SQLiteDatabase.insert then returns -1
	 * instead of throwing, so the duplicate is not stored.
	 */
	public void addSuggestionstoTable(String sugges) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_SUGGESTIONS_NAME, sugges);
		db.insert(TABLE_SUGGESTIONS, null, values);
		db.close();
	}

	/**
	 * Collects column 0, the table's only column, from every row in table order; an empty table
	 * gives an empty list.
	 */
	public ArrayList<String> getSuggestionsArray() {
		ArrayList<String> bookinfo = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("Select * from " + TABLE_SUGGESTIONS, null);
		if (cursor.moveToFirst()) {
			do {
				// fetch fields
				bookinfo.add(cursor.getString(0));
			} while (cursor.moveToNext());
			// end while
			db.close();
		}
		// end if
		cursor.close();
		return bookinfo;
	}

	// get specific search info, ignoring Arabic diacritics in the searched columns

	public ArrayList<Topics> getsearchindexinfo(String specificCHapterTopics) {
		// Finds topic rows whose KEY_TOPIC_NAME, KEY_TOPIC_DETAIL or KEY_TOPIC_BELONG_TO_CHAPTER
		// column contains the given text.
		ArrayList<Topics> topicchapterArray = new ArrayList<Topics>();
		SQLiteDatabase db = getReadableDatabase();

		// Each of the three columns goes through the same chain of nested replace calls that
		// delete a fixed set of characters, and the stripped value is matched with LIKE; only the
		// column values are stripped, while the search term is used as given.
		String queryGetSearchString = "Select * from " + TABLE_TOPIC_INDEX + " where  replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace(" + KEY_TOPIC_NAME + ", '\u0618', ''), '\u0619', ''), '\u061a', ''), '\u064e', ''), '\u064f', ''), '\u0650', ''), '\u0651', ''), '\u0652', ''), '\u0654', ''), '\u0655', ''), '\u064b', ''), '\u064d', ''), '\u064c', ''), '\u0652', ''), '\u0657', ''), '\u0652', ''), '\u0656', '') LIKE ?"
				+ " OR  replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace(" + KEY_TOPIC_DETAIL + ", '\u0618', ''), '\u0619', ''), '\u061a', ''), '\u064e', ''), '\u064f', ''), '\u0650', ''), '\u0651', ''), '\u0652', ''), '\u0654', ''), '\u0655', ''), '\u064b', ''), '\u064d', ''), '\u064c', ''), '\u0652', ''), '\u0657', ''), '\u0652', ''), '\u0656', '') LIKE ?"
				+ " OR  replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace(" + KEY_TOPIC_BELONG_TO_CHAPTER + ", '\u0618', ''), '\u0619', ''), '\u061a', ''), '\u064e', ''), '\u064f', ''), '\u0650', ''), '\u0651', ''), '\u0652', ''), '\u0654', ''), '\u0655', ''), '\u064b', ''), '\u064d', ''), '\u064c', ''), '\u0652', ''), '\u0657', ''), '\u0652', ''), '\u0656', '') LIKE ?";
		// Wrapping the term in % makes LIKE a substring match: "cat" becomes "%cat%" and matches
		// "concatenate". Any % or _ in the term also acts as a wildcard, and SQLite's LIKE ignores
		// case only for ASCII letters. A null term becomes the text "%null%".
		String searchPattern = "%" + specificCHapterTopics + "%";

		// The same pattern is bound to all three placeholders, so a row is returned when any one
		// of the three columns matches.
		Cursor cursor = db.rawQuery(queryGetSearchString, new String[] { searchPattern, searchPattern, searchPattern });
		if (cursor.moveToFirst()) {
			do {
				Topics topicOBJ = new Topics();

				// Positions follow the CREATE order in onCreate: 0 id, 1 book, 2 chapter, 3 the
				// KEY_TOPIC_NAME column, 4 the KEY_TOPIC_DETAIL column, 5 the owning chapter, 6
				// the favourite flag.
				topicOBJ.setTopic_id_topics(cursor.getString(0));
				topicOBJ.setTopic_book_id_topics(cursor.getString(1));
				topicOBJ.setChapter_id_topics(cursor.getString(2));
				topicOBJ.setTopic_name_topics(cursor.getString(3));
				topicOBJ.setDetail_topics(cursor.getString(4));
				topicOBJ.setTopic_belong_chapter(cursor.getString(5));
				topicOBJ.setTopic_fav_info(cursor.getString(6));

				topicchapterArray.add(topicOBJ);

			} while (cursor.moveToNext());

			db.close();
		}
		cursor.close();
		return topicchapterArray;
	}

	// delete fav data from favtopics table
	public void deleteFavData(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes the favtopics row with this id; an id with no row deletes nothing and raises no
		// error. The favinfo flag in the topic index is not touched.
		db.delete(TABLE_FAV_TOPICS, FAV_TOPIC_ID_PRIMARYKEY + " = ?", new String[] { id });
	}

	// mark fav or unfav
	public String markFavUnfav(String indexid) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The lookup uses the primary key, so at most one row is read.
		Cursor c = db.rawQuery("Select * from " + TABLE_TOPIC_INDEX + " where " + KEY_TOPIC_ID_PRIMARYKEY + "=?", new String[] { String.valueOf(indexid) });
		String check = null;
		// When no topic has this id, check stays null, nothing is updated and null is returned.
		if (c.moveToFirst()) {
			// Toggle rule: a stored "0" becomes "fav" and the method returns "0"; any other stored
			// value becomes "0" and the method returns "fav". While the column holds only "0" or
			// "fav", the returned string is the state before the toggle.
			if (c.getString(6).equalsIgnoreCase("0")) {
				values.put(KEY_TOPIC_FAV_INFO, "fav");
				check = "0";
			} else {
				values.put(KEY_TOPIC_FAV_INFO, "0");
				check = "fav";
			}

			db.update(TABLE_TOPIC_INDEX, values, KEY_TOPIC_ID_PRIMARYKEY + "= ?", new String[] { indexid });
			c.close();
			return check;
		}

		c.close();
		return check;
	}

	// check fav exist or not
	public String checkFav(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the raw favinfo value of the topic, e.g. "fav" or "0", or null when no topic has
		// this id; the method only reads.
		Cursor c = db.rawQuery("Select * from " + TABLE_TOPIC_INDEX + " where " + KEY_TOPIC_ID_PRIMARYKEY + "=?", new String[] { String.valueOf(id) });
		String check = null;
		if (c.moveToFirst()) {
			check = c.getString(6);
		}
		c.close();
		return check;
	}

	public Boolean favdatapresent(String fav) {
		SQLiteDatabase db = this.getReadableDatabase();
		// True when at least one topic's favinfo equals the argument; e.g. passing "fav" gives
		// true once any topic has been marked by markFavUnfav.
		Cursor c = db.rawQuery("Select * from " + TABLE_TOPIC_INDEX + " where " + KEY_TOPIC_FAV_INFO + "=?", new String[] { String.valueOf(fav) });

		int count = c.getCount();
		c.close();
		if (count < 1)
		{
			return false;
		}
		return true;
	}

	public ArrayList<Topics> getfavbooks(String specificBookFav) {
		ArrayList<Topics> bookinfo = new ArrayList<Topics>();
		SQLiteDatabase db = getReadableDatabase();
		// Reads favtopics rather than the topic index, filtering on the book name stored by
		// addfavtopics; each Topics gets only id, name and detail, and its other fields stay
		// unset.
		Cursor cursor = db.rawQuery("Select * from " + TABLE_FAV_TOPICS + " where " + FAV_BOOK_NAME + "=? ", new String[] { String.valueOf(specificBookFav) });

		if (cursor.moveToFirst()) {
			do {
				Topics topicinfoOBJ = new Topics();

				topicinfoOBJ.setTopic_id_topics(cursor.getString(0));
				topicinfoOBJ.setTopic_name_topics(cursor.getString(1));
				topicinfoOBJ.setDetail_topics(cursor.getString(2));

				bookinfo.add(topicinfoOBJ);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return bookinfo;
	}

	public void addfavtopics(Topics topicInfo, String bookname) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		ContentValues values = new ContentValues();
		// The topic id is the favtopics primary key, so adding the same topic twice makes insert
		// return -1 and keeps the first row.
		values.put(FAV_TOPIC_ID_PRIMARYKEY, topicInfo.getTopic_id_topics());
		values.put(FAV_TOPIC_NAME, topicInfo.getTopic_name_topics());
		values.put(FAV_TOPIC_DETAIL, topicInfo.getDetail_topics());
		values.put(FAV_BOOK_NAME, bookname);

		db.setTransactionSuccessful();
		db.endTransaction();

		db.insert(TABLE_FAV_TOPICS, null, values);

		db.close(); // Closing database connection
	}

	/**
	 * Inserts every topic inside one transaction, committed by setTransactionSuccessful before
	 * endTransaction; an empty list writes nothing.
	 */
	public void addTopicsInfodb(ArrayList<Topics> topicsarray) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		// One ContentValues object is reused; each pass overwrites all seven keys, so no value
		// from the previous topic carries over.
		ContentValues values = new ContentValues();
		for (int i = 0; i < topicsarray.size(); i++) {

			values.put(KEY_TOPIC_ID_PRIMARYKEY, topicsarray.get(i).getTopic_id_topics());
			values.put(KEY_BOOK_ID_TOPICS, topicsarray.get(i).getTopic_book_id_topics());
			values.put(KEY_CHAPTER_id_FORIEGN_TOPICS, topicsarray.get(i).getChapter_id_topics());
			values.put(KEY_TOPIC_NAME, topicsarray.get(i).getTopic_name_topics());
			values.put(KEY_TOPIC_DETAIL, topicsarray.get(i).getDetail_topics());
			values.put(KEY_TOPIC_BELONG_TO_CHAPTER, topicsarray.get(i).getTopic_belong_chapter());
			values.put(KEY_TOPIC_FAV_INFO, topicsarray.get(i).getTopic_fav_info());

			// A topic id that is already present makes insert return -1 for that row, and the loop
			// carries on with the rest.
			db.insert(TABLE_TOPIC_INDEX, null, values); // Inserting Row

		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close(); // Closing database connection

	}

	// This method is to add promoted apps to database
	public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list) {
		// Runs without a transaction and uses insertOrThrow, so a duplicate id raises SQLException
		// and the rows inserted before it stay in the table; delete_all_promoted_apps empties the
		// table when a full reload is wanted.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < promoted_apps_list.size(); i++) {
			System.out.println("size=" + promoted_apps_list.size());
			values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(i).getId());
			values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(i).getApp_name());
			values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list.get(i).getPackage_name());
			values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(i).getApp_type());
			values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list.get(i).getApp_priority());
			values.put(KEY_PROMOTED_APPS_IMAGE_PATH, promoted_apps_list.get(i).getImage_path());
			values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, promoted_apps_list.get(i).getMore_apps_link());

			db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
		}
		db.close(); // Closing database connection
	}

	// This method is to add book index to database
	public void addBookIndex(ArrayList<BookIndex> bookindexarray) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		for (int i = 0; i < bookindexarray.size(); i++) {
			// Every row starts with status 0, whatever the BookIndex holds; updateStatus changes
			// it later by id.
			values.put(KEY_ID, bookindexarray.get(i).getId_index());
			values.put(KEY_BOOK_ID, bookindexarray.get(i).getBook_id_index());
			values.put(KEY_BOOK_CHAPTER_NAME, bookindexarray.get(i).getBook_chapter_name());
			values.put(KEY_STATUS, 0);

			// A duplicate book index id makes insert return -1 for that row without stopping the
			// loop or the transaction.
			db.insert(TABLE_BOOK_INDEX, null, values); // Inserting Row
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close(); // Closing database connection
	}

	public ArrayList<Topics> getfavtopics(String fav) {
		ArrayList<Topics> topicchapterArray = new ArrayList<Topics>();
		SQLiteDatabase db = getReadableDatabase();
		// Returns every topic-index row whose favinfo equals the argument, with all seven fields
		// mapped, unlike getfavbooks, which reads favtopics.
		Cursor cursor = db.rawQuery("Select * from " + TABLE_TOPIC_INDEX + " where " + KEY_TOPIC_FAV_INFO + "=? ", new String[] { String.valueOf(fav) });

		if (cursor.moveToFirst()) {
			do {
				Topics topicOBJ = new Topics();
				topicOBJ.setTopic_id_topics(cursor.getString(0));
				topicOBJ.setTopic_book_id_topics(cursor.getString(1));
				topicOBJ.setChapter_id_topics(cursor.getString(2));
				topicOBJ.setTopic_name_topics(cursor.getString(3));
				topicOBJ.setDetail_topics(cursor.getString(4));
				topicOBJ.setTopic_belong_chapter(cursor.getString(5));
				topicOBJ.setTopic_fav_info(cursor.getString(6));
				topicchapterArray.add(topicOBJ);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return topicchapterArray;
	}

	public ArrayList<Topics> gettopicsindexinfo(String specificCHapterTopics) {
		ArrayList<Topics> topicchapterArray = new ArrayList<Topics>();
		SQLiteDatabase db = getReadableDatabase();
		// Keeps only the rows whose chapter id column equals the argument exactly; no match gives
		// an empty list.
		Cursor cursor = db.rawQuery("Select * from " + TABLE_TOPIC_INDEX + " where " + KEY_CHAPTER_id_FORIEGN_TOPICS + "=? ", new String[] { String.valueOf(specificCHapterTopics) });

		if (cursor.moveToFirst()) {
			do {
				Topics topicOBJ = new Topics();
				topicOBJ.setTopic_id_topics(cursor.getString(0));
				topicOBJ.setTopic_book_id_topics(cursor.getString(1));
				topicOBJ.setChapter_id_topics(cursor.getString(2));
				topicOBJ.setTopic_name_topics(cursor.getString(3));
				topicOBJ.setDetail_topics(cursor.getString(4));
				topicOBJ.setTopic_belong_chapter(cursor.getString(5));
				topicOBJ.setTopic_fav_info(cursor.getString(6));
				topicchapterArray.add(topicOBJ);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return topicchapterArray;
	}

	// getting book index row count
	public int getCountBookIndex() {
		// Counts by fetching every row and reading the cursor's count, which gives 0 for an empty
		// table.
		String countQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int cnt = cursor.getCount();
		cursor.close();

		return cnt;
	}

	// get all book index rows
	public ArrayList<BookIndex> getbookindexinfo() {
		ArrayList<BookIndex> matchinfo = new ArrayList<BookIndex>();
		String selectQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				BookIndex matchinfoindexobj = new BookIndex();
				matchinfoindexobj.setId_index(cursor.getString(0));
				matchinfoindexobj.setBook_id_index(cursor.getString(1));
				matchinfoindexobj.setBook_chapter_name(cursor.getString(2));
				// Status is read back as text, e.g. "0" for a fresh row, because set_status is
				// given the getString value.
				matchinfoindexobj.set_status(cursor.getString(3));

				// Adding book index to list
				matchinfo.add(matchinfoindexobj);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return matchinfo;
	}

	// get all promoted apps from database
	public ArrayList<PromotedApps> getPromotedAppsData() {
		ArrayList<PromotedApps> promoted_apps_list = new ArrayList<PromotedApps>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				PromotedApps promoted_apps = new PromotedApps();
				// id and app_priority are stored as INTEGER but read back as text and parsed, so a
				// NULL in either column makes Integer.parseInt throw NumberFormatException.
				promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
				promoted_apps.setApp_name(cursor.getString(1));
				promoted_apps.setPackage_name(cursor.getString(2));
				promoted_apps.setApp_type(cursor.getString(3));
				promoted_apps.setApp_priority(Integer.parseInt(cursor.getString(4)));
				promoted_apps.setImage_path(cursor.getString(5));
				promoted_apps.setMore_apps_link(cursor.getString(6));
				// Adding promoted app to list
				promoted_apps_list.add(promoted_apps);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return promoted_apps list
		return promoted_apps_list;
	}

	// Deleting all promoted apps
	// Method to delete all records from promoted apps table
	public void delete_all_promoted_apps() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row but keeps the table itself.
		db.delete(TABLE_PROMOTED_APPS, null, null);
		db.close();
	}

	public int updateStatus(int newStatus, String key) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_STATUS, newStatus);

		// Returns the number of rows changed: 1 when key matches a book index id, which is the
		// primary key, and 0 otherwise.
		return db.update(TABLE_BOOK_INDEX, values, KEY_ID + "=?", new String[] { String.valueOf(key) });
	}

}
