package com.daldavex.paipai.models;

/**
 * Topic participant, holding only an avatar and a user id.
 */
public class TopicUserBean {
	public String avatar;
	public long user_id;
}
