/*
 * Serializable place attached to feeds and images. It holds numeric and place ids, name, vicinity
 * and coordinates, city, state and country strings, and a wish_status flag.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class LocationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public long location_id;
	public double lat;
	public String name;
	public String place_id;
	public double lng;
	public String vicinity;
	public String city;
    public String state;
    public String country;
    public boolean wish_status;
}
