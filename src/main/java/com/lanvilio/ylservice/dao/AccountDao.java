/*
 * Persists login history in the AccountPO table through DBFlow's SQLite query builder, converting
 * between AccountPO rows and AccountSession objects. A row's type column is 1 for a yms login and
 * 2 otherwise, and createTime orders history newest first. getHistoryLoginRecord, the trim step
 * and clearEmailLoginHistory filter on type. updateAccountSession inserts or refreshes the row for
 * a name and server and then caps that type's history. The read methods rebuild AccountSession
 * objects field by field, turning three JSON columns back into LoginUserInfo, ThirdPartyInfo and
 * EnterpriseConferenceConfig. Every method except clearEmailLoginHistory runs on the calling
 * thread.
 */
package com.lanvilio.ylservice.dao;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.vc.sdk.EnterpriseConferenceConfig;
import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.ThirdPartyInfo;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.po.AccountPO;
import com.lanvilio.ylservice.po.AccountPO_Table;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds no mutable fields, so callers sharing the one instance share nothing but the database
 * table itself.
 */
public class AccountDao {

    private static final String TAG = "AccountDao";

    /**
     * 登陆历史记录数
     */
    private static final int ACCOUNT_MAX_LIMIT = 10;

    AccountDao() {
    }

    /**
     * Saves the session as the newest history entry. The row key is the name plus serverAddress
     * for yms, or plus ytmsServerAddress otherwise. A match is rewritten in place and no match
     * inserts a new row. Afterwards the history of the same type is trimmed to ACCOUNT_MAX_LIMIT.
     */
    public void updateAccountSession(AccountSession accountSession) {
        // Paired by the same key string with endTrackWithWarning at the end, so the measurement
        // brackets every query in this method.
        PerformanceTrack.startTrack("updateAccountSession");
        List<AccountPO> familyRecordPOList = null;
        // The lookup does not filter on type, so a row saved under the other login kind with the
        // same name and matching address column is found and updated as well. Results come newest
        // first, which makes index 0 the latest match.
        if (accountSession.isYms()) {
            familyRecordPOList = SQLite.select().from(AccountPO.class)
                    .where(AccountPO_Table.name.eq(accountSession.getName()), AccountPO_Table.serverAddress.eq(accountSession.getServerAddress()))
                    .orderBy(AccountPO_Table.createTime, false)
                    .queryList();
        } else {
            familyRecordPOList = SQLite.select().from(AccountPO.class)
                    .where(AccountPO_Table.name.eq(accountSession.getName()), AccountPO_Table.ytmsServerAddress.eq(accountSession.getYtmsServerAddress()))
                    .orderBy(AccountPO_Table.createTime, false)
                    .queryList();
        }

        // An empty result means this name and address have no history row, so a fresh row is built
        // from the session.
        if (familyRecordPOList != null && familyRecordPOList.size() < 1) {
            AccountPO familyRecordPO = new AccountPO();
            // The random UUID becomes the primary key that later updates target through
            // AccountPO_Table.id.
            familyRecordPO.setId(UUID.randomUUID());
            // createTime drives every newest-first ordering in this class, so a new row becomes
            // the first history entry.
            familyRecordPO.setCreateTime(System.currentTimeMillis());
            familyRecordPO.setName(accountSession.getName());
            familyRecordPO.setPassword(accountSession.getPassword());
            familyRecordPO.setProxyAddress(accountSession.getProxyAddress());
            familyRecordPO.setServerAddress(accountSession.getServerAddress());
            familyRecordPO.setServerPort(accountSession.getServerPort());
            familyRecordPO.setProxyPort(accountSession.getProxyPort());
            // Type 1 marks a yms login and 2 any other; getHistoryLoginRecord and the trim step
            // below select by this value.
            familyRecordPO.setType(accountSession.isYms() ? 1 : 2);
            familyRecordPO.setAlgorithm(accountSession.getAlgorithm());
            familyRecordPO.setAccountInfoCredential(accountSession.getAccountInfoCredential());
            familyRecordPO.setCredential(accountSession.getCredential());
            familyRecordPO.setVerifySms(accountSession.isVerifySms());
            familyRecordPO.setSubType(accountSession.getSubType());
            familyRecordPO.setLoginType(accountSession.getLoginType());
            // The three nested SDK objects are stored as JSON strings and parsed back with
            // YSonUtil.convertJson2Model in the read methods.
            familyRecordPO.setCacheCompanyInfo(YSonUtil.convertModel2Json(accountSession.getCacheComanyInfo()));
            familyRecordPO.setThirdPartyInfo(YSonUtil.convertModel2Json(accountSession.getThirdPartyInfo()));
            familyRecordPO.setEnterpriseConfig(YSonUtil.convertModel2Json(accountSession.getEnterpriseConfig()));

            familyRecordPO.setSubjectId(accountSession.getSubjectId());
            familyRecordPO.setClientId(accountSession.getClientId());
            // The ytms-specific columns are filled only for non-yms sessions; a yms row leaves
            // them unset.
            if (!accountSession.isYms()) {
                familyRecordPO.setYtmsUid(accountSession.getYtmsUid());
                familyRecordPO.setYtmsAccount(accountSession.getYtmsName());
                familyRecordPO.setYtmsDomain(accountSession.getYtmsDomain());
                familyRecordPO.setYtmsProxyAddress(accountSession.getYtmsProxyAddress());
                familyRecordPO.setYtmsServerAddress(accountSession.getYtmsServerAddress());
                familyRecordPO.setYtmsEnterpriseId(accountSession.getYtmsEnterpriseId());
                familyRecordPO.setYtmsRememberEnterprise(accountSession.isYtmsRememberEnterprise());
            }
            // Writes the new row; with a freshly generated id this adds one record to the table.
            familyRecordPO.save();
        } else {
            // 只保存一条数据
            if (accountSession.isYms()) {
                // Only the newest matching row, index 0 of the createTime-descending list, is
                // rewritten, selected by its id; any older duplicates stay as they are. Resetting
                // createTime to now moves this entry to the front of the history. This yms update
                // writes ytmsUid but none of the other ytms columns.
                SQLite.update(AccountPO.class)
                        .set(
                                AccountPO_Table.createTime.eq(System.currentTimeMillis()),
                                AccountPO_Table.name.eq(accountSession.getName()),
                                AccountPO_Table.password.eq(accountSession.getPassword()),
                                AccountPO_Table.algorithm.eq(accountSession.getAlgorithm()),
                                AccountPO_Table.accountInfoCredential.eq(accountSession.getAccountInfoCredential()),
                                AccountPO_Table.credential.eq(accountSession.getCredential()),
                                AccountPO_Table.isVerifySms.eq(accountSession.isVerifySms()),
                                AccountPO_Table.subType.eq(accountSession.getSubType()),
                                AccountPO_Table.loginType.eq(accountSession.getLoginType()),
                                AccountPO_Table.cacheCompanyInfo.eq(YSonUtil.convertModel2Json(accountSession.getCacheComanyInfo())),
                                AccountPO_Table.thirdPartyInfo.eq(YSonUtil.convertModel2Json(accountSession.getThirdPartyInfo())),
                                AccountPO_Table.enterpriseConfig.eq(YSonUtil.convertModel2Json(accountSession.getEnterpriseConfig())),
                                AccountPO_Table.proxyAddress.eq(accountSession.getProxyAddress()),
                                AccountPO_Table.serverAddress.eq(accountSession.getServerAddress()),
                                AccountPO_Table.serverPort.eq(accountSession.getServerPort()),
                                AccountPO_Table.proxyPort.eq(accountSession.getProxyPort()),
                                AccountPO_Table.ytmsUid.eq(accountSession.getYtmsUid()),
                                AccountPO_Table.type.eq(accountSession.isYms() ? 1 : 2),
                                AccountPO_Table.subjectId.eq(accountSession.getSubjectId()),
                                AccountPO_Table.clientId.eq(accountSession.getClientId())
                        )
                        .where(AccountPO_Table.id.eq(familyRecordPOList.get(0).getId()))
                        .execute();
            } else {
                // The non-yms update also rewrites every ytms column, including ytmsServerAddress,
                // which was part of the lookup key.
                SQLite.update(AccountPO.class)
                        .set(
                                AccountPO_Table.createTime.eq(System.currentTimeMillis()),
                                AccountPO_Table.name.eq(accountSession.getName()),
                                AccountPO_Table.password.eq(accountSession.getPassword()),
                                AccountPO_Table.algorithm.eq(accountSession.getAlgorithm()),
                                AccountPO_Table.accountInfoCredential.eq(accountSession.getAccountInfoCredential()),
                                AccountPO_Table.credential.eq(accountSession.getCredential()),
                                AccountPO_Table.isVerifySms.eq(accountSession.isVerifySms()),
                                AccountPO_Table.subType.eq(accountSession.getSubType()),
                                AccountPO_Table.loginType.eq(accountSession.getLoginType()),
                                AccountPO_Table.cacheCompanyInfo.eq(YSonUtil.convertModel2Json(accountSession.getCacheComanyInfo())),
                                AccountPO_Table.thirdPartyInfo.eq(YSonUtil.convertModel2Json(accountSession.getThirdPartyInfo())),
                                AccountPO_Table.enterpriseConfig.eq(YSonUtil.convertModel2Json(accountSession.getEnterpriseConfig())),
                                AccountPO_Table.proxyAddress.eq(accountSession.getProxyAddress()),
                                AccountPO_Table.serverAddress.eq(accountSession.getServerAddress()),
                                AccountPO_Table.serverPort.eq(accountSession.getServerPort()),
                                AccountPO_Table.proxyPort.eq(accountSession.getProxyPort()),
                                AccountPO_Table.type.eq(accountSession.isYms() ? 1 : 2),
                                AccountPO_Table.ytmsAccount.eq(accountSession.getYtmsName()),
                                AccountPO_Table.ytmsUid.eq(accountSession.getYtmsUid()),
                                AccountPO_Table.ytmsProxyAddress.eq(accountSession.getYtmsProxyAddress()),
                                AccountPO_Table.ytmsServerAddress.eq(accountSession.getYtmsServerAddress()),
                                AccountPO_Table.ytmsEnterpriseId.eq(accountSession.getYtmsEnterpriseId()),
                                AccountPO_Table.ytmsDomain.eq(accountSession.getYtmsDomain()),
                                AccountPO_Table.ytmsRememberEnterprise.eq(accountSession.isYtmsRememberEnterprise()),
                                AccountPO_Table.subjectId.eq(accountSession.getSubjectId()),
                                AccountPO_Table.clientId.eq(accountSession.getClientId())
                        )
                        .where(AccountPO_Table.id.eq(familyRecordPOList.get(0).getId()))
                        .execute();
            }
        }
        // Re-reads the whole history of this session's type, newest first, after the insert or
        // update so the count includes it; rows of the other type are not counted.
        List<AccountPO> allRecord = SQLite.select().from(AccountPO.class)
                .where(AccountPO_Table.type.eq(accountSession.isYms() ? 1 : 2))
                .orderBy(AccountPO_Table.createTime, false)
                .queryList();

        // Each call adds at most one row, so deleting a single oldest row keeps the count at
        // ACCOUNT_MAX_LIMIT (10) if it held at most 10 before. For example, 11 rows after an
        // insert lose the one at index 10. An update adds no row and so only deletes when the type
        // already held more than 10.
        if (allRecord.size() > ACCOUNT_MAX_LIMIT) {
            // 删除超出限制之外的数据
            AccountPO accountPO = allRecord.get(allRecord.size() - 1);
            // The last element is the oldest by createTime because the list is sorted descending.
            accountPO.delete();
        }
        PerformanceTrack.endTrackWithWarning("updateAccountSession");
    }

