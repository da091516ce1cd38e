package com.allen.appframework.http;

import java.util.HashMap;

/**
 * Headers and parameters that ServiceFactory adds to every request of a service.
 */
public interface IPublicParams {
    void fillHeaders(HashMap<String, String> params);

    void fillParams(HashMap<String, String> params);
}
