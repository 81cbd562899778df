/*
 * Groups SubTopicBean and SubCountryBean lists with one user's details.
 */
package com.daldavex.paipai.models;

import java.util.ArrayList;

public class SubAllBean {
    public ArrayList<SubTopicBean> topic;
    public ArrayList<SubCountryBean> country;
    public UserDetailBean user;
}
