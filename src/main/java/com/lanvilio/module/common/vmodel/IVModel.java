/*
 * Base for view models that wrap one domain entity, returned by getEntity.
 */
package com.lanvilio.module.common.vmodel;

public abstract class IVModel<T> {

    protected T mEntity;

    public IVModel(T entity) {
        mEntity = entity;
    }

    public T getEntity() {
        return mEntity;
    }
}
