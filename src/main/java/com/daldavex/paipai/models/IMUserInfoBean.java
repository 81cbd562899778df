/*
 * Contact summary with id, mobile, nick and avatar, plus lastMessage, unReadCount and lastTime all
 * kept as strings.
 */
package com.daldavex.paipai.models;

public class IMUserInfoBean {
    public String mobile;
    public long id;
    public String nick;
    public String avatar;
    public String lastMessage;
    public String unReadCount;
    public String lastTime;
}
