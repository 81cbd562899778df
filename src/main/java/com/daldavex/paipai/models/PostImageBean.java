/*
 * A photo's path and name plus its caption text.
 */
package com.daldavex.paipai.models;

public class PostImageBean {

	public String photopath;
	public String photoname;
	public String content;
}
