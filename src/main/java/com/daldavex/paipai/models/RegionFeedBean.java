/*
 * One region feed entry: user id, user details and attached images.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class RegionFeedBean {
    public long user_id;
    public UserDetailBean user;
    public List<AttachesBean> attaches;
}
