/*
 * Unchecked exception in the BaseRunTimeException family for errors while a bean is initialised;
 * it adds no state, only forwarding message and cause to the parent.
 */
package com.galmelin.ckspecial.core.exception;

/**
 * 初始化Bean发生异常
 */
public class InitialBeanException extends BaseRunTimeException {
    private static final long serialVersionUID = -1015165156L;

    public InitialBeanException() {
        super();
    }

    public InitialBeanException(String message, Throwable cause) {
        super(message, cause);
    }

    public InitialBeanException(String message) {
        super(message);
    }

    public InitialBeanException(Throwable cause) {
        super(cause);
    }

}