    /**
     * yms 或 ytms 登陆历史记录
     */
    public List<AccountSession> getHistoryLoginRecord(boolean isYms) {
        // Returns every stored row of the requested type, newest first. The result is always a new
        // list, empty when no rows match.
        List<AccountPO> accountPOList = SQLite.select().from(AccountPO.class)
                .where(AccountPO_Table.type.eq(isYms ? 1 : 2))
                .orderBy(AccountPO_Table.createTime, false)
                .queryList();

        List<AccountSession> accountSessionList = new ArrayList<>();
        for (AccountPO accountPO : accountPOList) {
            // Each row becomes a new AccountSession; type 1 maps back to yms true and any other
            // value to false.
            AccountSession accountSession = new AccountSession();
            accountSession.setProxyAddress(accountPO.getProxyAddress());
            accountSession.setServerAddress(accountPO.getServerAddress());
            accountSession.setPassword(accountPO.getPassword());
            accountSession.setName(accountPO.getName());
            accountSession.setServerPort(accountPO.getServerPort());
            accountSession.setProxyPort(accountPO.getProxyPort());
            accountSession.setYms(accountPO.getType() == 1);
            accountSession.setYtmsDomain(accountPO.getYtmsDomain());
            accountSession.setYtmsName(accountPO.getYtmsAccount());
            accountSession.setYtmsProxyAddress(accountPO.getYtmsProxyAddress());
            accountSession.setYtmsServerAddress(accountPO.getYtmsServerAddress());
            accountSession.setYtmsEnterpriseId(accountPO.getYtmsEnterpriseId());
            accountSession.setYtmsRememberEnterprise(accountPO.isYtmsRememberEnterprise());
            accountSession.setYtmsUid(accountPO.getYtmsUid());
            accountSession.setAlgorithm(accountPO.getAlgorithm());
            accountSession.setAccountInfoCredential(accountPO.getAccountInfoCredential());
            accountSession.setCredential(accountPO.getCredential());
            accountSession.setVerifySms(accountPO.isVerifySms());
            accountSession.setSubType(accountPO.getSubType());
            accountSession.setLoginType(accountPO.getLoginType());
            // The JSON columns are parsed back into their SDK classes, mirroring convertModel2Json
            // in updateAccountSession.
            accountSession.setCacheComanyInfo(YSonUtil.convertJson2Model(accountPO.getCacheCompanyInfo(), LoginUserInfo.class));
            accountSession.setThirdPartyInfo(YSonUtil.convertJson2Model(accountPO.getThirdPartyInfo(), ThirdPartyInfo.class));
            accountSession.setEnterpriseConfig(YSonUtil.convertJson2Model(accountPO.getEnterpriseConfig(), EnterpriseConferenceConfig.class));
            accountSession.setSubjectId(accountPO.getSubjectId());
            accountSession.setClientId(accountPO.getClientId());
            accountSessionList.add(accountSession);

        }
        return accountSessionList;
    }

