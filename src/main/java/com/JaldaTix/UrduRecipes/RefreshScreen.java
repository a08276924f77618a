/*
 * Sets a black layout and finishes at once, briefly showing a black screen before returning.
 */
package com.JaldaTix.UrduRecipes;

import android.app.Activity;
import android.os.Bundle;

public class RefreshScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blackscreen);
		finish();
	}

}
