/*
 * Wraps a single list of UserDetailBean users.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class SearchFriendsResultBean {
    public List<UserDetailBean> users;
}
