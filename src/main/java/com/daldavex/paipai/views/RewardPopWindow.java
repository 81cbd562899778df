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
 * Reward popup of the chat screen: each amount button carries its price (yuan) as its tag and
 * reports it to the listener. Cancel and a tap above the panel only dismiss.
 */
public class RewardPopWindow extends PopupWindow implements View.OnClickListener {

  public interface RewardListener {
    void rewardClick(int price);
  }

  Context context;
  private View mMenuView;
  private RewardListener listener;

  /**
   * context must be set before this call (RewardPopWindow_ does it); it builds the views.
   */
  @SuppressLint("ClickableViewAccessibility") void afterInject() {
    mMenuView = LayoutInflater.from(context).inflate(R.layout.popup_reward, null);
    ViewGroup amounts = (ViewGroup) mMenuView.findViewById(R.id.rewardLayout);
    for (int i = 0; i < amounts.getChildCount(); i++) {
      amounts.getChildAt(i).setOnClickListener(this);
    }
    mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        dismiss();
      }
    });
    setContentView(mMenuView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(0x90000000));
    mMenuView.setOnTouchListener(new View.OnTouchListener() {

      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
            && event.getY() < mMenuView.findViewById(R.id.pop_layout).getTop()) {
          dismiss();
        }
        return true;
      }
    });
  }

  public void setListener(RewardListener listener) {
    this.listener = listener;
  }

  @Override public void onClick(View v) {
    if (listener != null) {
      listener.rewardClick(Integer.parseInt(String.valueOf(v.getTag())));
    }
  }
}
