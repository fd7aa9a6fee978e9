/*
 * Unchecked configuration-reading exception in the BaseRunTimeException family; a catch of the
 * base type also catches it, and each constructor only forwards its arguments.
 */
package com.galmelin.ckspecial.core.exception;

/**
 * IOC框架配置信息读取组件异常
 */
public class ConfigReaderException extends BaseRunTimeException {
    private static final long serialVersionUID = -15643245156L;

    public ConfigReaderException() {
        super();
    }

    public ConfigReaderException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConfigReaderException(String message) {
        super(message);
    }

    public ConfigReaderException(Throwable cause) {
        super(cause);
    }

}
