/*
 * Serializable region with names and id, holding a list named city of CountriesBean entries.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;
import java.util.List;

public class ResidenceBean implements Serializable{
    public String name;
    public String ename;
    public int region_id;

    public List<CountriesBean> city;
}
