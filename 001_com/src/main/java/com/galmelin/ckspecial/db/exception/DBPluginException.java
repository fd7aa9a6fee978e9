/*
 * Unchecked exception with the four usual RuntimeException constructors, so methods that throw it
 * need not declare it in their throws clause.
 */
package com.galmelin.ckspecial.db.exception;

public class DBPluginException extends RuntimeException {

	private static final long serialVersionUID = -16300663384L;

	public DBPluginException() {
        super();
    }

    public DBPluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public DBPluginException(String message) {
        super(message);
    }

    public DBPluginException(Throwable cause) {
        super(cause);
    }

}
