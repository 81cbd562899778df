/*
 * A comment on a feed, with its text, time and author, plus the ids and summary of the user and
 * comment it addresses.
 */
package com.daldavex.paipai.models;

public class FeedCommentBean {
    public long comment_id;
    public long feed_id;
    public long to_user_id;
    public long to_comment_id;
    public String content;
    public CommentUserBean user;
    public CommentUserBean to_user;
    public String created_at;
}
