/*
 * Stamp entry with id, two icons, text, type, and feed and attachment counts.
 */
package com.daldavex.paipai.models;

public class StampBean {
    public long stamp_id;
    public String icon;
    public String icon_small;
    public String content;
    public int type;
    public int feed_count;
    public int attach_count;
}
