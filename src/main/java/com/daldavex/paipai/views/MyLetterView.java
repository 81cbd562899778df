/*
 * Draws a fixed column of 27 labels in equal-height cells and maps the touch's Y into the same
 * cells, so drawing and hit-testing stay aligned. choose is the shared state: onTouchEvent sets it
 * to the touched index, or back to -1 when the finger lifts or the gesture is cancelled, and
 * onDraw paints that index purple and bold. Both the listener and the TextView are optional.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldavex.paipai.R;

/**
 * Vertical A-Z (and #) bar beside a sorted list. Touching or sliding over a letter reports it to the
 * listener and shows it in the given TextView, which hides again when the finger lifts.
 */
public class MyLetterView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * Index of the highlighted letter, -1 while no finger is down.
	 */
	private int choose = -1;

	public MyLetterView(Context context) {
		this(context, null);
	}

	public MyLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? getResources().getColor(R.color.purple) : Color.GRAY);
			paint.setFakeBoldText(i == choose);
			// Baseline is the cell's middle plus a third of the text size, which roughly centers
			// the glyph in its cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a height of 540 each of the 27 cells is 20 px; y = 45 gives 45 / 540 * 27 = 2.25,
		// so "C". The cast truncates toward zero, so y = -30 gives -1 and is rejected below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(VISIBLE);
			}
		}
		invalidate();
		// Returning true keeps the move and up events of the gesture coming here.
		return true;
	}
}
