/*
 * Topic row with id, name, icon, description, sort order and creation time. It also has three int
 * flags and an attach string.
 */
package com.daldavex.paipai.models;

public class SubTopicBean {
    public long id;
    public String name;
    public String icon;
    public String desc;
    public int sort;
    public String created_at;
    public int is_recommend;
    public int is_essence;
    public int is_up;
    public String attach;
}
