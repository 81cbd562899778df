package com.daldavex.paipai.models;

/**
 * Weibo account used at login: nickname, id, rank and avatar.
 */
public class WeiboUserBean {
	public String screen_name;//登录微博昵称
	public long id;//微博账号id
	public int urank;//用户等级 
	public String avatar_hd;//主头像地址
}
