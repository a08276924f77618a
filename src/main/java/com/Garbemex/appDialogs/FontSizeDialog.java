/*
 * Shows a list dialog of the integer font sizes from a resource array and hands the tapped size to
 * a listener. The constructor reads the sizes once and turns each into its decimal label for the
 * list. It keeps the int array so that a tap can pass the number itself. The listener has to be
 * set before the first tap.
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
 * Lists the font sizes of the font_sizes array. A tap hands the chosen size to the listener and
 * closes the dialog.
 */
public class FontSizeDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnFontSizeListClickListener {
		public void onFontSizeListclick(FontSize fontsize);
	}

	private OnFontSizeListClickListener listener;
	private int[] sizes;

	public FontSizeDialog(Context context) {
		super(context);
		setTitle(R.string.font_size);
		sizes = context.getResources().getIntArray(R.array.font_sizes);
		// Labels share their indices with sizes, so row i shows and returns sizes[i]; a size of 30
		// is listed as "30".
		String[] labels = new String[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			labels[i] = Integer.toString(sizes[i]);
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public void setOnFontSizelistClickListener(OnFontSizeListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onFontSizeListclick(new FontSize(sizes[position]));
		dismiss();
	}
}
