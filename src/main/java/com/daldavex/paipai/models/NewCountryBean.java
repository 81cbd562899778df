/*
 * Country record with the same fields as CountryBean except the image list.
 */
package com.daldavex.paipai.models;

public class NewCountryBean {
	public int id;
	public int pid;
	public String name;
	public String ename;
	public String code;
	public int sort;
	public int flag;
	public String remark;
	public String abbr;
    public double lng;
    public double lat;
}
