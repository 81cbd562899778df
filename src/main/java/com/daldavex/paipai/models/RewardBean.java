/*
 * Request parameters kept as strings: appid, noncestr, partnerid, prepayid, sign, timestamp and
 * package1.
 */
package com.daldavex.paipai.models;

public class RewardBean {
	public String appid;
	public String noncestr;
	public String partnerid;
	public String prepayid;
	public String sign;
	public String timestamp;
	public String package1;
}
