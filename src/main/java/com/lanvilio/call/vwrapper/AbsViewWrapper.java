/*
 * Base for the call screen's view wrappers: init stores the fragment and talking state and sets
 * mInit, while the other lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.lanvilio.call.vwrapper;

import android.os.Bundle;

import com.lanvilio.call.CallFragment;
import com.lanvilio.call.state.AbsTalkingState;

public abstract class AbsViewWrapper {

    protected CallFragment mFragment;
    protected AbsTalkingState mTalkingState;
    protected boolean mInit = false;

    /**
     * Subclasses call this first, so mFragment and mTalkingState are set before their own setup
     * uses them.
     */
    public void init(CallFragment fragment, AbsTalkingState state, Bundle savedInstanceState){
        mInit = true;
        this.mFragment = fragment;
        this.mTalkingState = state;
    }


    public void destory(){

    }

    public void onScreenOrientationChanged(int screenOrientaion){

    }


    public void onResume(){

    }

    public void onSaveInstanceState(Bundle outState){

    }

    public void switchMediaType(int mediaType){}
}
