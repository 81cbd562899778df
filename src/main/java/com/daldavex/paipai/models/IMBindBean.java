/*
 * Username and password pair, both kept as plain strings.
 */
package com.daldavex.paipai.models;

public class IMBindBean {
    public String username;
    public String password;
}
