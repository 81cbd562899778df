/*
 * Serializable pair of ints giving follower and following state.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class FollowBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int follower;
	public int following;
}
