/*
 * Abstract base for service classes; it adds nothing to IService.
 */
package com.lanvilio.ylservice;

public abstract class AbsService implements IService {
}
