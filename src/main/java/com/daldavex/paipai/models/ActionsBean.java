/*
 * Serializable set of three boolean action flags (favorit, delete, digg) carried with a feed.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class ActionsBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public boolean favorit;
    public boolean delete;
    public boolean digg;
}
