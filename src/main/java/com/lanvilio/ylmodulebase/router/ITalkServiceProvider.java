/*
 * ARouter provider contract with only two route strings, service and home page.
 */
package com.lanvilio.ylmodulebase.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITalkServiceProvider extends IProvider {

    String PATH = "/yltalk/service";

    String HOME_PAGE_PATH = "/yltalk_home/app/talk";
}
