/*
 * Concrete model with no behavior beyond what BaseYlModel provides.
 */
package com.lanvilio.module.common.mvc.model;

public class DefaultYlModel extends BaseYlModel {
}
