/*
 * Popup inflated from popup_filter. The three option views pass their clicks to the caller's
 * listener, cancel only dismisses, and a touch listener on the content view dismisses on a release
 * above pop_layout. It fills the width, wraps its height, takes focus and has a translucent dark
 * background.
 */
package com.daldavex.paipai.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daldavex.paipai.R;

/**
 * Guide list filter popup: nearby, residence country or no filter, each going to the caller's
 * listener, which tells them apart by view id. Cancel and a tap above the panel only dismiss.
 */
public class FilterPopWindow extends PopupWindow {

  private View mMenuView;

  @SuppressLint("ClickableViewAccessibility") public FilterPopWindow(Context context,
      View.OnClickListener itemsOnClick) {
    super(context);
    mMenuView = LayoutInflater.from(context).inflate(R.layout.popup_filter, null);
    // The options do not dismiss the popup themselves; the listener must call dismiss if it should
    // close.
    mMenuView.findViewById(R.id.nearby).setOnClickListener(itemsOnClick);
    mMenuView.findViewById(R.id.residence).setOnClickListener(itemsOnClick);
    mMenuView.findViewById(R.id.filter_null).setOnClickListener(itemsOnClick);
    mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        dismiss();
      }
    });
    setContentView(mMenuView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    // A half-transparent black background behind the panel.
    setBackgroundDrawable(new ColorDrawable(0x90000000));
    mMenuView.setOnTouchListener(new View.OnTouchListener() {

      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
            && event.getY() < mMenuView.findViewById(R.id.pop_layout).getTop()) {
          dismiss();
        }
        // This listener sees only touches that no child takes, so the option buttons still get
        // their clicks; every other touch is consumed.
        return true;
      }
    });
  }
}
