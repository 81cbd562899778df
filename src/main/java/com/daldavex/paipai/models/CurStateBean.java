/*
 * A state name paired with its int id.
 */
package com.daldavex.paipai.models;

public class CurStateBean {
    public String name;
    public int id;
}
