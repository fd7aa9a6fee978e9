/*
 * Defers bean lookup: each getObject call asks the wrapped definition for its instance and casts
 * it through TypeUtil.parseType, so a prototype definition yields a new object per call.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.ObjectFactory;

public class AnnotationObjectFactory<T> implements ObjectFactory<T> {

    private BeanDefinition beanDefinition;

    public AnnotationObjectFactory(BeanDefinition beanDefinition) {
        this.beanDefinition = beanDefinition;
    }

    @Override
    public T getObject() {
        return TypeUtil.parseType(beanDefinition.getBeanInstance());
    }
}
