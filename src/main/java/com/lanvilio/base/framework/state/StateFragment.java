/*
 * Fragment that owns a StateMachine for its whole lifetime: the machine is created in onCreate,
 * shut down in onDestroy and told of every onResume and onPause. States are swapped through
 * transitTo, and setResult forwards result codes to the host activity.
 */
package com.lanvilio.base.framework.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvilio.base.framework.YlCompatFragment;

public abstract class StateFragment extends YlCompatFragment implements View.OnClickListener {

    protected StateMachine mStateMachine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateMachine = new StateMachine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStateMachine.shutDown();
    }

    @Override
    public void onClick(View view) {

    }

    public void transitTo(State state) {
        mStateMachine.transitTo(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards to the current state, which throws if no state was entered through transitTo
        // before the first resume.
        mStateMachine.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStateMachine.onPause();
    }

    public void setResult(int resultCode) {
        getActivity().setResult(resultCode);
    }


    public void setResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }


}
