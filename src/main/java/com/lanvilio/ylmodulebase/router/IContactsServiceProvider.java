/*
 * ARouter provider contract holding only a service route and a home page route.
 */
package com.lanvilio.ylmodulebase.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IContactsServiceProvider extends IProvider {

    String PATH = "/ylcontacts/service";

    String HOME_PAGE_PATH = "/ylcontacts_home/app/contacts";
}
