/*
 * Stores release package details in a DBFlow table looked up by clientVersion: one method creates
 * or overwrites the row for a version, the other reads it back into an AppPackage.
 */
package com.lanvilio.ylservice.dao;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.lanvilio.ylservice.model.AppPackage;
import com.lanvilio.ylservice.po.PackageInfoPO;
import com.lanvilio.ylservice.po.PackageInfoPO_Table;

import java.util.UUID;

public class PackageInfoDao {
    private static final String TAG = "PackageInfoDao";

    /**
     * Works as an upsert on clientVersion. With no matching row, a new one gets a random UUID and
     * is saved. Otherwise every listed field on the found row is overwritten and updated in place,
     * keeping its id. Always returns true.
     */
    public boolean createOrUpdatePackageInfo(AppPackage packageInfo) {
        final PackageInfoPO po = SQLite.select().from(PackageInfoPO.class).where(PackageInfoPO_Table.clientVersion.eq(packageInfo.getClientVersion())).querySingle();
        if (po == null) {
            PackageInfoPO newpo = new PackageInfoPO();
            newpo.setId(UUID.randomUUID());
            //更新数据内容
            newpo.setClientVersion(packageInfo.getClientVersion());
            newpo.setReleaseDate(packageInfo.getReleaseDate());
            newpo.setReleaseNote(packageInfo.getReleaseNote());
            newpo.setFileName(packageInfo.getFileName());
            newpo.setFileUrl(packageInfo.getFileUrl());
            newpo.setFileMd5(packageInfo.getFileMd5());
            newpo.setFileSize(packageInfo.getFileSize());
            newpo.setForceUpdate(packageInfo.isForceUpdate());
            newpo.setSkip(packageInfo.isSkip());
            newpo.setLastCheckTime(packageInfo.getLastCheckTime());
            //插入操作
            newpo.save();
        } else {
            //只置换下面的选项
            po.setClientVersion(packageInfo.getClientVersion());
            po.setReleaseDate(packageInfo.getReleaseDate());
            po.setReleaseNote(packageInfo.getReleaseNote());
            po.setFileName(packageInfo.getFileName());
            po.setFileUrl(packageInfo.getFileUrl());
            po.setFileMd5(packageInfo.getFileMd5());
            po.setFileSize(packageInfo.getFileSize());
            po.setForceUpdate(packageInfo.isForceUpdate());
            po.setSkip(packageInfo.isSkip());
            po.setLastCheckTime(packageInfo.getLastCheckTime());

            //更新操作
            po.update();
        }

        return true;
    }


    /**
     * Never returns null: when no row has this version, the result is a new AppPackage with none
     * of its fields filled from the database, so a miss is not signalled by null.
     */
    public AppPackage getPackageInfo(String version) {
        final PackageInfoPO po = SQLite.select().from(PackageInfoPO.class).where(PackageInfoPO_Table.clientVersion.eq(version)).querySingle();
        AppPackage ret = new AppPackage();
        if (po != null) {
            ret.setClientVersion(po.getClientVersion());
            ret.setReleaseDate(po.getReleaseDate());
            ret.setReleaseNote(po.getReleaseNote());
            ret.setFileName(po.getFileName());
            ret.setFileUrl(po.getFileUrl());
            ret.setFileMd5(po.getFileMd5());
            ret.setFileSize(po.getFileSize());
            ret.setForceUpdate(po.isForceUpdate());
            ret.setSkip(po.isSkip());
            ret.setLastCheckTime(po.getLastCheckTime());
        }
        return ret;
    }
}
