/*
 * Serializable stamp placed on a photo being posted: text, photo name, x and y position,
 * coordinates, string type and int direction.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class PostFeedStampBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public String content;
	public String photoname;
	public double pos_x;
	public double pos_y;
	public double lng;
	public double lat;
	public String type;
	public int direction;
}
