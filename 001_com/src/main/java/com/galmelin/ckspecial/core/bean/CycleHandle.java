package com.galmelin.ckspecial.core.bean;

/**
 * CycleHandle.
 *
 */
public interface CycleHandle {

    /**
     * 扫描处理.
     */
    public void scan();
    
    /**
     * 配置动作处理.
     */
    public void config();

    /**
     * 创建对象处理.
     */
    public void create();

    /**
     * 销毁处理.
     */
    public void destory();

    /**
     * 注入属性处理.
     */
    public void inject();

    /**
     * 初始化处理.
     */
    public void initial();

}
