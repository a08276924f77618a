/*
 * Mutable holder for one recipe. It carries the id, book id, chapter id, title and detail text
 * from the server, plus the chapter's name and a favourite flag. JsonParsingClass sets the last
 * two from its argument and to "0". JsonParsingClass fills all seven fields, and the tests compare
 * the values that SqliteHelper gives back.
 */
package com.ralvivio.objects;

/**
 * <h1>Topics</h1>
 * Holds the data of one recipe (topic) of a chapter.
 *
 */
public class Topics {

	/**
	 * All fields are plain strings with no checks, and each stays null until its setter is called.
	 */
	private String topic_id_topics;
	private String topic_book_id_topics;
	/**
	 * Chapter id as text, such as "2"; JobsTest and TopicIndex extras pass chapter ids as strings
	 * too.
	 */
	private String chapter_id_topics;
	private String topic_name_topics;
	private String detail_topics;
	private String topic_belong_chapter;
	/**
	 * "0" marks a recipe that is not a favourite; DatabaseTest expects "fav" once SqliteHelper has
	 * marked it.
	 */
	private String topic_fav_info;

	public String getTopic_id_topics() {
		return topic_id_topics;
	}
	public void setTopic_id_topics(String topic_id_topics) {
		this.topic_id_topics = topic_id_topics;
	}
	public String getTopic_book_id_topics() {
		return topic_book_id_topics;
	}
	public void setTopic_book_id_topics(String topic_book_id_topics) {
		this.topic_book_id_topics = topic_book_id_topics;
	}
	public String getChapter_id_topics() {
		return chapter_id_topics;
	}
	public void setChapter_id_topics(String chapter_id_topics) {
		this.chapter_id_topics = chapter_id_topics;
	}
	public String getTopic_name_topics() {
		return topic_name_topics;
	}
	public void setTopic_name_topics(String topic_name_topics) {
		this.topic_name_topics = topic_name_topics;
	}
	public String getDetail_topics() {
		return detail_topics;
	}
	public void setDetail_topics(String detail_topics) {
		this.detail_topics = detail_topics;
	}
	public String getTopic_belong_chapter() {
		return topic_belong_chapter;
	}
	public void setTopic_belong_chapter(String topic_belong_chapter) {
		this.topic_belong_chapter = topic_belong_chapter;
	}
	public String getTopic_fav_info() {
		return topic_fav_info;
	}
	public void setTopic_fav_info(String topic_fav_info) {
		this.topic_fav_info = topic_fav_info;
	}

}
