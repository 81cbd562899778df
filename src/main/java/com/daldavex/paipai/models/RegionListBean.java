/*
 * Wraps the list of RegionFeedBean feeds.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class RegionListBean {
    public List<RegionFeedBean> feeds;
}
