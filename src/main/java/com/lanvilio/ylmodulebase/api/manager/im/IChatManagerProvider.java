/*
 * Adds a single PATH constant, a route under the /ylim prefix.
 */
package com.lanvilio.ylmodulebase.api.manager.im;

import com.lanvilio.ylmodulebase.api.manager.IManagerProvider;

public interface IChatManagerProvider extends IManagerProvider {

    String PATH = "/ylim/api/chat";
}
