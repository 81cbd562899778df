/*
 * Styles a TextView in its constructor as a single-line, centered 12sp label on the bg_select_text
 * background, with its padding given in dp and turned into pixels by setPad.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.daldavex.paipai.R;

/**
 * A small outlined tag label, as placed in a FlowLayout.
 */
public class SelectTextView extends TextView {

	public SelectTextView(Context context) {
		super(context);
		setBackgroundResource(R.drawable.bg_select_text);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setPad(10, 3, 10, 3);
	}

	/** Padding in dp. */
	public void setPad(int left, int top, int right, int bottom) {
		float density = getResources().getDisplayMetrics().density;
		// Each side is truncated after scaling: at density 1.5, 10 dp becomes 15 px and 3 dp
		// becomes 4 px.
		setPadding((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
	}
}
