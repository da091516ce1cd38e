/*
 * Carries no methods, just its ARouter service route and home page route.
 */
package com.lanvilio.ylmodulebase.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IScheduleServiceProvider extends IProvider {

    String PATH = "/ylschedule/service";

    String HOME_PAGE_PATH = "/ylschedule_home/app/schedule";
}
