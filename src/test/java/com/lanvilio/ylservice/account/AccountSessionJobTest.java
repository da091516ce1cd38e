package com.lanvilio.ylservice.account;

import static org.junit.Assert.assertEquals;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.sdk.sample.SampleApplication;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.AccountLsnrAdapter;
import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.WechatUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.shadows.engine.ShadowAccessAgent;

/** The account session over the engine: company choice, SMS code and WeChat login, re-registration by auto-login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class AccountSessionJobTest {
    private static final String MOBILE = "13800000009";
    private final List<String> events = new ArrayList<>();
    private AccountService account;

    @Before
    public void start() throws Exception {
        EngineStart.await();
        account = ServiceManager.getAccountService();
        account.logout();
        account.registerAccountListener(new AccountLsnrAdapter() {
            @Override
            public void cloudGetCompanySuccess(String name) {
                events.add("companies " + name);
            }

            @Override
            public void logined() {
                events.add("logined");
            }
        });
        ServiceManager.getSettingsService().setLoginServerAddress("127.0.0.1");
    }

    @Test
    public void userOfTwoCompaniesLogsIntoTheChosenOne() throws Exception {
        List<LoginUserInfo> companies = new ArrayList<>();
        account.cloudGetCompanyList(MOBILE, "123456", "127.0.0.1", 0, new CallBack<ArrayList<LoginUserInfo>, String>() {
            @Override
            public void onSuccess(ArrayList<LoginUserInfo> list) {
                companies.addAll(list);
            }
        });
        EngineRun.until(() -> !companies.isEmpty());
        assertEquals(2, companies.size());

        account.cloudLogin(companies.get(1), true, "", null);
        EngineRun.until(() -> account.getState() == 2);
        assertEquals("127.0.0.2", account.getAccountSession().getYtmsDomain());
        assertEquals("2009", account.getAccountSession().getYtmsName());
        assertEquals("周敏", account.getUserAccountInfoBySubjectId().getSubject().getName());
    }

    @Test
    public void smsCodeLoginThenReRegistrationLogsInAgainByItself() throws Exception {
        boolean[] sent = new boolean[1];
        account.sendSms(MOBILE, "", new CallBack<Boolean, Integer>() {
            @Override
            public void onSuccess(Boolean ok) {
                sent[0] = ok;
            }
        });
        EngineRun.until(() -> sent[0]);
        account.loginBySms(MOBILE, "000000x", "127.0.0.1", 0, true, "", null);
        EngineRun.until(() -> account.getState() == 3);

        account.loginBySms(MOBILE, ShadowAccessAgent.smsCode(MOBILE), "127.0.0.1", 0, true, "", null);
        EngineRun.until(() -> events.contains("companies " + MOBILE));
        account.cloudLogin(account.cloudGetCaheUserList().get(0), true, "", null);
        EngineRun.until(() -> account.getState() == 2);

        List<Boolean> again = new ArrayList<>();
        events.clear();
        account.reRegist(new CallBack<Boolean, String>() {
            @Override
            public void onSuccess(Boolean ok) {
                again.add(ok);
            }
        });
        EngineRun.until(() -> events.contains("logined"));
        assertEquals(Collections.singletonList(true), again);
        assertEquals(2, account.getState());
        assertEquals("127.0.0.1", account.getAccountSession().getYtmsDomain());
    }

    private String wechatState() {
        String[] state = new String[1];
        account.wechatGetState(new CallBack<String, String>() {
            @Override
            public void onSuccess(String s) {
                state[0] = s;
            }
        });
        EngineRun.until(() -> state[0] != null);
        return state[0];
    }

    @Test
    public void wechatLoginGivesAnUnboundUserItsWechatIdAndLogsABoundUserIn() throws Exception {
        List<String> unbound = new ArrayList<>();
        CallBack<WechatUserInfo, String> answer = new CallBack<WechatUserInfo, String>() {
            @Override
            public void onSuccess(WechatUserInfo info) {
                unbound.add(info.getThirdPartyId());
            }
        };
        account.wechatGetAccountInfo(ShadowAccessAgent.wechatAuthorize("wx-new"), wechatState(), answer);
        EngineRun.until(() -> !unbound.isEmpty());

        account.wechatGetAccountInfo(ShadowAccessAgent.wechatAuthorize("wx-zhoumin"), wechatState(), answer);
        EngineRun.until(() -> events.contains("companies " + MOBILE));
        account.cloudLogin(account.cloudGetCaheUserList().get(0), true, "", null);
        EngineRun.until(() -> account.getState() == 2);
        assertEquals("[wx-new]", unbound.toString());
        assertEquals("1009", account.getAccountSession().getYtmsName());
    }
}
