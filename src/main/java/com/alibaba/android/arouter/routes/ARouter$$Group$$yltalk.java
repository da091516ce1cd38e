package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvilio.call.service.TalkService;

import java.util.Map;

/**
 * The routes of group "yltalk": {@code @Route(path = "/yltalk/service")} on TalkService, as ARouter's
 * annotation processor writes them.
 */
public class ARouter$$Group$$yltalk implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/yltalk/service", RouteMeta.build(RouteType.PROVIDER, TalkService.class, "/yltalk/service", "yltalk", null, -1, -2147483648));
    }
}
