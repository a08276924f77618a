/*
 * Drives an in-app KeyboardView that replaces the system keyboard for chosen EditText fields. The
 * constructor binds the view to the keyboard layout and to one shared key listener.
 * registerEditText makes a field show the view on focus or tap and hide it when focus leaves. Each
 * key press goes to whichever EditText holds the window's focus at that moment. The constructor
 * must therefore run after the activity's content view is set, or findViewById finds no
 * KeyboardView.
 */
package com.JaldaTix.UrduRecipes;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The app's own on-screen keyboard: the KeyboardView of the activity shows the Keyboard of the
 * given xml layout and types into the registered EditText that has the focus, in place of the
 * system keyboard.
 */
public class CustomKeyboard {
	private Activity mHostActivity;
	private KeyboardView mKeyboardView;

	private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// The target is looked up at key time rather than stored, so one keyboard serves every
			// registered field. A key pressed while no EditText has focus does nothing.
			View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
			if (!(focusCurrent instanceof EditText)) {
				return;
			}
			EditText edittext = (EditText) focusCurrent;
			Editable editable = edittext.getText();
			int start = edittext.getSelectionStart();
			int end = edittext.getSelectionEnd();
			// Delete removes the selection when there is one, otherwise the character before the
			// cursor. With the cursor at 0 and nothing selected it does nothing. Example: "abc"
			// with the cursor at 2 becomes "ac".
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				if (start != end) {
					editable.delete(start, end);
				} else if (start > 0) {
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_DONE) {
				hideCustomKeyboard();
			} else {
				// Any other code is taken as a Unicode code point. It replaces the selection, or
				// is inserted at the cursor when start equals end. toChars turns code points above
				// U+FFFF into a surrogate pair.
				editable.replace(start, end, new String(Character.toChars(primaryCode)));
			}
		}

		@Override public void onPress(int primaryCode) {}
		@Override public void onRelease(int primaryCode) {}
		@Override public void onText(CharSequence text) {}
		@Override public void swipeLeft() {}
		@Override public void swipeRight() {}
		@Override public void swipeDown() {}
		@Override public void swipeUp() {}
	};

	public CustomKeyboard(Activity host, int viewid, int layoutid) {
		mHostActivity = host;
		mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
		mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
	}

	public boolean isCustomKeyboardVisible() {
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	private void showCustomKeyboard(View v) {
		mKeyboardView.setVisibility(View.VISIBLE);
		((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void hideCustomKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
	}

	/** The field shows this keyboard when it gains focus or is tapped, and hides it on losing focus. */
	public void registerEditText(int resid) {
		EditText edittext = (EditText) mHostActivity.findViewById(resid);
		// Stops the system keyboard from opening on focus, so only the custom keyboard appears.
		edittext.setShowSoftInputOnFocus(false);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showCustomKeyboard(v);
				} else {
					hideCustomKeyboard();
				}
			}
		});
		// A tap on a field that already has focus fires no focus change. This click listener is
		// what brings the keyboard back after DONE or back hid it.
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard(v);
			}
		});
	}
}
