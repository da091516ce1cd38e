/*
 * Defines load-state codes 0 for unloaded, 1 for loading and 2 for loaded, and a getter for a
 * model's current code.
 */
package com.lanvilio.ylmodulebase.api.model;

/**
 * 数据加载状态
 *
 */
public interface IDataLoadStatus extends IModel {
    /**
     * 没有加载
     */
    int DATA_UNLOAD = 0;
    /**
     * 加载中
     */
    int DATA_LOADING = 1;
    /**
     * 已经加载
     */
    int DATA_LOADED = 2;

    int getDataLoadStatus();
}
