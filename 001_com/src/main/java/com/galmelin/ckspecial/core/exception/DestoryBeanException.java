/*
 * Unchecked exception in the BaseRunTimeException family for errors while a bean is torn down; its
 * constructors only forward message and cause and add no state.
 */
package com.galmelin.ckspecial.core.exception;

/**
 * Bean注销时发生异常
 */
public class DestoryBeanException extends BaseRunTimeException {
    private static final long serialVersionUID = -295243434L;

    public DestoryBeanException() {
        super();
    }

    public DestoryBeanException(String message, Throwable cause) {
        super(message, cause);
    }

    public DestoryBeanException(String message) {
        super(message);
    }

    public DestoryBeanException(Throwable cause) {
        super(cause);
    }

}
