/*
 * Sends a share request for the captured feed through the owning adapter's listener, then hides
 * the layout passed in and sets the owner's expandedPosition to -1.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.daldavex.paipai.models.FeedBean;

class PengYouShareClickListener implements View.OnClickListener {
    final FeedBean feed;
    final RelativeLayout layout;
    final int position;

    PengYouShareClickListener(TopicInfoAdapter feedlistadapter, int i, FeedBean feedbean, RelativeLayout relativelayout) {
        this.owner = feedlistadapter;
        position = i;
        feed = feedbean;
        layout = relativelayout;
    }

    final TopicInfoAdapter owner;

    @Override
    public void onClick(View view) {

        owner.listener.sharepengYou(position, feed);
        layout.setVisibility(View.GONE);
        // expandedPosition belongs to the shared owner adapter, so this write applies to the whole
        // list, not just this row.
        owner.expandedPosition = -1;
    }
}
