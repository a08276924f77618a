package com.Garbemex.ratesessions;

/**
 * <h1>AppSetting</h1>
 * Holds the app's settings as SettingDataManger stores them. The font style and the checked value
 * are both a font radio button's label.
 *
 */
public class AppSetting {

	private int arabicFont;
	/** A colour code such as "#000000", as Color.parseColor reads it. */
	private String arabicFontColor;
	private String arabicFontColorName;
	private String arabicFontStyle;
	private String checkedvalue;
	private String current_date;
	private String penQOBJ;

	public int getArabicFont() {
		return arabicFont;
	}
	public void setArabicFont(int arabicFont) {
		this.arabicFont = arabicFont;
	}
	public String getArabicFontColor() {
		return arabicFontColor;
	}
	public void setArabicFontColor(String arabicFontColor) {
		this.arabicFontColor = arabicFontColor;
	}
	public String getArabicFontColorName() {
		return arabicFontColorName;
	}
	public void setArabicFontColorName(String arabicFontColorName) {
		this.arabicFontColorName = arabicFontColorName;
	}
	public String getArabicFontStyle() {
		return arabicFontStyle;
	}
	public void setArabicFontStyle(String arabicFontStyle) {
		this.arabicFontStyle = arabicFontStyle;
	}
	public String getCheckedvalue() {
		return checkedvalue;
	}
	public void setCheckedvalue(String checkedvalue) {
		this.checkedvalue = checkedvalue;
	}
	public String getCurrent_date() {
		return current_date;
	}
	public void setCurrent_date(String current_date) {
		this.current_date = current_date;
	}
	public String getPenQOBJ() {
		return penQOBJ;
	}
	public void setPenQOBJ(String penQOBJ) {
		this.penQOBJ = penQOBJ;
	}

}
