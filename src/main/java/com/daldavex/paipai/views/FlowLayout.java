/*
 * Lays children out in rows with spacing between items and between rows. onMeasure and onLayout
 * both go through layoutChildren, which measures children and returns the height used when
 * measuring, and positions them from their measured sizes when laying out. setOneLine changes the
 * wrapping rule and asks for a new layout.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a child does not fit. With
 * setOneLine(true) only the first line shows; children that would wrap are left out.
 */
public class FlowLayout extends ViewGroup {

	private final int spacing;
	private boolean oneLine;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8dp in pixels, rounded down; at density 2 this is 16.
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setOneLine(boolean oneLine) {
		this.oneLine = oneLine;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, nothing ever wraps, so every child goes on one line.
			maxWidth = Integer.MAX_VALUE;
		}
		int height = layoutChildren(maxWidth, false, widthMeasureSpec, heightMeasureSpec);
		int width = maxWidth;
		if (maxWidth == Integer.MAX_VALUE) {
			width = getPaddingLeft() + getPaddingRight();
			int count = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					// The width is the sum of the children plus the gaps: children 50 and 70 wide
					// with 16 spacing and no padding give 136.
					width += (count++ > 0 ? spacing : 0) + child.getMeasuredWidth();
				}
			}
		}
		// resolveSize takes the exact size under EXACTLY and caps the wanted size under AT_MOST.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The placing pass does not measure, so the two specs are unused.
		layoutChildren(r - l, true, 0, 0);
	}

	/** Places (or, when measuring, measures) the children line by line; returns the height used. */
	private int layoutChildren(int maxWidth, boolean place, int widthSpec, int heightSpec) {
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		int right = maxWidth - getPaddingRight();
		boolean full = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (!place) {
				measureChild(child, widthSpec, heightSpec);
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Checking x past the left padding keeps the first child of a row on that row even
			// when it is wider than the room; only later children wrap.
			if (x > getPaddingLeft() && x + w > right) {
				if (oneLine) {
					// Once full, every later child is left out, even a narrower one that would
					// still fit.
					full = true;
				} else {
					x = getPaddingLeft();
					y += lineHeight + spacing;
					lineHeight = 0;
				}
			}
			if (full) {
				if (place) {
					// Children that are left out get zero-size bounds, so nothing of them shows.
					child.layout(0, 0, 0, 0);
				}
				continue;
			}
			if (place) {
				child.layout(x, y, x + w, y + h);
			}
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
		// Rows 40 and 30 tall with 16 spacing and no padding put the second row at y = 56 and
		// return 86.
		return y + lineHeight + getPaddingBottom();
	}
}
