/*
 * Provider contract carrying only its PATH route string, nothing else.
 */
package com.lanvilio.ylmodulebase.api.manager.workbench;

import com.lanvilio.ylmodulebase.api.manager.IManagerProvider;

public interface IWorkbenchManagerProvider extends IManagerProvider {

    String PATH = "/ylworkbench/api/workbench";
}
