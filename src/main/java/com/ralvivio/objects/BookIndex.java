/*
 * Plain data holder for one book index entry, with an entry id, a book id, a chapter name and a
 * status, all strings set and read through accessors with no checks.
 */
package com.ralvivio.objects;

/**
 * <h1>BookIndex</h1>
 * Holds the data of one chapter entry of a book index.
 *
 */
public class BookIndex {

	private String id_index;
	private String book_id_index;
	
	public String getId_index() {
		return id_index;
	}
	public void setId_index(String id_index) {
		this.id_index = id_index;
	}
	public String getBook_id_index() {
		return book_id_index;
	}
	public void setBook_id_index(String book_id_index) {
		this.book_id_index = book_id_index;
	}
	public String getBook_chapter_name() {
		return book_chapter_name;
	}
	public void setBook_chapter_name(String book_chapter_name) {
		this.book_chapter_name = book_chapter_name;
	}
	private String book_chapter_name;
	

	/**
	 * Any string, including null, is stored as given; no set of allowed status values is enforced.
	 */
	public void set_status(String x)
	{
		status = x;
	}
	public  String get_status()
	{
		return status;
	}
	private String status;
	
}
