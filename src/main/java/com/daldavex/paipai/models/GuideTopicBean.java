/*
 * Topic card with icons, feed count, description, recommend flag and id.
 */
package com.daldavex.paipai.models;

public class GuideTopicBean {
    public String name;
    public String icon_small;
    public String icon;
    public int feed_count;
    public String desc;
    public int is_recommend;
    public int topic_id;
}
