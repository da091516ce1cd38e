/*
 * Adds only the PATH route string identifying this provider type.
 */
package com.lanvilio.ylmodulebase.api.manager.schedule;

import com.lanvilio.ylmodulebase.api.manager.IManagerProvider;

public interface IScheduleManagerProvider extends IManagerProvider {

    String PATH = "/ylschedule/api/schedule";
}
