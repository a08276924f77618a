/*
 * Plain data holder for one promoted app, with no checks on any value. It has an int id and an int
 * priority, plus name, package, type, image path and link strings, each with its own getter and
 * setter. Fields stay 0 or null until they are set. DatabaseTest writes one through SqliteHelper
 * and reads it back field by field.
 */
package com.Garbemex.database;

/**
 * <h1>PromotedApps</h1>
 * Holds one row of the promoted apps table.
 *
 */
public class PromotedApps {

	private int id;
	private String app_name;
	private String package_name;
	private String app_type;
	private int app_priority;
	private String image_path;
	private String more_apps_link;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getApp_type() {
		return app_type;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
	public int getApp_priority() {
		return app_priority;
	}
	public void setApp_priority(int app_priority) {
		this.app_priority = app_priority;
	}
	public String getImage_path() {
		return image_path;
	}
	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}
	public String getMore_apps_link() {
		return more_apps_link;
	}
	public void setMore_apps_link(String more_apps_link) {
		this.more_apps_link = more_apps_link;
	}

}
