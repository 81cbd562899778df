package com.daldavex.paipai.models;

/**
 * Feed image, with how many times it was added to wish lists.
 */
public class WishBean {
	public String save_path;//": "image_path",
	public int wishlist_count;//被加入心愿列表的次数
	public LocationBean location;//"运动区"
	public long feed_id;
}
