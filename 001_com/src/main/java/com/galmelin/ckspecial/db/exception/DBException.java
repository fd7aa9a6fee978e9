/*
 * Unchecked exception for database failures, built from a message, a cause, or both.
 */
package com.galmelin.ckspecial.db.exception;

public class DBException extends RuntimeException {

	private static final long serialVersionUID = -16300663385L;

	public DBException(String message, Throwable cause) {
		super(message, cause);
	}

	public DBException(String message) {
		super(message);
	}

	public DBException(Throwable cause) {
		super(cause);
	}

}
