/*
 * Country record with parent id, code, sort and flag fields, CountryImageBean pictures and
 * coordinates; it has the CityBean fields except level.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class CountryBean {

	public int id;
	public int pid;
	public String name;
	public String ename;
	public String code;
	public int sort;
	public int flag;
	public String remark;
	public String abbr;
	public List<CountryImageBean> image;
    public double lng;
    public double lat;
}
