package com.daldavex.paipai.models;

import java.io.Serializable;

/**
 * Serializable label on a photo: text, photo path and name, x and y position, type and
 * recordCount. An instance starts either empty or with only content set.
 */
public class LabelBean implements Serializable {
	public String content;
	public String photopath;
	public String photoname;
	public double pos_x;
	public double pos_y;
	public int type;
	public int recordCount;

	public LabelBean() {
	}

	public LabelBean(String content) {
		this.content = content;
	}
}
