/*
 * Shows a list dialog of colour names and reports the tapped one to a listener, paired with the
 * colour code at the same position. The constructor loads both string arrays and builds the list
 * once. The two arrays must have equal length and the same order. The listener has to be set
 * before the first tap, because onItemClick calls it directly.
 */
package com.Garbemex.appDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.JaldaTix.UrduRecipes.R;

/**
 * Lists the colour names of the font_color_names array. A tap hands the chosen name with its code
 * from font_color_codes to the listener and closes the dialog.
 */
public class ColorDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnColorDialogListClickListener {
		public void onColorListClick(FontColor fontcolor);
	}

	private OnColorDialogListClickListener listener;
	private String[] names, codes;

	public ColorDialog(Context context) {
		super(context);
		setTitle(R.string.font_color);
		names = context.getResources().getStringArray(R.array.font_color_names);
		codes = context.getResources().getStringArray(R.array.font_color_codes);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void setOnColorListClickListener(OnColorDialogListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes both arrays, so tapping row 2 sends names[2] together with
		// codes[2].
		listener.onColorListClick(new FontColor(names[position], codes[position]));
		dismiss();
	}
}
