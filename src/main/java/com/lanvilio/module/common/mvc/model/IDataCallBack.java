/*
 * Result callback: onSuccess delivers the value, onFail an integer code and message.
 */
package com.lanvilio.module.common.mvc.model;

public interface IDataCallBack<T> {

    void onSuccess(T object);

    void onFail(int arg, String msg);
}
