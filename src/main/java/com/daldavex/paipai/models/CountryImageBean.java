/*
 * Serializable image of a region, keyed by region_id, with large, middle and small paths.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class CountryImageBean implements Serializable{
	public int id;
	public int region_id;
	public String save_path_large;
	public String save_path_middle;
	public String save_path_small;
}
