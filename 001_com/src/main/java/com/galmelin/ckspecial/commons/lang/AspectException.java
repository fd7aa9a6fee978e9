/*
 * Package-private IllegalStateException whose message comes from String.format applied to a
 * template and its arguments.
 */
package com.galmelin.ckspecial.commons.lang;

class AspectException extends IllegalStateException {

    private static final long serialVersionUID = -43244685165156L;

    public AspectException() {
    }

    public AspectException(String message, Object... params) {
        super(String.format(message, params));
    }

}
