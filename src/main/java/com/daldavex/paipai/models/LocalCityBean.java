/*
 * City entry with a string id, names, icon, parent id and region id.
 */
package com.daldavex.paipai.models;

public class LocalCityBean {
    public String id;
    public String name;
    public String icon;
    public String ename;
    public int pid;
    public int region_id;
}
