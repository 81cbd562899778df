/*
 * Serializable stamp placed on an attachment, with id, type and direction. It also holds x and y
 * position, text and an integer scale.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class StampsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public long stamp_id;
	public int type;
	public int direction;
	public double pos_x;
	public double pos_y;
	public String content;
	public int scale;
}
