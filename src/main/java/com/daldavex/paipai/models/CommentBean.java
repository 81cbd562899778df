/*
 * A comment's id, text and time, with its author and addressed user.
 */
package com.daldavex.paipai.models;

public class CommentBean {
    public long comment_id;
    public String content;
    public CommentUserBean user;
    public CommentUserBean to_user;
    public String created_at;
}
