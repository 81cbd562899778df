/*
 * FeedTagListAdapter.getView attaches this to each topic tag; a tap calls
 * adapter.listener.clickTopicBtn with the row position and that tag's TopicsBean.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicsBean;

class TopicClickListener2 implements View.OnClickListener  {
	
	final FeedTagListAdapter adapter;
	final int position;
	final TopicsBean topic;
	
	TopicClickListener2 (FeedTagListAdapter adapter,int position,TopicsBean topic){
		this.adapter=adapter;
		this.position=position;
		this.topic=topic;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickTopicBtn(position, topic);
	}

}
