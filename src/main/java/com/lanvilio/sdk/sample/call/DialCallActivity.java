/*
 * Sample dial screen where the user enters a number, password and server and chooses whether to
 * use video. Pressing the call button copies those fields into a MakeCallParam, which the SDK call
 * manager dials from this activity.
 */
package com.lanvilio.sdk.sample.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelrevia.videomeeting.R;
import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.sdk.base.call.ICallManager;
import com.lanvilio.sdk.base.call.MakeCallParam;

public class DialCallActivity extends Activity implements View.OnClickListener {

    private CheckBox enableVideo;
    private EditText numberText;
    private EditText passwordText;
    private EditText serverText;

    private ICallManager callManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dial);

        numberText = (EditText) findViewById(R.id.input);
        passwordText = (EditText) findViewById(R.id.password);
        serverText = (EditText) findViewById(R.id.server);
        enableVideo = (CheckBox) findViewById(R.id.video_enable);

        findViewById(R.id.make_call).setOnClickListener(this);


        callManager = Lanvilio.getCallManager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.make_call) {
            dial();
        }
    }


    /**
     * Every field is read at click time, so edits made after onCreate are included. Empty fields
     * are passed on as empty strings, because getText().toString() is used.
     */
    private void dial() {
        MakeCallParam makeCallParam = new MakeCallParam();
        makeCallParam.enableVideo = enableVideo.isChecked();
        makeCallParam.number = numberText.getText().toString();
        makeCallParam.password = passwordText.getText().toString();
        makeCallParam.server = serverText.getText().toString();

        callManager.makeCall(this, makeCallParam);
    }

}
