/*
 * Serializable place result with icon, string id, reference, name, vicinity, and lat and lng as
 * doubles.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class GMapLocationBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String icon;
	public double lat;
	public String id;
	public String reference;
	public String vicinity;
	public String name;
	public double lng;

}
