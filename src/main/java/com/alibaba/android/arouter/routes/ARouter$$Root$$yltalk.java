package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The yltalk module's route root, as ARouter's annotation processor writes it for the module's
 * {@code @Route} classes (this build runs no annotation processor). ARouter.init finds it by name.
 */
public class ARouter$$Root$$yltalk implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("yltalk", ARouter$$Group$$yltalk.class);
    }
}
