/*
 * Opens the feed detail screen for the feed a wishlist message refers to. MessageAdapter attaches
 * it to the thumbnail of category 3 rows only when the feed has a non-empty color.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.MessageBean;
import com.daldavex.paipai.ui.FeedInfoActivity_;

class WishlistFeedClickListener implements View.OnClickListener {
  final MessageAdapter adapter;
  final MessageBean messageBean;

  WishlistFeedClickListener(MessageAdapter adapter, MessageBean messageBean) {
    this.adapter = adapter;
    this.messageBean = messageBean;
  }

  @Override
  public void onClick(View view) {

      // A message without a feed makes the tap do nothing.
      if (messageBean.feed!=null) {
          FeedInfoActivity_
                  .intent(adapter.context)
                  .feedId(messageBean.feed.feed_id)
                  .start();
      }
  }
}
