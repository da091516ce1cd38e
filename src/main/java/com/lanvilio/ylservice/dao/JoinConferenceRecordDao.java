/*
 * Keeps a short history of joined conferences in a DBFlow table, split into a guest scope
 * (isRegedJoin false) and a registered scope filtered by login account and server.
 * insertJoinConferenceRecord replaces any matching row with a fresh one, then trims the scope back
 * toward MAX_LIMIT rows. getJoinConferenceRecordList reads a scope back as model objects, and the
 * two delete methods remove rows by conference or by whole scope. In the registered scope, rows
 * whose account or server is the empty string match every user. The public methods open and close
 * a PerformanceTrack section named after themselves.
 */
package com.lanvilio.ylservice.dao;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.lanvilio.ylservice.po.ConfereneJoinRecordPO;
import com.lanvilio.ylservice.po.ConfereneJoinRecordPO_Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class JoinConferenceRecordDao {
    private static final String TAG = "JoinConferenceRecordDao";
    /**
     * Cap on rows kept per scope; for the registered scope the count covers one account and server
     * plus the empty-string rows shared with them.
     */
    private static final int MAX_LIMIT = 5;

    /**
     * Returns one scope's records as model objects: every guest row when isRegedJoin is false,
     * otherwise registered rows whose loginAccount is account or "" and whose loginServer is
     * server or "".
     */
    public List<JoinConferenceRecord> getJoinConferenceRecordList(String server, String account, boolean isRegedJoin) {
        PerformanceTrack.startTrack("getJoinConferenceRecordList");
        List<ConfereneJoinRecordPO> pos;
        if (!isRegedJoin) {

            // The guest scope ignores account and server entirely.
            pos = SQLite.select().from(ConfereneJoinRecordPO.class).where(ConfereneJoinRecordPO_Table.isRegedJoin.eq(false)).queryList();
        } else {
            // The empty string in each IN list lets rows saved without an account or server show
            // up for any signed-in user.
            pos = SQLite.select().from(ConfereneJoinRecordPO.class).where(
                    ConfereneJoinRecordPO_Table.isRegedJoin.eq(true),
                    ConfereneJoinRecordPO_Table.loginAccount.in(account, ""),
                    ConfereneJoinRecordPO_Table.loginServer.in(server, "")).queryList();
        }
        // Returns an empty list rather than null, so callers can iterate without a check.
        if (pos == null) {
            return new ArrayList<>();
        }
        List<JoinConferenceRecord> ret = new ArrayList<>();
        for (ConfereneJoinRecordPO po : pos) {
            JoinConferenceRecord conferenceRecord = new JoinConferenceRecord();

            conferenceRecord.setId(po.getConfId());
            conferenceRecord.setNickName(po.getNickName());
            conferenceRecord.setOpenCamera(po.isOpenCamera());
            conferenceRecord.setOpenMic(po.isOpenMic());
            conferenceRecord.setPassword(po.getPassword());
            conferenceRecord.setServerAddress(po.getServerAddress());
            conferenceRecord.setServerPort(po.getServerPort());
            conferenceRecord.setProxyAddress(po.getProxyAddress());
            conferenceRecord.setProxyPort(po.getProxyPort());
            conferenceRecord.setRegedJoin(po.isRegedJoin());
            conferenceRecord.setLoginAccount(po.getLoginAccount());
            conferenceRecord.setLoginServer(po.getLoginServer());
            conferenceRecord.setDisplayName(po.getDisplayName());

            ret.add(conferenceRecord);
        }
        PerformanceTrack.endTrack("getJoinConferenceRecordList");
        // Reverses the query's row order before returning; insertJoinConferenceRecord reverses the
        // same query the same way before picking the row to prune, so both see one ordering.
        Collections.reverse(ret);
        return ret;
    }

    /**
     * Saves conferenceInfo as a fresh record of its scope. An existing match is found by uuid when
     * the model carries one, else by conference id, server address and scope. That match is
     * deleted and a new row is saved instead of being updated, and the new id is written back into
     * conferenceInfo. Example: a guest rejoins conference 100 on the same server with no uuid; the
     * old row goes, a new one is added, and the guest count is unchanged. Always returns true.
     */
    public boolean insertJoinConferenceRecord(JoinConferenceRecord conferenceInfo) {
        PerformanceTrack.startTrack("insertJoinConferenceRecord");
        //删除
        ConfereneJoinRecordPO po = null;
        if (conferenceInfo.isRegedJoin()) {
            // UUID.fromString throws IllegalArgumentException if the model's uuid text is not a
            // valid UUID, which ends the insert before anything is saved.
            po = SQLite.select().from(ConfereneJoinRecordPO.class).where(TextUtils.isEmpty(conferenceInfo.getUuid()) ?
                    new SQLOperator[]{
                            ConfereneJoinRecordPO_Table.confId.eq(conferenceInfo.getId()),
                            ConfereneJoinRecordPO_Table.serverAddress.eq(conferenceInfo.getServerAddress()),
                            ConfereneJoinRecordPO_Table.loginAccount.in(conferenceInfo.getLoginAccount(), ""),
                            ConfereneJoinRecordPO_Table.loginServer.in(conferenceInfo.getLoginServer(), ""),
                            ConfereneJoinRecordPO_Table.isRegedJoin.eq(true)}
                    : new SQLOperator[]{
                            ConfereneJoinRecordPO_Table.id.eq(UUID.fromString(conferenceInfo.getUuid()))}).querySingle();
        } else {
            // The guest lookup drops the account and server filters, matching the guest list
            // query.
            po = SQLite.select().from(ConfereneJoinRecordPO.class).where(TextUtils.isEmpty(conferenceInfo.getUuid()) ?
                    new SQLOperator[]{
                            ConfereneJoinRecordPO_Table.confId.eq(conferenceInfo.getId()),
                            ConfereneJoinRecordPO_Table.serverAddress.eq(conferenceInfo.getServerAddress()),
                            ConfereneJoinRecordPO_Table.isRegedJoin.eq(false)}
                    : new SQLOperator[]{
                            ConfereneJoinRecordPO_Table.id.eq(UUID.fromString(conferenceInfo.getUuid()))}).querySingle();
        }
        if (po != null) {
            po.delete();
            po = null;
        }
        if (po == null) {
            po = new ConfereneJoinRecordPO();
            // A fresh random id on each save means the model's previous uuid, if any, no longer
            // names any row.
            po.setId(UUID.randomUUID());
            po.setConfId(conferenceInfo.getId());
            po.setNickName(conferenceInfo.getNickName());
            po.setOpenCamera(conferenceInfo.isOpenCamera());
            po.setOpenMic(conferenceInfo.isOpenMic());
            po.setPassword(conferenceInfo.getPassword());
            po.setServerAddress(conferenceInfo.getServerAddress());
            po.setServerPort(conferenceInfo.getServerPort());
            po.setProxyAddress(conferenceInfo.getProxyAddress());
            po.setProxyPort(conferenceInfo.getProxyPort());
            po.setRegedJoin(conferenceInfo.isRegedJoin());
            po.setLoginAccount(conferenceInfo.getLoginAccount());
            po.setLoginServer(conferenceInfo.getLoginServer());
            po.setDisplayName(conferenceInfo.getDisplayName());
            po.save();

            //需要更新uuid
            conferenceInfo.setUuid(po.getId().toString());
        }
        //确保没有超过规定的限制
        List<ConfereneJoinRecordPO> pos;
        // Re-reads the whole scope with the same filters as getJoinConferenceRecordList, so the
        // count matches what the list shows.
        if (!conferenceInfo.isRegedJoin()) {
            pos = SQLite.select().from(ConfereneJoinRecordPO.class).where(ConfereneJoinRecordPO_Table.isRegedJoin.eq(false)).queryList();
        } else {
            pos = SQLite.select().from(ConfereneJoinRecordPO.class).where(
                    ConfereneJoinRecordPO_Table.isRegedJoin.eq(true),
                    ConfereneJoinRecordPO_Table.loginAccount.in(conferenceInfo.getLoginAccount(), ""),
                    ConfereneJoinRecordPO_Table.loginServer.in(conferenceInfo.getLoginServer(), "")).queryList();
        }
        Collections.reverse(pos);
        // Only one row is removed per call. With five rows and a new conference the scope reaches
        // six and drops back to five; since each call adds at most one row, the cap holds as long
        // as it held before the call.
        if (pos.size() > MAX_LIMIT) {//删除最老的
            // After the reversal, the last element is the first row the query returned.
            ConfereneJoinRecordPO deletePO = pos.get(pos.size() -1);
            deletePO.delete();
        }
        PerformanceTrack.endTrack("insertJoinConferenceRecord");
        return true;
    }


    /**
     * Deletes every record with this conference id and login server, in both scopes; a null server
     * matches the guest records, which have none. Always returns true.
     */
    public boolean deleteJoinConferenceRecord(String confID, String server) {
        PerformanceTrack.startTrack("deleteJoinConferenceRecord");
        SQLite.delete().from(ConfereneJoinRecordPO.class)
                .where(ConfereneJoinRecordPO_Table.confId.eq(confID),
                        server == null ? ConfereneJoinRecordPO_Table.loginServer.isNull() : ConfereneJoinRecordPO_Table.loginServer.eq(server)).query();
        PerformanceTrack.endTrack("deleteJoinConferenceRecord");
        return true;
    }

    /**
     * Deletes a whole scope: all guest rows, or the registered rows visible to this account and
     * server, including the shared empty-string ones. Afterwards getJoinConferenceRecordList with
     * the same arguments returns an empty list.
     */
    public void clearJoinConferenceRecord(String account, String server, boolean isRegedJoin) {
        PerformanceTrack.startTrack("clearJoinConferenceRecord");

        if (!isRegedJoin) {
            SQLite.delete().from(ConfereneJoinRecordPO.class).where(ConfereneJoinRecordPO_Table.isRegedJoin.eq(false)).query();
        } else {
            //只清除当前用户下的记录
            SQLite.delete().from(ConfereneJoinRecordPO.class).where(
                    ConfereneJoinRecordPO_Table.isRegedJoin.eq(true),
                    ConfereneJoinRecordPO_Table.loginServer.in("", server),
                    ConfereneJoinRecordPO_Table.loginAccount.in("", account)
                    ).query();
        }
        PerformanceTrack.endTrack("clearJoinConferenceRecord");
    }

}
