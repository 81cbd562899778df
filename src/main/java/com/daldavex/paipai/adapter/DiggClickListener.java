/*
 * Handles a tap on a FeedListAdapter row's like control using the actions captured at bind time.
 * An already liked feed goes to clickDelDiggBtn and an unliked one goes to clickDiggBtn. A null
 * actions does nothing.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.FeedBean;

import java.util.HashMap;
import java.util.Map;

class DiggClickListener implements View.OnClickListener  {
	
	final FeedListAdapter adapter;
	final ActionsBean actions;
	final int position;
	final FeedBean feed;
	
	DiggClickListener (FeedListAdapter adapter,ActionsBean actions,int position,FeedBean feed){
		this.adapter=adapter;
		this.actions=actions;
		this.position=position;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		if(actions!=null){
			
			
			if(actions.digg){
				adapter.listener.clickDelDiggBtn(position, feed);
			}else{
				// This branch reads feed.user.nick, so it needs a feed with a user; the map is
				// filled before the like callback runs.
				Map<String, String> map = new HashMap<String, String>();
				map.put("feedId", String.valueOf(feed.feed_id));
				map.put("nick", feed.user.nick);
				com.umeng.analytics.b.a(adapter.context, "event_home_digg", map, 1);

				adapter.listener.clickDiggBtn(position, feed);
			}
			
			
		}
	}

}
