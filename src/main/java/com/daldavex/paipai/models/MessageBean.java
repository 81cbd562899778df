/*
 * A message with sender, related feed image and comment, category and status codes, and creation
 * time.
 */
package com.daldavex.paipai.models;

public class MessageBean {
	public long message_id;
	public MessageUserBean from_user;
	public MessageFeedBean feed;
	public MessageCommentBean comment;
	public int category;
	public int status;
	public String created_at;
}
