/*
 * Stacks two full-size frames, behind for the menu and above for the moved activity views, and
 * keeps the menu's state as above's horizontal translation: 0 is closed and openOffset(), the
 * width minus behindOffset, is fully open. setOffset is where a translation is applied; it toggles
 * behind's visibility and asks for the redraw in which dispatchDraw paints the fade and shadow.
 * Drags change the translation directly and end in slideTo, which animates to 0 or openOffset, as
 * showMenu and showContent do. attachToActivity moves only the views present when it runs.
 */
package com.daldavex.paipai.views.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu behind an activity's content: the content slides right to uncover the menu, by a
 * drag (from the left margin, or anywhere with TOUCHMODE_FULLSCREEN) or by showMenu(). A tap on the
 * uncovered content or showContent() slides it back. The menu darkens by the fade degree as it
 * closes, and the shadow drawable is drawn along the content's left edge.
 */
public class SlidingMenu extends FrameLayout {

	public interface OnOpenedListener {
		void onOpened();
	}

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final int touchSlop;
	private final int margin;
	private OnOpenedListener onOpenedListener;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private int behindOffset;
	private float fadeDegree;
	private boolean slidingEnabled = true;
	private boolean menuShowing;
	private ValueAnimator animator;
	private float downX, downY, downOffset;
	private boolean candidate, dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		// Stays hidden until the content has moved right.
		behind.setVisibility(INVISIBLE);
		above = new FrameLayout(context);
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		// The content gets the theme's window background so the menu behind does not show through
		// transparent parts of it.
		above.setBackgroundResource(a.getResourceId(0, 0));
		a.recycle();
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Width of the left-edge strip in which TOUCHMODE_MARGIN starts a drag.
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/**
	 * Moves the activity's content (SLIDING_CONTENT) or its whole window view (SLIDING_WINDOW) above
	 * the menu and puts this view in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		// Always takes index 0, because each removal shifts the rest down; the children keep their
		// order.
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			above.addView(child);
		}
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
	}

	/** How much of the content stays in sight while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		// Example: width 1080 and behindOffset 200 leave the menu 880 px wide, and the content
		// slides exactly 880 px to meet its edge.
		params.rightMargin = behindOffset;
		behind.setLayoutParams(params);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public boolean isSlidingEnabled() {
		return slidingEnabled;
	}

	/** Whether dragging opens the menu; showMenu() works either way. */
	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		slideTo(openOffset());
	}

	public void showContent() {
		slideTo(0);
	}

	private int openOffset() {
		// Clamped to 0 when behindOffset exceeds the width or before layout, when the width is 0.
		return Math.max(getWidth() - behindOffset, 0);
	}

	private void slideTo(final float target) {
		if (animator != null) {
			// Stops a running slide; its cancel flag keeps its end callback from snapping to the
			// old target.
			animator.cancel();
		}
		// Set when the slide starts, so touches during the animation already see the new state.
		menuShowing = target > 0;
		// Starts from the current translation, so it continues smoothly from a drag or a cancelled
		// slide.
		animator = ValueAnimator.ofFloat(above.getTranslationX(), target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			// ValueAnimator also calls onAnimationEnd after a cancel, so this per-animation flag
			// tells the two apart.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					setOffset(target);
					// Only an opening slide that ran to its end reports onOpened.
					if (target > 0 && onOpenedListener != null) {
						onOpenedListener.onOpened();
					}
				}
			}
		});
		animator.start();
	}

	private void setOffset(float offset) {
		above.setTranslationX(offset);
		behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = (int) above.getTranslationX();
		if (left <= 0) {
			return;
		}
		// With openOffset 880 and left 440, open is 0.5, and a fade degree of 0.6 gives alpha 0.6
		// * 0.5 * 255 = 76; the shade fades to nothing as the menu opens fully.
		float open = openOffset() > 0 ? Math.min(1f, left / (float) openOffset()) : 1f;
		int save = canvas.save();
		// Confines the shade to the uncovered menu strip left of the content.
		canvas.clipRect(0, 0, left, getHeight());
		canvas.drawColor(Color.argb((int) (fadeDegree * (1 - open) * 255), 0, 0, 0));
		canvas.restoreToCount(save);
		if (shadowDrawable != null) {
			// The shadow sits in the shadowWidth pixels just left of the content's edge.
			shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downOffset = above.getTranslationX();
				dragging = false;
				// With the menu open only touches on the content, at or right of its edge,
				// qualify; with it closed, TOUCHMODE_NONE never qualifies and TOUCHMODE_MARGIN
				// needs the down within the edge strip.
				candidate = menuShowing ? downX >= downOffset
						: slidingEnabled && (touchModeAbove == TOUCHMODE_FULLSCREEN || touchModeAbove == TOUCHMODE_MARGIN && downX < margin);
				// A touch on the content beside the open menu is the menu's, not the content's.
				return menuShowing && candidate;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// The move must be past the slop and more horizontal than vertical, so vertical
				// scrolling in the content keeps its events.
				if (candidate && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					dragging = true;
				}
				return dragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves a touch that cannot drag unconsumed.
		if (!candidate) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// Covers gestures that reach here without intercept having set dragging, such as
				// one taken on ACTION_DOWN while the menu is open.
				if (!dragging && Math.abs(dx) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					// Follows the finger within 0 and openOffset: downOffset 0 and dx 300 give
					// 300, dx 1000 stops at 880 in the earlier example.
					setOffset(Math.max(0, Math.min(openOffset(), downOffset + dx)));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					// Past halfway opens fully, otherwise closes: 500 against a half of 440 opens.
					slideTo(above.getTranslationX() > openOffset() / 2f ? openOffset() : 0);
				} else if (menuShowing) {
					// A tap without a drag on the uncovered content closes the menu.
					showContent();
				}
				candidate = false;
				break;
		}
		return true;
	}
}
