package com.daldavex.paipai.models;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息对象
 *
 */
public class UserDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public long user_id;//用户id
    public String nick;//": "昵称",
    public String title;//": "标题描述",
    public String avatar;//": "头像",
    public String lang;//": "en",
    public String gender;//": "m",      //m/f
    public String country;//": "国",
    public String state;//": "州",
    public String city;//": "城市",
    public String created_at;
    public String updated_at;
    public boolean is_landowner;// true- 没有地主 false- 有地主
    public int level;
    public String distance;//距离登陆用户多少公里
    public int rebate_amount;//": 3,//计算红包金额的系数
    public ApplyBean apply;//	申请地主或委托打理提交信息
    public String access_token;//": "token",
    public ArrayList<BangBangBean> bangbang;
    public ArrayList<String> come;//过来人信息，根据status-是否是过来人,is_landlord-地主和委托打理
    public int status;//是否是过来人 0:否  1:地主  2:委托打理 
    public CountInfoBean count_info;
    public CurCountryBean cur_country;
    public CurStateBean cur_state;
    public CurCityBean cur_city;
    public FollowBean follow;//登录用户关注此用户信息，只有登录才显示-follower关注过此用户ang->登录用户关注此用户
    public String fb_bind;
    public String wx_bind;
    public String sina_bind;
    public String sina_expire;
    public String sina_token;
    public String group_icon;//群聊头像
    public int type;//": 0	
    public boolean is_wallet;//false	
    public String group_name;
    public String mobile;//手机号码
    public String email;//邮箱
    public String signature;
    public String timezone;//时区
    public double lng;//": 1.0,//经度
    public double lat;//": 1.0,//纬度
    public String uuid;//": "环信id"
    public int total_friend;//"好友总数"
    public int user_distance;//": 0 // 用户之间的距离
    public String username;//用户名

    /**
     * 判断个人资料是否完全
     */
    public boolean isInfoComplete() {
        // The location counts as filled if any of country, state or city appends text. A present
        // location object with a null name appends "null", which still counts as filled.
        StringBuilder sb = new StringBuilder("");
        if (cur_country != null) {
            sb.append(cur_country.name);
        }
        if (cur_state != null) {
            sb.append(cur_state.name);
        }
        if (cur_city != null) {
            sb.append(cur_city.name);
        }
        if (TextUtils.isEmpty(gender)) {
            Log.e("UserDetailBean", "性别为空");
            return false;
        }
        // Only "m" or "f" pass. Any other non-empty value makes the profile incomplete.
        if (!gender.equals("m") && !gender.equals("f")) {
            Log.e("UserDetailBean", "性别为神秘");
            return false;
        }
        if (TextUtils.isEmpty(avatar)) {
            Log.e("UserDetailBean", "头像为空");
            return false;
        }
        if (TextUtils.isEmpty(nick)) {
            Log.e("UserDetailBean", "昵称为空");
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            Log.e("UserDetailBean", "一句话介绍为空");
            return false;
        }
        // An empty but non-null bangbang list passes. Only null fails.
        if (bangbang == null) {
            Log.e("UserDetailBean", "帮帮列表为空");
            return false;
        }
        // The location check runs last, so a missing location is reported only after every other
        // field passes.
        if (sb.length() == 0) {
            Log.e("UserDetailBean", "现居地为空");
            return false;
        }
        return true;
    }
}
