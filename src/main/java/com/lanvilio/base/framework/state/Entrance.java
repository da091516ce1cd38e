/*
 * Contract for launching a screen, either plainly or for a result from an Activity or Fragment.
 */
package com.lanvilio.base.framework.state;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface Entrance {

    void enter();

    void enter(Activity activity, int requestCode);

    void enter(Fragment fragment, int requestCode);
}
