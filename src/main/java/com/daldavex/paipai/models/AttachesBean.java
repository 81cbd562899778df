/*
 * One attached image of a feed: owner, feed and attachment ids, pixel width and height, and a
 * colour string. It also holds four stored paths for different sizes, the stamps placed on it, its
 * location and its text.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;
import java.util.List;

	public class AttachesBean implements Serializable {
		private static final long serialVersionUID = 1L;
		public long user_id;
		public long attach_id;
		public long feed_id;
		public String color;
		public int height;
		public int width;
		public String save_path;
		public String save_path_large;
		public String save_path_middle;
		public String save_path_small;
		public List<StampsBean> stamps;
		public LocationBean location;
		public String content;
		public int name;
	}
