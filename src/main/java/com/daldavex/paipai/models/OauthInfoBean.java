/*
 * Serializable third-party login data: type, open id, nick, avatar, expiry and gender. It also
 * carries mobile, verify code, country code, and token and token secret strings.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class OauthInfoBean implements Serializable {
    public String type;
    public String open_id;
    public String nick;
    public String avatar;
    public String expire;
    public String gender;
    public String mobile;
    public String verifyCode;
    public String countryCode;
    public String token;
    public String tokenSecret;
}
