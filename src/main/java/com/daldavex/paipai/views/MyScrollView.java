/*
 * A ScrollView that never intercepts touches, so children get every event. It still passes
 * ACTION_DOWN and ACTION_CANCEL to its own scroll handling to keep that state in step.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN 和 ACTION_CANCEL 也交给 ScrollView 自身的 onTouchEvent() 处理
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                break;
            default:
                break;
        }
        // 这样写，onInterceptTouchEvent() 永远不会返回true
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reporting every event as consumed, whatever the ScrollView returns, keeps the rest of a
        // gesture coming to this view once it starts here.
        super.onTouchEvent(ev);
        return true;
    }
}
