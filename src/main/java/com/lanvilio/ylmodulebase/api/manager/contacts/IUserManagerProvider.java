/*
 * Provider contract whose only addition is its PATH route string.
 */
package com.lanvilio.ylmodulebase.api.manager.contacts;

import com.lanvilio.ylmodulebase.api.manager.IManagerProvider;

public interface IUserManagerProvider extends IManagerProvider {

    String PATH = "/ylcontacts/api/user";
}
