/*
 * Region entry with sub id, region id, three image paths and two names.
 */
package com.daldavex.paipai.models;

public class SubCountryBean {
    public int sub_id;
    public int region_id;
    public String save_path_large;
    public String save_path_middle;
    public String save_path_small;
    public String name;
    public String ename;
}
