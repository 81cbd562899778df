/*
 * Comment inside a message with ids, text, author and addressee; its time field is named
 * create_at.
 */
package com.daldavex.paipai.models;

public class MessageCommentBean {
	public long comment_id;
	public long feed_id;
	public long to_comment_id;
	public String content;
	public String create_at;
	public MessageUserBean user;
	public MessageUserBean to_user;
}
