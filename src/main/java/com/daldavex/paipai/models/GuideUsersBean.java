/*
 * Wraps one list of UserDetailBean users.
 */
package com.daldavex.paipai.models;

import java.util.ArrayList;

public class GuideUsersBean {
    public ArrayList<UserDetailBean> users;
}
