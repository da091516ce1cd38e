/*
 * Adds only a PATH route, sharing the /yltalk prefix with the call providers.
 */
package com.lanvilio.ylmodulebase.api.manager.talk;

import com.lanvilio.ylmodulebase.api.manager.IManagerProvider;

public interface IConferenceManagerProvider extends IManagerProvider {

    String PATH = "/yltalk/api/conference";
}
