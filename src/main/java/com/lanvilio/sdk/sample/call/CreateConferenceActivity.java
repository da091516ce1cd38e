/*
 * Sample screen with one button that asks the SDK call manager to start a conference, passing this
 * activity as the context.
 */
package com.lanvilio.sdk.sample.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pelrevia.videomeeting.R;
import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.sdk.base.call.ICallManager;

public class CreateConferenceActivity extends Activity implements View.OnClickListener {
    private ICallManager callManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_conference);

        findViewById(R.id.create_conference).setOnClickListener(this);

        callManager = Lanvilio.getCallManager();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.create_conference) {
            // The manager is fetched in onCreate, so this click can only arrive after it is set.
            callManager.makeConference(this);
        }
    }
}
