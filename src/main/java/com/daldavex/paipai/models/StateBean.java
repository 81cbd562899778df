/*
 * Serializable state with names and code, holding its CitiesBean list; it sits between
 * CountriesBean and the cities.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;
import java.util.ArrayList;

public class StateBean implements Serializable {
    public int id;
    public String name;
    public String ename;
    public String code;

    public ArrayList<CitiesBean> cities;
}
