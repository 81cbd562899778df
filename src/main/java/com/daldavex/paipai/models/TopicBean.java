package com.daldavex.paipai.models;

/**
 * Topic as shown in lists. Per the field notes, is_sub only has meaning when the user is logged
 * in.
 */
public class TopicBean {
	public long topic_id;                        //	唯一标识
	public String name;                          //	话题名称
	public String desc;                          //话题描述
	public String icon;                         //话题封面
	public String icon_small;                   //话题小图标
	public int is_recommend;                    //	不是空说明是热门话题，数字大小表示排名
	public int is_sub;                        //	用户是否已订阅-0.否,1.是 (只有当前用户是登陆状态才会显示)
	public int sub_count;                      //	订阅数
	public int feed_count;                     //	话题的动态数
	public int user_count;                    //	话题的参与人数
}
