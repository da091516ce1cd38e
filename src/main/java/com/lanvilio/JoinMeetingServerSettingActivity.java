/*
 * Lets the user edit a server address, a proxy address and a proxy port, prefilled from the
 * launching intent, and sends the edited values back as an activity result under the same three
 * keys. start packs the caller's values into extras and launches for a result. onCreateCustom
 * inflates the layout, wires the title bar's save action and then fills the fields from the
 * intent. Tapping save runs saveConfig, which parses the port, builds the result intent and
 * finishes.
 */
package com.lanvilio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.yltalk.R;

public class JoinMeetingServerSettingActivity extends YlTitleBarActivity {

    /**
     * The three keys name the extras that start passes in and also the extras that saveConfig
     * returns, so a caller reads the result with the same constants it launched with.
     */
    public static final String KEY_SERVER_ADDRESS = "KEY_SERVER_ADDRESS";
    public static final String KEY_PROXY_ADDRESS = "KEY_PROXY_ADDRESS";
    public static final String KEY_PROXY_PORT = "KEY_PROXY_PORT";
    private EditText mServerAddressET;
    private EditText mProxyAdressET;
    private EditText mProxyPortET;
    private String mServerAddr;
    private String mProxyAddr;
    private int mProxyPort;

    /**
     * request comes back to the caller in onActivityResult. A proxyPort of 0 means no port, and
     * the port field is then left empty.
     */
    public static void start(Activity activity, int request, String serverAddr, String proxyAddr, int proxyPort) {
        Intent intent = new Intent();
        intent.setClass(activity, JoinMeetingServerSettingActivity.class);
        intent.putExtra(KEY_SERVER_ADDRESS, serverAddr);
        intent.putExtra(KEY_PROXY_ADDRESS, proxyAddr);
        intent.putExtra(KEY_PROXY_PORT, proxyPort);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.activity_join_meeting_server_setting);
        initTitleBar();
        mServerAddressET = (EditText) findViewById(R.id.server_address_value);
        mProxyAdressET = (EditText) findViewById(R.id.proxy_address_value);
        mProxyPortET = (EditText) findViewById(R.id.proxy_port_value);
        // initData writes into the three fields, so it must run after the findViewById calls
        // above.
        initData();
    }

    private void initData() {
        mServerAddr = getIntent().getStringExtra(KEY_SERVER_ADDRESS);
        mProxyAddr = getIntent().getStringExtra(KEY_PROXY_ADDRESS);
        // A missing port extra reads as 0, which is handled the same as an explicitly passed 0.
        mProxyPort = getIntent().getIntExtra(KEY_PROXY_PORT, 0);
        // Null or empty values are skipped, so the field keeps its layout hint instead of being
        // set to blank text.
        if (!TextUtils.isEmpty(mServerAddr)) {
            mServerAddressET.setText(mServerAddr);
        }
        if (!TextUtils.isEmpty(mProxyAddr)) {
            mProxyAdressET.setText(mProxyAddr);
        }
        if (mProxyPort != 0) {
            mProxyPortET.setText(String.valueOf(mProxyPort));
        }
    }

    private void initTitleBar() {
        setTitle(R.string.login_server_setting);
        // 2 is the right-hand title bar slot
        setTitleBarText(2, getString(R.string.main_save));
        setTitleBarOnClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConfig();
            }
        });
    }

    private void saveConfig() {
        String serverAddr = mServerAddressET.getText().toString().trim();
        String proxyAddr = mProxyAdressET.getText().toString().trim();
        String proxyString = mProxyPortET.getText().toString().trim();
        // A blank server field falls back to the hint text, which makes the hint act as the
        // default address.
        if (TextUtils.isEmpty(serverAddr)) {
            serverAddr=mServerAddressET.getHint().toString().trim();
        }
        int proxyPort;
        try {
            // An empty port field gives 0. Input such as "80a" or "99999999999" throws; the port
            // error toast is shown and the method returns without setting a result, so the screen
            // stays open.
            proxyPort = TextUtils.isEmpty(proxyString) ? 0 : Integer.valueOf(proxyString);
        } catch (Exception e) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.login_port_error);
            return;
        }
        // The proxy address is returned as typed, even when empty, unlike the server address,
        // which falls back to the hint.
        Intent intent = new Intent();
        intent.putExtra(KEY_SERVER_ADDRESS, serverAddr);
        intent.putExtra(KEY_PROXY_ADDRESS, proxyAddr);
        intent.putExtra(KEY_PROXY_PORT, proxyPort);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
