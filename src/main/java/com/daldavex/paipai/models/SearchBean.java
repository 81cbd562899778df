/*
 * Serializable search result grouping regions, users, topics and feeds in separate lists.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable{
    public List<DestinationBannerBean> country;
    public List<UserDetailBean> user;
    public List<TopicsBean> topic;
    public List<FeedBean> feed;

}
