/*
 * Resolves ARouter routes to provider services or Fragments. Each lookup builds the route, uses
 * greenChannel to skip interceptors, navigates with a null context and a SimpleNavigationCallback,
 * and casts the result unchecked to the caller's type. Any Throwable is logged and becomes null,
 * so callers must check for null. getService(Class) reads the interface's static PATH field by
 * reflection and delegates to the non-silent string lookup.
 */
package com.lanvilio.ylmodulebase.router;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvilio.base.debug.YLog;

import java.lang.reflect.Field;

/**
 * arouter模块间交互管理类
 *
 */

public class ModuleManager {

    public static <T extends IProvider> T getService(String path) {
        // Not silent, so an unknown route logs an error as well as a warning.
        return getService(path, false);
    }
    /**
     * 路由方式，调用业务层service
     * @param path  模块Service path
     * @return service
     */
    public static <T extends IProvider> T getService(String path, boolean isSilence) {
        try {
            T iProvider = (T) ARouter.getInstance().build(path).greenChannel().navigation(null,
                    new SimpleNavigationCallback(isSilence));
            return iProvider;
        } catch (Throwable e) {
            YLog.e("ModuleManager", "getService", e);
            return null;
        }
    }

    public static <T extends Fragment> T getFragment(String path) {
        try {
            // Defaults to silent, unlike getService(String), so a missing route logs only a
            // warning.
            return getFragment(path, true);
        } catch (Throwable e) {
            YLog.e("ModuleManager", "getFragment", e);
            return null;
        }
    }
    /**
     * 路由方式获取Fragment
     *
     * @param path 模块Fragment path
     * @return Fragment
     */
    public static <T extends Fragment> T getFragment(String path, boolean isSilence) {
        try {
            T fragment = (T)ARouter.getInstance().build(path).greenChannel()
                    .navigation(null, new SimpleNavigationCallback(isSilence));
            return fragment;
        } catch (Throwable e) {
            YLog.e("ModuleManager", "getFragment", e);
            return null;
        }
    }

    /**
     * 利用反射动态获取PATH，依赖于接口中的字段必须是 PATH
     */
    public static <T extends IProvider> T getService(Class<T> provider) {
        try {
            // getField sees public fields, including those on superinterfaces; without PATH it
            // throws, and null is returned.
            Field pathField = provider.getField("PATH");
            String providerPath = (String) pathField.get(null);
            return getService(providerPath);
        }catch (Throwable e) {
            YLog.e("ModuleManager", "getService", e);
            return null;
        }
    }
}
