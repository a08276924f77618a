/*
 * Turns the server's JSON replies into model lists. GetBookIndexJson maps the Categories array to
 * BookIndex chapters, and TopicsForSpeChap maps the Recipes array to Topics. Both keep the array's
 * order. Both throw JSONException on non-JSON text or on a missing key, so one bad element fails
 * the whole list.
 */
package com.ralvivio.internet;

import com.ralvivio.objects.BookIndex;
import com.ralvivio.objects.Topics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the recipe server's JSON replies. A reply that is not that JSON throws JSONException.
 */
public class JsonParsingClass {

	/** {"Categories":[{"id":"1","book_id":"1","name":"..."}, ...]} */
	public ArrayList<BookIndex> GetBookIndexJson(String json) throws JSONException {
		ArrayList<BookIndex> bookindexArray = new ArrayList<BookIndex>();
		// The "!Error!" text that ServiceHandler returns on failure is not JSON, so the
		// constructor throws here before any list is built.
		JSONArray categories = new JSONObject(json).getJSONArray("Categories");
		for (int i = 0; i < categories.length(); i++) {
			JSONObject category = categories.getJSONObject(i);
			BookIndex bookindexOBJ = new BookIndex();
			bookindexOBJ.setId_index(category.getString("id"));
			bookindexOBJ.setBook_id_index(category.getString("book_id"));
			bookindexOBJ.setBook_chapter_name(category.getString("name"));
			bookindexArray.add(bookindexOBJ);
		}
		return bookindexArray;
	}

	/**
	 * {"Recipes":[{"id":"11","book_id":"1","cid":"2","title":"...","detail":"..."}, ...]}. Every
	 * recipe gets the given chapter name and "0", not a favourite.
	 */
	public ArrayList<Topics> TopicsForSpeChap(String json, String chapterName) throws JSONException {
		ArrayList<Topics> topicsArray = new ArrayList<Topics>();
		JSONArray recipes = new JSONObject(json).getJSONArray("Recipes");
		for (int i = 0; i < recipes.length(); i++) {
			JSONObject recipe = recipes.getJSONObject(i);
			Topics topicOBJ = new Topics();
			topicOBJ.setTopic_id_topics(recipe.getString("id"));
			topicOBJ.setTopic_book_id_topics(recipe.getString("book_id"));
			topicOBJ.setChapter_id_topics(recipe.getString("cid"));
			topicOBJ.setTopic_name_topics(recipe.getString("title"));
			topicOBJ.setDetail_topics(recipe.getString("detail"));
			// The chapter name is not part of the reply, so the caller supplies it; JobsTest takes
			// it from the chapter at position id - 1.
			topicOBJ.setTopic_belong_chapter(chapterName);
			topicOBJ.setTopic_fav_info("0");
			topicsArray.add(topicOBJ);
		}
		return topicsArray;
	}
}
