/*
 * Unchecked exception for prototype bean definitions; it extends IllegalArgumentException, not
 * BaseRunTimeException, so a catch of the framework base type does not catch it.
 */
package com.galmelin.ckspecial.core.exception;

public class CreatePrototypeBeanDefException extends IllegalArgumentException {

	private static final long serialVersionUID = 1432465156L;

	public CreatePrototypeBeanDefException() {
		super();
	}

	public CreatePrototypeBeanDefException(String message, Throwable cause) {
		super(message, cause);
	}

	public CreatePrototypeBeanDefException(String message) {
		super(message);
	}

	public CreatePrototypeBeanDefException(Throwable cause) {
		super(cause);
	}

}
