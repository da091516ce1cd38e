/*
 * Marker interface with no methods, implemented by service classes.
 */
package com.lanvilio.ylservice;

public interface IService {

}
