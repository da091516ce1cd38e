/*
 * Provider contract with no methods of its own, only a PATH route.
 */
package com.lanvilio.ylmodulebase.api.manager.settings;

import com.lanvilio.ylmodulebase.api.manager.IManagerProvider;

public interface ISettingManagerProvider extends IManagerProvider {

    String PATH = "/ylsettings/api/setting";
}
