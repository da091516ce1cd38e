/*
 * Schedule service contract that adds only the schedule home page route.
 */
package com.lanvilio.module.common.service;

import com.lanvilio.ylmodulebase.router.IScheduleServiceProvider;

public interface IScheduleService extends IScheduleServiceProvider {

    String HOME_PAGE_PATH = "/ylschedule/app/schedule";
}
