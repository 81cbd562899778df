/*
 * Toggles the like ("digg") shown on a FeedTagListAdapter row. The current state comes from the
 * ActionsBean captured at construction, not from the feed. The icon is swapped at once, before the
 * listener is told, so the row shows the change without waiting for a rebind.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.FeedBean;

import java.util.HashMap;
import java.util.Map;

class DiggClickListener2 implements View.OnClickListener {
    final FeedTagListAdapter adapter;
    final ActionsBean actions;
    final ImageView diggIcon;
    final int position;
    final FeedBean feed;

    DiggClickListener2(FeedTagListAdapter paramFeedTagListAdapter2, ActionsBean paramActionsBean, ImageView paramImageView, int paramInt, FeedBean paramFeedBean)
    {
        this.adapter = paramFeedTagListAdapter2;
        this.actions = paramActionsBean;
        this.diggIcon = paramImageView;
        this.position = paramInt;
        this.feed = paramFeedBean;
    }

    @Override
    public void onClick(View paramView)
    {
        // With null actions the click is ignored: the icon does not change and the listener is not
        // called.
        if (this.actions != null) {
            // digg true means the feed is already liked, so the plain icon is restored and the
            // listener is asked to remove the like.
            if (this.actions.digg) {
                this.diggIcon.setImageResource(R.drawable.ic_zan_home);
                this.adapter.listener.clickDelDiggBtn(this.position, this.feed);
            } else {
                // Only the like branch builds this map, holding the feed id as text and the
                // author's nick. It goes with the name event_home_digg to com.umeng.analytics.b.a
                // before the icon switches.
                Map map = new HashMap();
                map.put("feedId", String.valueOf(feed.feed_id));
                map.put("nick", feed.user.nick);
                com.umeng.analytics.b.a(adapter.context, "event_home_digg", map, 1);
                this.diggIcon.setImageResource(R.drawable.ic_zan_home_selected);
                this.adapter.listener.clickDiggBtn(this.position, this.feed);
            }
        }
    }
}
