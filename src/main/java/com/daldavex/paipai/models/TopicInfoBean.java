package com.daldavex.paipai.models;

import java.util.List;

/**
 * Topic detail header together with the topic's feeds.
 */
public class TopicInfoBean {
	public long topic_id;
	public String topic_name;//"话题名称",
	public String desc;
	public String icon;
	public int user_total;//用户总数
	public int feed_total;//话题动态总数
	public int is_sub;//是否关注了 0-没关注 1-已关注 
	public List<FeedBean> feeds;
}
