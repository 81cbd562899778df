/*
 * Holds a list of continent entries as CountryListBean, plus an update flag.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class AllRegion {
    public List<CountryListBean> continents;
	public boolean update;
}
