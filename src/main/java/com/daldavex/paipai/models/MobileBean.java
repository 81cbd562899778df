/*
 * A plain bean holding one phone contact's name and number as strings, with no parsing or checks.
 */
package com.daldavex.paipai.models;

/**
 * One phone contact: its name and number.
 */
public class MobileBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
