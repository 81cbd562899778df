/*
 * Feed reference in a message: feed id, one image path and a colour string.
 */
package com.daldavex.paipai.models;

public class MessageFeedBean {
	public long feed_id;
	public String save_path;
	public String color;
}
