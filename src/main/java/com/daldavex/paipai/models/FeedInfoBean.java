/*
 * Full detail of one feed: basic fields and counters, author, attached images, location and
 * shares. It holds topics in two forms, action flags, diggers and comments. user_data is left as
 * untyped Object entries.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class FeedInfoBean {
    public long feed_id;
    public long user_id;
    public String type;
    public String content;
    public int comment_count;
    public int digg_count;
    public String created_at;
    public String share_type;

    public UserDetailBean user;
    public List<AttachesBean> attaches;
    public LocationInfoBean location ;
    public List<ShareBean> shares;
    public List<TopicBean> topic_data;
    public List<TopicsBean> topics;
    public ActionsBean actions;
    public List<DiggBean> digg;
    public List<FeedCommentBean> comments;
    public List<Object> user_data;
}
