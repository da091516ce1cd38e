/*
 * Hands out one lazily created instance of each DAO through synchronized static getters, so
 * concurrent first calls build only one object.
 */
package com.lanvilio.ylservice.dao;

public class DaoManager {

    private static AccountDao accountDao;
    private static JoinConferenceRecordDao joinConferenceRecordDao;
    private static PackageInfoDao packageInfoDao;

    /**
     * AccountDao's constructor is package-private, so code outside the dao package obtains it only
     * through this getter.
     */
    public synchronized static AccountDao getAccountDao() {
        if (accountDao == null) {
            accountDao = new AccountDao();
        }
        return accountDao;
    }

    public static synchronized JoinConferenceRecordDao getJoinConferenceRecordDao() {
        if (joinConferenceRecordDao == null) {
            joinConferenceRecordDao = new JoinConferenceRecordDao();
        }
        return joinConferenceRecordDao;
    }
    public static synchronized PackageInfoDao getPackageInfoDao() {
        if (packageInfoDao == null) {
            packageInfoDao = new PackageInfoDao();
        }
        return packageInfoDao;
    }
}
