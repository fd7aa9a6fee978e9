/*
 * Unchecked exception in the BaseRunTimeException family for errors during field injection; each
 * constructor forwards message and cause unchanged and keeps no fields of its own.
 */
package com.galmelin.ckspecial.core.exception;

/**
 * Field注入时有发异常
 */
public class FieldInjectException extends BaseRunTimeException {
    private static final long serialVersionUID = -43243265156L;

    public FieldInjectException() {
        super();
    }

    public FieldInjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public FieldInjectException(String message) {
        super(message);
    }

    public FieldInjectException(Throwable cause) {
        super(cause);
    }

}
