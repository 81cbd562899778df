/*
 * Location detail for a feed. It repeats every LocationBean field and adds a nested LocationBean
 * plus the attached images there. Unlike LocationBean, it does not implement Serializable.
 */
package com.daldavex.paipai.models;

import java.util.List;

public class LocationInfoBean {
    public long location_id;
    public double lat;
    public String name;
    public String place_id;
    public double lng;
    public String vicinity;
    public String city;
    public String state;
    public String country;
    public boolean wish_status;

    public LocationBean location;
    public List<AttachesBean> attaches;
}
