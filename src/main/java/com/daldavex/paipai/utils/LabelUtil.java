package com.daldavex.paipai.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.daldavex.paipai.views.ImageViewOverlay;
import com.daldavex.paipai.views.LabelView;

/**
 * 图片标签: puts a label on a photo, where it can be dragged (and tapped to delete) through the
 * photo's overlay, and takes it off again.
 */
public class LabelUtil {

	/**
	 * Adds the label to the layout at (x, y) within the photo, registers it with the overlay and
	 * makes a press on it start a drag on the overlay (the press itself falls through to the overlay,
	 * which then moves the label).
	 */
	public static void addLabelEditable(final ImageViewOverlay overlay, RelativeLayout layout, final LabelView label,
			int x, int y) {
		label.setImageHeight(overlay.getHeight());
		label.addTo(layout, x, y);
		overlay.addLabel(label);
		label.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					overlay.setCurrentLabel(label, event.getRawX(), event.getRawY());
				}
				return false;
			}
		});
	}

	public static void removeLabelEditable(ImageViewOverlay overlay, RelativeLayout layout, LabelView label) {
		overlay.removeLabel(label);
		layout.removeView(label);
	}
}
