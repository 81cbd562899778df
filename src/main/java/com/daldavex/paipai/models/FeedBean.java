package com.daldavex.paipai.models;

import java.util.List;

/**
 * One feed item as listed: ids, type, counters, text, time and distance. It also holds its
 * location, attached images, topics, author details and action flags.
 */
public class FeedBean {
	public long feed_id;
	public String type;
	public long user_id;
	public int comment_count;
	public int digg_count;
	public String content;
	public String created_at;
	public int distance;
	public LocationBean location;
	public List<AttachesBean> attaches;
	public List<TopicsBean> topics;
	public UserDetailBean user;
	public ActionsBean actions;
}
