/*
 * Holds one CHAT_USER row as a plain mutable object. ChatUserDao copies each field into a
 * statement parameter when it writes, and sets each one back from a cursor column when it reads.
 * The field order here matches the ordinals in ChatUserDao.Properties.
 */
package com.daldavex.paipai.dao;

/**
 * Entity mapped to table CHAT_USER: one chat partner of the chat list.
 */
public class ChatUser {

    /**
     * Row key. It is null on a new object until ChatUserDao.updateKeyAfterInsert sets it to the
     * row id returned by the insert; while it is null, the AUTOINCREMENT column picks the value.
     */
    private Long id;
    private String access_token;
    private String user_id;
    private String gender;
    /**
     * Coordinates are kept as text and bound and read as TEXT, with no parsing in either
     * direction.
     */
    private String lat;
    private String lng;
    private String nick;
    private String avatar;
    /**
     * A primitive, so it is never null; it is written as 1 or 0 into a NOT NULL INTEGER column,
     * and any nonzero value reads back as true.
     */
    private boolean is_landowner;
    private String uuid;
    private String last_msg;
    /**
     * unread_count and update_time are primitives backed by NOT NULL columns, so an object whose
     * setters were never called stores 0 for both.
     */
    private int unread_count;
    private long update_time;

    public ChatUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getIs_landowner() {
        return is_landowner;
    }

    public void setIs_landowner(boolean is_landowner) {
        this.is_landowner = is_landowner;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
