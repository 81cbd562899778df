/*
 * City record with parent id, level, code, and sort and flag fields. It also holds a list of
 * CountryImageBean pictures plus longitude and latitude.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class CityBean {

	public int id;
	public int pid;
	public String name;
	public String ename;
	public int level;
	public String code;
	public int sort;
	public int flag;
	public String remark;
	public String abbr;
	public List<CountryImageBean> image;
    public double lng;
    public double lat;
}
