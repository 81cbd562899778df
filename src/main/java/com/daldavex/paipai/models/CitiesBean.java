/*
 * Serializable city entry, the leaf of StateBean.cities, with names and coordinates.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class CitiesBean implements Serializable{
	public int id;
	public String name;
	public String ename;
    public double lng;
    public double lat;
}
