package com.daldavex.paipai.models;

/**
 * Image paths in three sizes, plus a color string for the attachment.
 */
public class TopicAttacheBean {
	public String save_path_large;
	public String save_path_middle;
	public String save_path_small;
	public String color;
}
