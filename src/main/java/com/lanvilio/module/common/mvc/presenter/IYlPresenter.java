/*
 * Empty marker interface; IBaseYlPresenter extends it.
 */
package com.lanvilio.module.common.mvc.presenter;

public interface IYlPresenter {



}
