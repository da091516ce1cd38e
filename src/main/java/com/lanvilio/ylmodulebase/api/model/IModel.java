package com.lanvilio.ylmodulebase.api.model;

/**
 * 数据模型
 *
 */

public interface IModel {
}
