/*
 * Default factory that returns a new delegate bound to the given screen on every call, with no
 * caching or sharing. Callers such as getTitleBarDelegate keep the result themselves, so each
 * screen ends up with one delegate as long as it asks only once. An application can supply a
 * different IFrameworkDelegate to replace any of these choices.
 */
package com.lanvilio.base.framework.delegate;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.YlStatusBarActivity;
import com.lanvilio.base.framework.YlStatusBarFragment;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.framework.YlTitleBarFragment;

public class SimpleFrameworkDelegate implements IFrameworkDelegate {

    @Override
    public YlFragmentDelegate getFragmentDelegate(YlCompatFragment activity) {
        return new YlFragmentDelegate(activity);
    }

    @Override
    public YlActivityDelegate getActivityDelegate(YlCompatActivity activity) {
        return new YlActivityDelegate(activity);
    }

    @Override
    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarFragment fragment) {
        return new YlStatusBarDelegate(fragment);
    }

    @Override
    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarActivity activity) {
        return new YlStatusBarDelegate(activity);
    }

    @Override
    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarFragment fragment) {
        return new YlTitleBarDelegate(fragment);
    }

    @Override
    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarActivity activity) {
        return new YlTitleBarDelegate(activity);
    }
}
