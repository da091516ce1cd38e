/*
 * Factory contract the framework base classes use to get their per-screen helpers: each method
 * receives the activity or fragment being set up and returns the delegate that will serve it.
 * Activity and fragment variants are paired overloads, so the overload is chosen by the argument's
 * static type.
 */
package com.lanvilio.base.framework.delegate;

import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.framework.YlStatusBarActivity;
import com.lanvilio.base.framework.YlStatusBarFragment;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.framework.YlTitleBarFragment;

public interface IFrameworkDelegate {

    public YlFragmentDelegate getFragmentDelegate(YlCompatFragment activity);

    public YlActivityDelegate getActivityDelegate(YlCompatActivity activity);

    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarFragment fragment);

    public YlStatusBarDelegate getStatusBarDelegate(YlStatusBarActivity activity);

    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarFragment fragment);

    public YlTitleBarDelegate getTitleBarDelegate(YlTitleBarActivity activity);
}
