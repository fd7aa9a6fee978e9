/*
 * Unchecked exception for building singleton bean definitions; unlike the prototype counterpart it
 * extends BaseRunTimeException, so catching the base type also catches this one.
 */
package com.galmelin.ckspecial.core.exception;

/**
 * 创建Bean定义异常
 */
public class CreateSingletonBeanDefException extends BaseRunTimeException {
    private static final long serialVersionUID = -1615643456L;

    public CreateSingletonBeanDefException() {
        super();
    }

    public CreateSingletonBeanDefException(String message, Throwable cause) {
        super(message, cause);
    }

    public CreateSingletonBeanDefException(String message) {
        super(message);
    }

    public CreateSingletonBeanDefException(Throwable cause) {
        super(cause);
    }

}
