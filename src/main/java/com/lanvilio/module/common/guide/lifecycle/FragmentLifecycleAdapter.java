/*
 * Gives empty bodies for all four lifecycle callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.lanvilio.module.common.guide.lifecycle;

public abstract class FragmentLifecycleAdapter implements FragmentLifecycle {

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroyView() {}

    @Override
    public void onDestroy() {}
}
