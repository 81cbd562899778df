package com.easemob.exceptions;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): thrown by contact operations that
 * cannot be done, e.g. with nobody signed in.
 */
public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
