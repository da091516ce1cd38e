/*
 * Empty marker interface; IBaseYlModel extends it.
 */
package com.lanvilio.module.common.mvc.model;

public interface  IYlModel {

}
