/*
 * Serializable record linking a region_id and user_id with a name, status code and creation time.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class ApplyBean implements Serializable{
	public int id;
	public int region_id;
	public String name;
	public long user_id;
	public int status;
	public String created_at;
}
