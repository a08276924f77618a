package com.Garbemex.appDialogs;

/**
 * One font colour offered by ColorDialog: its display name and its "#RRGGBB" code.
 */
public class FontColor {
	private String colorName;
	private String colorCode;

	public FontColor(String colorName, String colorCode) {
		this.colorName = colorName;
		this.colorCode = colorCode;
	}

	public String getColorName() {
		return colorName;
	}

	public String getColorCode() {
		return colorCode;
	}
}
