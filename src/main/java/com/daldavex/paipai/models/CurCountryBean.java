/*
 * A country name paired with its int id.
 */
package com.daldavex.paipai.models;

public class CurCountryBean {
    public String name;
    public int id;
}
