/*
 * A user count paired with a list of UserDetailBean entries.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class ComerBean {
    public int counts;
    public List<UserDetailBean> users;
}
