package com.daldavex.paipai.models;

import java.util.List;

/**
 * attach_counts is stored separately and is not derived from attaches.
 */
public class HotTopicBean {
    public long topic_id;
    public String name;
    public int attach_counts;
    public int is_recommend;
    public int feed_count;
    public String desc;
    public String icon;
    public List<TopicAttacheBean> attaches;
    public List<TopicUserBean> users;
}
