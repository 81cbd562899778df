/*
 * Banner entry holding a title, image, description, redirect URL and creation time string.
 */
package com.daldavex.paipai.models;

public class BannerBean {
	public int id;
	public String title;
	public String image;
	public String desc;
	public String redirect_url;
	public String created_at;
}
