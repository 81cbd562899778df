package com.daldavex.paipai.bean;

/**
 * The server's reply envelope: {"success": bool, "data": ..., "message": ...}.
 * message is usually a String, so callers test it with instanceof before reading it.
 */
public class Response<T> {
	public boolean success;
	public T data;
	public Object message;
}
