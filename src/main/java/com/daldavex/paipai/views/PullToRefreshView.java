/*
 * Runs both pull gestures through one value, the header's top margin: it rests at -headerHeight
 * with the header hidden above, reaches 0 when the header is fully shown, and goes down to
 * -headerHeight - footerHeight once the content is pushed up far enough to uncover the footer.
 * onInterceptTouchEvent picks a direction from the first move past the touch slop and takes the
 * gesture only when the content sits at the matching edge. onTouchEvent then moves the margin and,
 * on release, either starts a refresh and calls the listener or resets. refreshing blocks new
 * pulls until a complete method calls reset.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldavex.paipai.R;

/**
 * Vertical layout around one list (or scroll view) child: pulling down at the top of the list shows
 * a header and, once it is fully out, releasing refreshes; pulling up at the end shows a footer
 * that loads more. Header and footer stay out until the screen calls the matching complete method.
 * Header and footer are hidden by a negative top margin on the header, so the child should be
 * match_parent high.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private final View header;
	private final View footer;
	private View content;
	private int headerHeight;
	private int footerHeight;
	private int lastY;
	/**
	 * Set by onInterceptTouchEvent and cleared only by reset.
	 */
	private int pulling = NONE;
	private boolean refreshing;
	private boolean allowHeader = true;
	private boolean allowFooter = true;
	private final int touchSlop;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = LayoutInflater.from(context).inflate(R.layout.view_pull_refresh, this, false);
		footer = LayoutInflater.from(context).inflate(R.layout.view_pull_refresh, this, false);
		// Measuring with zero specs (unspecified) gives the layout's natural height before any
		// layout pass, so the hidden margin is known at once.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		footer.measure(0, 0);
		footerHeight = footer.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		// Index 0 puts the header above everything, so the first child from XML ends up at index
		// 1.
		addView(header, 0, params);
		setLabel(header, R.string.pull_refresh_down, false);
		setLabel(footer, R.string.pull_refresh_up, false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Taken as the single XML child; atTop and atBottom test it, and the footer goes after it
		// at the end.
		content = getChildAt(1);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** Whether pulling down may show the header and refresh. */
	public void isAllowDisplayHeader(boolean allow) {
		allowHeader = allow;
	}

	/** Whether pulling up may show the footer and load more. */
	public void isAllowDisplayFooter(boolean allow) {
		allowFooter = allow;
	}

	public void onHeaderRefreshComplete() {
		reset();
	}

	public void onFooterRefreshComplete() {
		reset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Raw screen Y is used so the readings do not shift while this layout moves its own
		// children.
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && !refreshing && Math.abs(y - lastY) > touchSlop) {
			// A downward move with the list showing its first row at the top gives PULL_DOWN, an
			// upward move at the last row gives PULL_UP; anything else gives NONE and the child
			// keeps the events.
			pulling = y > lastY ? (allowHeader && atTop() ? PULL_DOWN : NONE) : (allowFooter && atBottom() ? PULL_UP : NONE);
			lastY = y;
			// Returning true sends the rest of the gesture to onTouchEvent.
			return pulling != NONE;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Gestures that were not taken as a pull, or that arrive while loading, get the default
		// handling.
		if (pulling == NONE || refreshing) {
			return super.onTouchEvent(e);
		}
		int y = (int) e.getRawY();
		int margin = topMargin();
		switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Half the finger's way, and never past the resting position.
				margin += (y - lastY) / 2;
				// With both heights 60, an 80 px pull down gives -60 + 40 = -20; a 140 px pull up
				// gives -60 - 70 = -130.
				margin = pulling == PULL_DOWN ? Math.max(margin, -headerHeight) : Math.min(margin, -headerHeight);
				setTopMargin(margin);
				lastY = y;
				// In that example the header counts as out at 0 or more and the footer at -120 or
				// less.
				boolean out = pulling == PULL_DOWN ? margin >= 0 : margin <= -headerHeight - footerHeight;
				setLabel(pulling == PULL_DOWN ? header : footer, out ? R.string.pull_refresh_release : pulling == PULL_DOWN
						? R.string.pull_refresh_down : R.string.pull_refresh_up, false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Releasing short of the same threshold springs back through reset.
				if (pulling == PULL_DOWN && margin >= 0) {
					refreshing = true;
					setTopMargin(0);
					setLabel(header, R.string.pull_refresh_loading, true);
					if (headerListener != null) {
						headerListener.onHeaderRefresh(this);
					}
				} else if (pulling == PULL_UP && margin <= -headerHeight - footerHeight) {
					refreshing = true;
					// Snaps to exactly the footer-shown position and holds it there while loading.
					setTopMargin(-headerHeight - footerHeight);
					setLabel(footer, R.string.pull_refresh_loading, true);
					if (footerListener != null) {
						footerListener.onFooterRefresh(this);
					}
				} else {
					reset();
				}
				break;
		}
		return true;
	}

	private boolean atTop() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at the top, so it can still be pulled down; otherwise the
			// first row must not be scrolled above the top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Content of any other type can never be pulled.
		return content instanceof ScrollView && content.getScrollY() == 0;
	}

	private boolean atBottom() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			int count = list.getChildCount();
			return count > 0 && list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		// A ScrollView is at its end when its child's height fits within the scrolled amount plus
		// the visible height.
		return content instanceof ScrollView && ((ScrollView) content).getChildCount() > 0
				&& ((ScrollView) content).getChildAt(0).getHeight() <= content.getScrollY() + content.getHeight();
	}

	/**
	 * Serves both completion and an early release: hides header and footer again and restores
	 * their idle labels.
	 */
	private void reset() {
		refreshing = false;
		pulling = NONE;
		setTopMargin(-headerHeight);
		setLabel(header, R.string.pull_refresh_down, false);
		setLabel(footer, R.string.pull_refresh_up, false);
	}

	private void setLabel(View view, int text, boolean loading) {
		((TextView) view.findViewById(R.id.pullRefreshText)).setText(text);
		((ProgressBar) view.findViewById(R.id.pullRefreshProgress)).setVisibility(loading ? VISIBLE : GONE);
	}

	private int topMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setTopMargin(int margin) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = margin;
		header.setLayoutParams(params);
	}
}
