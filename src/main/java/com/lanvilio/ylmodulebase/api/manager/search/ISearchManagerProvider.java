/*
 * Declares only PATH, the route string for this provider type.
 */
package com.lanvilio.ylmodulebase.api.manager.search;

import com.lanvilio.ylmodulebase.api.manager.IManagerProvider;

public interface ISearchManagerProvider extends IManagerProvider {

    String PATH = "/ylsearch/api/search";
}
