/*
 * Forwards a tap on one topic tag to the FeedTagListAdapter2 listener as clickTopicBtn, passing
 * the tapped topic instead of the feed. getView creates one for each tag in a row.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicsBean;

class TopicClickListener3 implements View.OnClickListener {
    final FeedTagListAdapter2 adapter;
    final int position;
    final TopicsBean topic;

    TopicClickListener3(FeedTagListAdapter2 paramFeedTagListAdapter2, int paramInt, TopicsBean paramTopicsBean)
    {
        this.adapter = paramFeedTagListAdapter2;
        this.position = paramInt;
        this.topic = paramTopicsBean;
    }

    @Override
    public void onClick(View paramView)
    {
        this.adapter.listener.clickTopicBtn(this.position, this.topic);
    }
}
