/*
 * Serializable country with name, English name and code, holding its StateBean list, which in turn
 * holds cities.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CountriesBean implements Serializable{
    public int id;
    public String name;
    public String ename;
    public String code;

    public ArrayList<StateBean> states;
}
