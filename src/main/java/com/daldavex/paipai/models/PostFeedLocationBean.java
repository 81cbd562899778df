/*
 * Serializable place chosen for a post, tied to a photo by photoname, with id, reference, name,
 * vicinity and coordinates.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class PostFeedLocationBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public String id;
	public String reference;
	public String name;
	public String photoname;
	public double lng;
	public String vicinity;
	public double lat;
	
}
