/*
 * Holds only route constants: PATH for the service and HOME_PAGE_PATH for the home page.
 */
package com.lanvilio.ylmodulebase.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISearchServiceProvider extends IProvider {

    String PATH = "/ylsearch/service";

    String HOME_PAGE_PATH = "/ylsearch_home/app/search";
}
