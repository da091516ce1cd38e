/*
 * Opens CallActivity with a plain intent and closes itself at once, leaving no screen of its own.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TransferActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this,CallActivity.class));
        finish();
    }
}
