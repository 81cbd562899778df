/*
 * Plain name, description and id triple with no behaviour of its own.
 */
package com.daldavex.paipai.models;

public class BangBangBean {
    public String name;
    public String desc;
    public int id;
}