    /**
     * Returns the row with the latest createTime across both types. Because updateAccountSession
     * always stamps the current time, that row is the session it last saved. When the table is
     * empty, an error is logged and null is returned.
     */
    public AccountSession getLastLogedRecord() {
        AccountPO accountPO = SQLite.select().from(AccountPO.class)
                .orderBy(AccountPO_Table.createTime, false)
                .querySingle();

        if (accountPO == null) {
            YLog.e(TAG, "getLastLogedRecord is null!");
            return null;
        }
        AccountSession accountSession = new AccountSession();
        accountSession.setProxyAddress(accountPO.getProxyAddress());
        accountSession.setServerAddress(accountPO.getServerAddress());
        accountSession.setPassword(accountPO.getPassword());
        accountSession.setName(accountPO.getName());
        accountSession.setServerPort(accountPO.getServerPort());
        accountSession.setProxyPort(accountPO.getProxyPort());
        accountSession.setYms(accountPO.getType() == 1 ? true : false);
        accountSession.setYtmsName(accountPO.getYtmsAccount());
        accountSession.setYtmsProxyAddress(accountPO.getYtmsProxyAddress());
        accountSession.setYtmsServerAddress(accountPO.getYtmsServerAddress());
        accountSession.setYtmsEnterpriseId(accountPO.getYtmsEnterpriseId());
        accountSession.setYtmsUid(accountPO.getYtmsUid());
        accountSession.setYtmsRememberEnterprise(accountPO.isYtmsRememberEnterprise());
        accountSession.setAlgorithm(accountPO.getAlgorithm());
        accountSession.setAccountInfoCredential(accountPO.getAccountInfoCredential());
        accountSession.setCredential(accountPO.getCredential());
        accountSession.setVerifySms(accountPO.isVerifySms());
        accountSession.setYtmsDomain(accountPO.getYtmsDomain());
        accountSession.setSubType(accountPO.getSubType());
        accountSession.setLoginType(accountPO.getLoginType());
        accountSession.setCacheComanyInfo(YSonUtil.convertJson2Model(accountPO.getCacheCompanyInfo(), LoginUserInfo.class));
        accountSession.setThirdPartyInfo(YSonUtil.convertJson2Model(accountPO.getThirdPartyInfo(), ThirdPartyInfo.class));
        accountSession.setEnterpriseConfig(YSonUtil.convertJson2Model(accountPO.getEnterpriseConfig(), EnterpriseConferenceConfig.class));
        accountSession.setSubjectId(accountPO.getSubjectId());
        accountSession.setClientId(accountPO.getClientId());
        return accountSession;
    }

