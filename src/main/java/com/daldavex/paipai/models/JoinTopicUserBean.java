/*
 * A list of UserDetailBean users with a separate total count.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class JoinTopicUserBean {
    public List<UserDetailBean> users;
    public int total;
}
