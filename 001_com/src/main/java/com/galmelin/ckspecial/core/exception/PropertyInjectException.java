/*
 * Unchecked exception in the BaseRunTimeException family for errors while a property is injected;
 * its constructors forward message and cause without adding any state.
 */
package com.galmelin.ckspecial.core.exception;

/**
 * 注入属性时发生异常
 */
public class PropertyInjectException extends BaseRunTimeException {
    private static final long serialVersionUID = -106565155L;

    public PropertyInjectException() {
        super();
    }

    public PropertyInjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public PropertyInjectException(String message) {
        super(message);
    }

    public PropertyInjectException(Throwable cause) {
        super(cause);
    }

}