    /**
     * 通过名称 删除登陆历史记录
     */
    public void deleteHistoryLoginRecord(String name) {
        // Removes every row with this name, whatever its server address or type, so the same name
        // saved against several servers disappears everywhere.
        SQLite.delete().from(AccountPO.class).where(AccountPO_Table.name.eq(name)).query();
    }

    /**
     * 清除所有登陆历史记录
     */
    public void clearHistoryLoginRecord() {
        // Empties the whole table, both yms and non-yms history.
        SQLite.delete().from(AccountPO.class).query();
    }

    /**
     * 清除当前登陆类型下邮箱或非邮箱的登陆历史记录
     */
    public void clearEmailLoginHistory(final boolean isClearEmail) {
        // The deletion runs as a ThreadPool job, so this method returns before any row is removed,
        // and a history read right after it may still see those rows.
        ThreadPool.post(new Job<Object>("clearEmailLoginHistory") {

            @Override
            public Object run() {
                // The login kind comes from the settings service when the job runs, not when the
                // method is called.
                boolean isYms = ServiceManager.getSettingsService().isLoginYms();

                List<AccountPO> accountPOList = SQLite.select().from(AccountPO.class)
                        .where(AccountPO_Table.type.eq(isYms ? 1 : 2))
                        .orderBy(AccountPO_Table.createTime, false)
                        .queryList();

                // Rows are deleted one by one while iterating the list already fetched, so the
                // deletes do not disturb the loop. With isClearEmail true only names accepted by
                // StringUtils.isEmail go, and with false only the others.
                for (AccountPO accountPO : accountPOList) {
                    if (isClearEmail) {
                        if (StringUtils.isEmail(accountPO.getName())) {
                            accountPO.delete();
                        }
                    } else {
                        if (!StringUtils.isEmail(accountPO.getName())) {
                            accountPO.delete();
                        }
                    }
                }
                return null;
            }

            // Nothing has to happen after the deletes, so finish is empty and run returns null.
            @Override
            public void finish(Object o) {

            }
        });
    }

