/*
 * Starts the engine, logs out and points the login server at the loopback address. It then
 * compares H5Service's page addresses before and after getServiceInfoByRegion answers. The privacy
 * policy moves from a fixed base to the server's address, while the forget-password page keeps a
 * fixed base. The relay address comes back with port 3478.
 */
package com.lanvilio.ylservice.settings;

import static org.junit.Assert.assertEquals;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.H5UrlBean;
import com.lanvilio.ylservice.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** H5 page addresses come from the login server's configuration, with the fixed bases until it answers. */
@RunWith(RobolectricTestRunner.class)
public class H5UrlJobTest {

    @Test
    public void pageAddressesFollowTheServersConfiguration() throws Exception {
        EngineStart.await();
        // The account is logged out before the login server address changes.
        ServiceManager.getAccountService().logout();
        ServiceManager.getSettingsService().setLoginServerAddress("127.0.0.1");
        H5Service h5 = ServiceManager.getH5Service();
        // Every page address is expected to end with this language query.
        String lang = "?lang=" + DeviceUtils.getLanguage();
        assertEquals("https://help-cn.example/help-docs/agreement/2-privacypolicy" + lang, h5.getMobilePrivacyPolicy());

        List<H5UrlBean> answers = new ArrayList<>();
        h5.getServiceInfoByRegion(new CallBack<H5UrlBean, Void>(new CallBack.Releasable()) {
            @Override
            public void onSuccess(H5UrlBean urls) {
                answers.add(urls);
            }
        });
        // The addresses checked below are read only after the region answer has arrived.
        EngineRun.until(() -> !answers.isEmpty());
        assertEquals("http://127.0.0.1/h5/privacy" + lang, h5.getMobilePrivacyPolicy());
        assertEquals("https://main-cn.example/portal/mobile/forget" + lang, h5.getMobileForgetPassword());
        assertEquals("127.0.0.1:3478", h5.getRtnGslb());
    }
}
