package com.lanvilio.module.common.mvc.view;

/**
 * Marker interface with no members. It is the root type for views.
 */
public interface IYlView {

}
