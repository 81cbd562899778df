package com.daldavex.paipai.models;

/**
 * Weibo account bound to the user: name, open id and avatar.
 */
public class WeiboBean {
	public String name;//绑定微博名称
	public String open_id;//绑定微博用户标识
	public String avatar;//绑定微博头像
}
