/*
 * ViewPager whose swipe paging can be turned off with setEnableTouchScroll. While enabled, touches
 * go to ViewPager as usual. While disabled, the pager intercepts every touch so its children get
 * none, yet consumes none itself. The two-argument setAdapter also jumps to a given page.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean mIsEnable = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent eventn) {
        if (mIsEnable) {
            try {
                // An IllegalArgumentException from ViewPager is swallowed and treated as not
                // intercepting.
                return super.onInterceptTouchEvent(eventn);
            } catch (IllegalArgumentException e) {
            }
            return false;
        }
        // Taking every event from the children while disabled; onTouchEvent below then declines
        // it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsEnable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * @param isCanscroll true可以滑动,false不可以滑动
     */
    public void setEnableTouchScroll(boolean isCanscroll) {
        mIsEnable = isCanscroll;
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setAdapter(PagerAdapter adapter, int index) {
        super.setAdapter(adapter);
        // false jumps straight to the page with no scroll animation.
        this.setCurrentItem(index, false);
    }

}
