/*
 * Sticker with id, icon, path, group, and feed and attachment counts.
 */
package com.daldavex.paipai.models;

public class StickerBean {
	public int stick_id;
	public String icon;
	public String path;
	public String group;
	public int feed_count;
	public int attach_count;
}
