/*
 * A city name paired with its int id.
 */
package com.daldavex.paipai.models;

public class CurCityBean {
    public String name;
    public int id;
}
