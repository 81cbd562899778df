/*
 * Builds one TextView tab per adapter page inside a LinearLayout that this scroll view wraps, and
 * keeps the tabs in step with a ViewPager. setViewPager must come first: it registers the page
 * listener and builds the tabs, and setShouldExpand only rebuilds once a pager exists. Scroll
 * callbacks store currentPosition and currentOffset, which onDraw uses to slide the indicator
 * between two tabs, while page selection recolors the titles.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;

/**
 * A row of tabs, one per page title of a ViewPager: a tap selects the page, and an indicator under
 * the tabs follows the pager as it scrolls. With setShouldExpand(true) the tabs share the width
 * equally; otherwise each is as wide as its title and the row scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int selectedColor;
	private final int textColor;
	private final int indicatorHeight;
	private final int tabPadding;
	private ViewPager pager;
	private boolean shouldExpand;
	private int currentPosition;
	private float currentOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the tab row stretch to the strip's width, which the weighted tabs of expand mode
		// need in order to share it.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// The indicator is painted in onDraw, which a ViewGroup skips unless this flag is cleared.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		selectedColor = getResources().getColor(R.color.purple);
		textColor = getResources().getColor(R.color.gray_text_color);
		indicatorPaint.setColor(selectedColor);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (16 * density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentOffset = positionOffset;
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Keeps the moving tab about a third of the strip in from the left: tab left
					// 400, width 200, offset 0.5 and strip width 600 scroll to 400 + 100 - 200 =
					// 300.
					smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
				}
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				updateTabColors(position);
			}
		});
		notifyDataSetChanged();
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Needs the pager's adapter to be set already; count and titles are read only here, so
		// adapter changes show only when the tabs are rebuilt.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// Final copy so each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 gives every tab the same share of the row.
			tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Colors the pager's current page now, since the listener only reports later changes.
		currentPosition = pager.getCurrentItem();
		updateTabColors(currentPosition);
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedColor : textColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Interpolates both edges toward the next tab: current tab 0 to 100, next 100 to 250,
		// offset 0.4 gives an indicator from 40 to 160.
		if (next != null && currentOffset > 0) {
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
