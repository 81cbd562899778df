/*
 * Shared image of a feed with pixel size and four stored paths.
 */
package com.daldavex.paipai.models;

public class ShareBean {
	public long feed_id;
	public int width;
	public int height;
	public String save_path;
	public String save_path_large;
	public String save_path_middle;
	public String save_path_small;
}
