package com.daldavex.paipai.models;

import java.io.Serializable;

/**
 * Serializable topic record. Keep serialVersionUID in step with field changes, or earlier
 * serialized instances stop reading back.
 */
public class TopicsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public long topic_id;                        //	唯一标识
	public String name;                          //	话题名称
	public String desc;                          //	话题描述
	public String icon;                          //	图标地址
	public int is_recommend;                    //	不是空说明是热门话题，数字大小表示排名
	public int feed_count;                      //	话题用户参与数有帖子数
	public int is_sub;                        //	用户是否已订阅-0.否,1.是 (只有当前用户是登陆状态才会显示)
}
