package com.Garbemex.appDialogs;

/**
 * One font size offered by FontSizeDialog.
 */
public class FontSize {
	private int fontsize;

	public FontSize(int fontsize) {
		this.fontsize = fontsize;
	}

	public int getFontsize() {
		return fontsize;
	}
}
