/*
 * User summary used inside comments: id, nick, avatar, username and access token.
 */
package com.daldavex.paipai.models;

public class CommentUserBean {
    public long user_id;
    public String nick;
    public String access_token;
    public String avatar;
    public String username;
}
