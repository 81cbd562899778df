/*
 * A full-width share popup with four share buttons that all use one click listener from the
 * caller, which must tell them apart by view id. The cancel button dismisses the popup. A touch
 * listener on the content view dismisses it when a release lands above the pop_layout panel,
 * treating that area as outside the menu.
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
import android.widget.TextView;

import com.daldavex.paipai.R;

public class OrderPopWindow extends PopupWindow {

  View mMenuView;

  private View weChatBtn;

  private View pengYouBtn;

  private View weiBoBtn;

  private View copyBtn;

  private TextView btn_cancel;

  @SuppressLint("ClickableViewAccessibility") public OrderPopWindow(Context context,
      View.OnClickListener itemsOnClick) {
    super(context);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mMenuView = inflater.inflate(R.layout.popup_share, null);
    weChatBtn = mMenuView.findViewById(R.id.shareWeiXinBtn);
    pengYouBtn = mMenuView.findViewById(R.id.sharePyqBtn);
    weiBoBtn = mMenuView.findViewById(R.id.shareWeiBoBtn);
    copyBtn = mMenuView.findViewById(R.id.shareCopyBtn);
    btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
    // Cancel is handled here rather than by the caller's listener, so it always just closes the
    // window.
    btn_cancel.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        dismiss();
      }
    });
    // 设置按钮监听
    weChatBtn.setOnClickListener(itemsOnClick);
    pengYouBtn.setOnClickListener(itemsOnClick);
    weiBoBtn.setOnClickListener(itemsOnClick);
    copyBtn.setOnClickListener(itemsOnClick);
    // 设置弹出窗体的View
    this.setContentView(mMenuView);
    // 设置弹出窗体的宽
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置弹出窗体的高
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // 设置弹出窗体可获得焦点
    this.setFocusable(true);
    // 实例化一个ColorDrawable颜色为半透明
    ColorDrawable dw = new ColorDrawable(0x90000000);
    // 设置弹出窗体的背景
    this.setBackgroundDrawable(dw);
    // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
    mMenuView.setOnTouchListener(new View.OnTouchListener() {

      @Override public boolean onTouch(View v, MotionEvent event) {

        // getTop() is the panel's top inside its parent, compared with the touch y in the content
        // view. If the panel starts at 600, a release at y 400 dismisses and one at 700 does not.
        int height = mMenuView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < height) {
            dismiss();
          }
        }
        // Consuming every touch on the content view means only the release position decides
        // dismissal.
        return true;
      }
    });
  }
}
