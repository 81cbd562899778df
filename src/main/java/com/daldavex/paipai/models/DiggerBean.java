/*
 * A digging user with avatar, digg count and follow state.
 */
package com.daldavex.paipai.models;

public class DiggerBean {
	public long user_id;
	public String nick;
	public String avatar;
	public int digg_count;
	public FollowBean follow;
}
