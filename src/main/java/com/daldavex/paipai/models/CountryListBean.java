/*
 * Serializable continent entry with names and code, holding its CountriesBean list;
 * AllRegion.continents is a list of these.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryListBean implements Serializable {
    public int id;
    public String name;
    public String ename;
    public String code;

    public ArrayList<CountriesBean> countries;
}
