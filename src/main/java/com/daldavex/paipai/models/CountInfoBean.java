/*
 * Serializable per-user counters for wishlist, feeds, stamps, followers, following and favorites,
 * plus unread comments and new followers. Each int starts at 0 until set.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class CountInfoBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public int wishlist_count;
    public int feed_count;
    public int stamp_count;
    public int follower_count;
    public int following_count;
    public int favorite_count;
    public int unread_comment;
    public int new_follower_count;
}
