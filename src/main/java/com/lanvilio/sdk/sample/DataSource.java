/*
 * Lazily created singleton holding the sample menu tree. Its root "Sample" node has a registration
 * group that leads to LoginActivity. It also has a call group that leads to
 * CreateConferenceActivity and DialCallActivity.
 */
package com.lanvilio.sdk.sample;

import com.lanvilio.sdk.sample.account.LoginActivity;
import com.lanvilio.sdk.sample.call.CreateConferenceActivity;
import com.lanvilio.sdk.sample.call.DialCallActivity;

public class DataSource {
    private static DataSource mDataSource;

    private ItemData root = ItemData.create("Sample");

    private DataSource() {
        root.addChildItem(
                ItemData.create("注册").addChildItem("Cloud账号注册", LoginActivity.class)
        );

        root.addChildItem(
                ItemData.create("通话")
                        .addChildItem("创建会议", CreateConferenceActivity.class)
                        .addChildItem("去电", DialCallActivity.class));
    }

    /**
     * synchronized, so the tree is built once even if two threads ask first.
     */
    public static synchronized DataSource instance() {
        if (null == mDataSource) {
            mDataSource = new DataSource();
        }
        return mDataSource;
    }

    public ItemData getDatas() {
        return root;
    }
}
