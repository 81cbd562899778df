/*
 * Record of a user_id with type code, amount, description and creation time.
 */
package com.daldavex.paipai.models;

public class ExchangeBean {
	public long user_id;
	public int type;
	public int amount;
	public String desc;
	public String created_at;
}
