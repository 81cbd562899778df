package com.daldavex.paipai.models;

import java.util.List;

/**
 * Tag on a stamp, with the feeds that belong to that stamp.
 */
public class TagBean {
	public String content;
	public int type;//1-内容标签,本期编号
	public long stamp_id;//所在印记id
	public List<TagFeedBean> feeds;//印记对应的动态
}
