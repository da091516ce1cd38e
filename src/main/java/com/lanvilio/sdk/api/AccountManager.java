/*
 * Adapts the account and contact services of ServiceManager to IAccountManager, fanning service
 * events out to every registered AccountCallBack. Login takes two steps. logIn sends the
 * credentials to cloudGetCompanyList, and when that lookup succeeds the listener logs in with the
 * single cached user, reporting 408001 otherwise. The final outcome reaches callbacks through
 * logined or loginFailed. getAccountState and getAccountInfo translate SDK values into the API's
 * own types.
 */
package com.lanvilio.sdk.api;

import android.text.TextUtils;

import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.SipReasonInfo;
import com.vc.sdk.UserAccountInfo;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.Constance;
import com.lanvilio.sdk.base.account.AccountCallBack;
import com.lanvilio.sdk.base.account.AccountInfo;
import com.lanvilio.sdk.base.account.AccountState;
import com.lanvilio.sdk.base.account.IAccountManager;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.sdk.base.account.UserGender;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.AccountLsnrAdapter;
import com.lanvilio.ylservice.listener.ContactLsnrAdapter;
import com.lanvilio.ylservice.listener.IAccountListener;
import com.lanvilio.ylservice.listener.IContactListener;
import com.lanvilio.ylservice.model.Contact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager implements IAccountManager {
    private static final String TAG = "AccountManager";
    /**
     * Copy-on-write lets a callback add or remove itself during a dispatch loop without a
     * ConcurrentModificationException; the loop keeps iterating over the old snapshot.
     */
    private List<AccountCallBack> callBackList = new CopyOnWriteArrayList<>();

    /**
     * Field initializers run before the constructor body, so both listener fields are already
     * non-null when they are registered here.
     */
    public AccountManager() {
        ServiceManager.getAccountService().registerAccountListener(accountListener);
        ServiceManager.getContactService().addContactListener(contactListener);
    }

    /**
     * The Contact argument is ignored, so callbacks must query again, for example through
     * getAccountInfo.
     */
    private IContactListener contactListener = new ContactLsnrAdapter() {
        @Override
        public void onMyInfoChange(Contact contact) {
            for (AccountCallBack accountCallBack : callBackList) {
                accountCallBack.onMyInfoChange();
            }
        }
    };

    private IAccountListener accountListener = new AccountLsnrAdapter() {
        @Override
        public void cloudGetCompanySuccess(String accountName) {
            // Exactly one cached user is required. With zero, several or a null list, every
            // callback gets 408001 and no login is attempted.
            List<LoginUserInfo> loginUserInfos = ServiceManager.getAccountService().cloudGetCaheUserList();
            if (null == loginUserInfos || loginUserInfos.size() != 1) {
                for (AccountCallBack accountCallBack : callBackList) {
                    accountCallBack.onLoginFailed(408001);
                }
                return;
            }
            ServiceManager.getAccountService().cloudLogin(loginUserInfos.get(0), false, "", null);
        }

        @Override
        public void cloudGetCompanyFailed(int bizCode, int errorCode, int httpCode) {
            for (AccountCallBack accountCallBack : callBackList) {
                accountCallBack.onLoginFailed(408001);
            }
        }

        @Override
        public void logined() {
            for (AccountCallBack accountCallBack : callBackList) {
                accountCallBack.onLoginSuccess();
            }
        }

        @Override
        public void logout() {
            // Logout is reported through onLoginFailed carrying Constance.CODE_REQUEST_DATA_SUCC
            // instead of an error code.
            for (AccountCallBack accountCallBack : callBackList) {
                accountCallBack.onLoginFailed(Constance.CODE_REQUEST_DATA_SUCC);
            }
        }

        @Override
        public void loginFailed(List<SipReasonInfo> reasonInfoList) {
            // Every scheme containing "APOLLO", which includes "APOLLO-BIZ", overwrites iCode, so
            // the last match in list order wins and 0 stays if none match. Example: [APOLLO-BIZ
            // 100, SIP 486, APOLLO 200] yields 200.
            int iCode = 0;
            for (SipReasonInfo sipReasonInfo : reasonInfoList) {
                if (sipReasonInfo.getStrScheme().contains("APOLLO-BIZ")) {
                    iCode = sipReasonInfo.getCode();
                } else if (sipReasonInfo.getStrScheme().contains("APOLLO")) {
                    iCode = sipReasonInfo.getCode();
                }
            }
            for (AccountCallBack accountCallBack : callBackList) {
                accountCallBack.onLoginFailed(iCode);
            }
        }

        @Override
        public void aeidUpdate(List<SipReasonInfo> reasonInfoList) {
            int iCode = 0;
            for (SipReasonInfo sipReasonInfo : reasonInfoList) {
                if (sipReasonInfo.getStrScheme().contains("APOLLO-BIZ")) {
                    iCode = sipReasonInfo.getCode();
                } else if (sipReasonInfo.getStrScheme().contains("APOLLO")) {
                    iCode = sipReasonInfo.getCode();
                }
            }
            for (AccountCallBack accountCallBack : callBackList) {
                accountCallBack.onLoginFailed(iCode);
            }
        }
    };

    @Override
    public void addAccountCallBack(AccountCallBack callBack) {
        if (!callBackList.contains(callBack)) {
            callBackList.add(callBack);
        }
    }

    @Override
    public void removeAccountCallBack(AccountCallBack callBack) {
        callBackList.remove(callBack);
    }

    @Override
    public AccountState getAccountState() {
        AccountState accountState = AccountState.ACCOUNT_STATE_NONE;
        int iState = ServiceManager.getAccountService().getState();
        switch (iState) {
            case -1:
                accountState = AccountState.ACCOUNT_STATE_NONE;
                break;
            case 1:
            case 2:
                accountState = AccountState.ACCOUNT_STATE_LOGINED;
                break;
            case 3:
            case 4:
                accountState = AccountState.ACCOUNT_STATE_OFFLINE;
                break;
        }
        return accountState;
    }

    @Override
    public int logIn(LoginParam loginParam) {
        if (loginParam == null) {
            YLog.e(TAG, "");
            return 900599;
        }
        String userName = loginParam.account;
        String password = loginParam.password;
        String serverAddr = loginParam.server;
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return 901000;
        }
        ServiceManager.getSettingsService().setLoginServerAddress(serverAddr);
        if (ServiceManager.getAccountService().cloudGetCompanyList(userName, password, serverAddr, 0, null)) {
            return Constance.CODE_REQUEST_DATA_SUCC;
        }
        return 900599;
    }

    @Override
    public void logOut() {

    }

    @Override
    public AccountInfo getAccountInfo() {
        UserAccountInfo sdkAccountInfo = ServiceManager.getContactService().getMyUserAccountInfo();
        if (sdkAccountInfo == null) {
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setId(sdkAccountInfo.getAccount().getUid());
        accountInfo.setEmailAddress(sdkAccountInfo.getSubject().getEmail());
        accountInfo.setFullNumber(sdkAccountInfo.getAccount().getPrinciple());
        accountInfo.setName(sdkAccountInfo.getSubject().getName());
        accountInfo.setNumber(sdkAccountInfo.getAccount().getExtension());
        accountInfo.setPhoneNumber(sdkAccountInfo.getSubject().getMobile());
        UserGender userGender;
        switch (sdkAccountInfo.getSubject().getGender()) {
            case 1:
                userGender = UserGender.MAN;
                break;
            case 2:
                userGender = UserGender.WOMAN;
                break;
            case 0:
            default:
                userGender = UserGender.SECRET;
                break;
        }
        accountInfo.setUserGender(userGender);
        accountInfo.setPartyDomain(sdkAccountInfo.getParty().getDomain());
        accountInfo.setPartyName(sdkAccountInfo.getParty().getName());
        accountInfo.setPartyNumber(sdkAccountInfo.getParty().getNumber());
        accountInfo.setPartyZoneID(sdkAccountInfo.getParty().getZoneId());
        accountInfo.setSupportMeetingNow(sdkAccountInfo.getPermission().getEnableMeetingNow());
        return accountInfo;
    }
}