    /**
     * 根据 名称、服务器地址 查找历史记录
     */
    public AccountSession findHistoryLoginRecord(String name, String address, boolean isYms) {
        // Matches the key used by updateAccountSession, name plus serverAddress for yms or name
        // plus ytmsServerAddress otherwise, with no type filter and no ordering.
        List<AccountPO> accountPOList = null;
        if (isYms) {
            accountPOList = SQLite.select().from(AccountPO.class)
                    .where(AccountPO_Table.name.eq(name), AccountPO_Table.serverAddress.eq(address))
                    .queryList();
        } else {
            accountPOList = SQLite.select().from(AccountPO.class)
                    .where(AccountPO_Table.name.eq(name), AccountPO_Table.ytmsServerAddress.eq(address))
                    .queryList();
        }
        AccountSession accountSession = null;
        // A session is built only when exactly one row matches. Zero matches and duplicate matches
        // both give null, so a caller cannot tell them apart.
        if (accountPOList != null && accountPOList.size() == 1) {
            AccountPO accountPO = accountPOList.get(0);
            accountSession = new AccountSession();
            accountSession.setProxyAddress(accountPO.getProxyAddress());
            accountSession.setServerAddress(accountPO.getServerAddress());
            accountSession.setPassword(accountPO.getPassword());
            accountSession.setName(accountPO.getName());
            accountSession.setServerPort(accountPO.getServerPort());
            accountSession.setProxyPort(accountPO.getProxyPort());
            accountSession.setYms(accountPO.getType() == 1 ? true : false);
            accountSession.setYtmsName(accountPO.getYtmsAccount());
            accountSession.setYtmsProxyAddress(accountPO.getYtmsProxyAddress());
            accountSession.setYtmsServerAddress(accountPO.getYtmsServerAddress());
            accountSession.setYtmsDomain(accountPO.getYtmsDomain());
            accountSession.setYtmsEnterpriseId(accountPO.getYtmsEnterpriseId());
            accountSession.setYtmsRememberEnterprise(accountPO.isYtmsRememberEnterprise());
            accountSession.setYtmsUid(accountPO.getYtmsUid());
            accountSession.setAlgorithm(accountPO.getAlgorithm());
            accountSession.setAccountInfoCredential(accountPO.getAccountInfoCredential());
            accountSession.setCredential(accountPO.getCredential());
            accountSession.setVerifySms(accountPO.isVerifySms());
            accountSession.setSubType(accountPO.getSubType());
            accountSession.setLoginType(accountPO.getLoginType());
            accountSession.setCacheComanyInfo(YSonUtil.convertJson2Model(accountPO.getCacheCompanyInfo(), LoginUserInfo.class));
            accountSession.setThirdPartyInfo(YSonUtil.convertJson2Model(accountPO.getThirdPartyInfo(), ThirdPartyInfo.class));
            accountSession.setEnterpriseConfig(YSonUtil.convertJson2Model(accountPO.getEnterpriseConfig(), EnterpriseConferenceConfig.class));
            accountSession.setSubjectId(accountPO.getSubjectId());
            accountSession.setClientId(accountPO.getClientId());
        }
        return accountSession;
    }
}
