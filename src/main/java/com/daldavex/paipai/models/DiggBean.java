/*
 * User id, nick and avatar of one entry in FeedInfoBean.digg.
 */
package com.daldavex.paipai.models;

public class DiggBean {
	public long user_id;
	public String nick;
	public String avatar;
}
