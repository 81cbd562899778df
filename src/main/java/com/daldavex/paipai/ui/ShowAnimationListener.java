/*
 * Follows the bottom bar's show animation: isAnimation is true from its start to its end, and at
 * the end the bar is set visible.
 */
package com.daldavex.paipai.ui;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    private final DestinationHomeActivity activity;

    ShowAnimationListener(DestinationHomeActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
        activity.isAnimation = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.isAnimation = false;
        activity.dsBottomLayout.setVisibility(View.VISIBLE);
    }
}
