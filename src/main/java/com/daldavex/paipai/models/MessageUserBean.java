/*
 * User summary in messages with id, nick, avatar and follow state.
 */
package com.daldavex.paipai.models;

public class MessageUserBean {
	public long user_id;
	public String nick;
	public String avatar;
	public FollowBean follow;
}
