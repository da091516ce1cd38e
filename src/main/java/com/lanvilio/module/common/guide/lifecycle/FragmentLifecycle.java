/*
 * Callbacks for a fragment's start and stop and the destruction of its view and of the fragment
 * itself.
 */
package com.lanvilio.module.common.guide.lifecycle;

public interface FragmentLifecycle {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
