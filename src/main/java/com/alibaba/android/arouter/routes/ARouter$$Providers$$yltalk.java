package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lanvilio.call.service.TalkService;

import java.util.Map;

/**
 * The yltalk module's providers by interface name (ARouter.navigation(Class) looks them up here), as
 * ARouter's annotation processor writes them.
 */
public class ARouter$$Providers$$yltalk implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.lanvilio.module.common.service.ITalkService", RouteMeta.build(RouteType.PROVIDER, TalkService.class, "/yltalk/service", "yltalk", null, -1, -2147483648));
    }
}
