/*
 * Root unchecked exception for the framework; each of its four constructors passes message and
 * cause straight to RuntimeException, so callers need not declare it.
 */
package com.galmelin.ckspecial.core.exception;

/**
 * 框架异常接口
 */
public class BaseRunTimeException extends RuntimeException {
    private static final long serialVersionUID = -43244685165156L;

    public BaseRunTimeException() {
        super();
    }

    public BaseRunTimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseRunTimeException(String message) {
        super(message);
    }

    public BaseRunTimeException(Throwable cause) {
        super(cause);
    }

}
