/*
 * Passes a tap on a follow notice's button to the adapter's OnFollowClickListener, together with
 * the row position and its message. That listener must be set through setFollowListener before the
 * tap.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.MessageBean;

class FollowButtonClickListener implements View.OnClickListener {
  final MessageAdapter adapter;
  final int position;
  final MessageBean messageBean;

  FollowButtonClickListener(MessageAdapter adapter, int position, MessageBean messageBean) {
    this.adapter = adapter;
    this.position = position;
    this.messageBean = messageBean;
  }

  @Override
  public void onClick(View view) {
      adapter.followListener.clickFollowBtn(position,messageBean);
  }
}
