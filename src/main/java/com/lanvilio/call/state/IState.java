/*
 * Lifecycle contract for one state of the call screen: it is bound to a CallFragment, entered,
 * receives the fragment's pause, resume, orientation, key, result and save callbacks, and finally
 * exits.
 */
package com.lanvilio.call.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lanvilio.call.CallFragment;

public interface IState {
    /**
     * Returns an IState so binding and entering can be chained.
     */
    IState bindFragment(CallFragment callFragment);

    void enter(Bundle savedInstanceState);

    void onScreenOrientationChanged(int newOrientation);

    void onPause();

    void onResume();

    boolean isExited();

    void exit();

    void onSaveInstanceState(Bundle outState);

    boolean onKey(View v, int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
