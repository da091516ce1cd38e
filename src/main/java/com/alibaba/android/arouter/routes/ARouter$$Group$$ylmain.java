// Routes of group "ylmain", as ARouter's annotation processor writes them: "/ylmain/service" is MainService.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvilio.ylmain.MainService;

import java.util.Map;

public class ARouter$$Group$$ylmain implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/ylmain/service", RouteMeta.build(RouteType.PROVIDER, MainService.class, "/ylmain/service", "ylmain", null, -1, -2147483648));
    }
}
