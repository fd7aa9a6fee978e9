package com.galmelin.ckspecial.core.bean;

/**
 * <pre>
 * BeanHelperFactory.
 * Make up every BeanHelper and manager;
 * </pre>
 *
 */
public interface BeanHelperFactory {

    /**
     * 得到bean销毁帮助类.
     *
     * @return {@link BeanHelper}
     */
    public BeanHelper getDestoryHelper();

    /**
     * 得到bean初始化帮助类.
     *
     * @return {@link BeanHelper}
     */
    public BeanHelper getInitialHelper();

    /**
     * 得到bean注入帮助类.
     *
     * @return {@link BeanHelper}
     */
    public BeanHelper getInjectHelper();

    /**
     * 得到bean配置帮助类.
     *
     * @return {@link BeanHelper}
     */
    public BeanHelper getConfigHelper();

    /**
     * 得到bean创建帮助类.
     *
     * @return {@link BeanHelper}
     */
    public BeanHelper getCreateHelper();

}
