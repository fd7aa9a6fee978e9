package com.galmelin.ckspecial.core.bean;

/**
 * ObjectFactory.
 *
 */
public interface ObjectFactory<T> {

    /**
     * 获得对象.
     * 
     * @return an instance of the bean
     */
    T getObject();
}
