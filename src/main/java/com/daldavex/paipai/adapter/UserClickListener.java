/*
 * Opens the profile screen of a message's sender, by user id, when the avatar in a MessageAdapter
 * row is tapped.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.MessageBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

class UserClickListener implements View.OnClickListener {
  final MessageAdapter adapter;
  final MessageBean messageBean;

  UserClickListener(MessageAdapter adapter, MessageBean message) {
    this.adapter = adapter;
    messageBean = message;
  }

  @Override
  public void onClick(View view) {
        UserInfoActivity_
                .intent(adapter.context)
                .userId(messageBean.from_user.user_id)
                .start();
  }
}
