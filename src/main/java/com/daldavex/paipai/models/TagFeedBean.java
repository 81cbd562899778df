package com.daldavex.paipai.models;

/**
 * One feed under a tag, with its image paths in several sizes.
 */
public class TagFeedBean {
	public String save_path;
	public String save_path_middle;
	public String save_path_small;
	public String save_path_large;
	public long feed_id;
}
