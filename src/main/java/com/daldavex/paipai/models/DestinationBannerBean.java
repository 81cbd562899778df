/*
 * Serializable region summary: region id, two names, three image sizes, and feed and user counts.
 * is_sub and sub_count are kept as ints. SearchBean.country is a list of these.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class DestinationBannerBean implements Serializable{
    public int region_id;
    public String name;
    public String ename;
    public String save_path_small;
    public String save_path_middle;
    public String save_path_large;
    public int feed_count;
    public int user_count;
    public int is_sub;
    public int sub_count;
}
