/*
 * Serializable sign-up form data: file path, country code, mobile, verify code, password, nick
 * name and gender, all as strings.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class SignInfoBean implements Serializable {
    public String filePath;
    public String countryCode;
    public String mobile;
    public String verifyCode;
    public String password;
    public String nickName;
    public String gender;
}
