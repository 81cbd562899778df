package com.daldavex.paipai.models;

/**
 * Banner entry that points to a topic through topic_id.
 */
public class TopicBannerBean {
	public long id;
	public long topic_id;
	public String name;
	public String desc;
	public String icon;
	public String attach;
}
