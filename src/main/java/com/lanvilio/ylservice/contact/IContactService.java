/*
 * Declares the contact-directory contract built on an AccessAgent. The company tree and the
 * favorites tree are each browsed through a root call, a node-data call and a child-list call,
 * alongside keyword search and lookups by number, guid or id. The asynchronous calls return the
 * started AsyncTask, which the caller can keep, for example to cancel it, and deliver results
 * through a CallBack whose second type argument is Void. The sync-prefixed calls return their
 * result directly and so run on the calling thread.
 */
package com.lanvilio.ylservice.contact;

import android.os.AsyncTask;

import com.vc.sdk.AccessAgent;
import com.vc.sdk.UserAccountInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.IContactListener;
import com.lanvilio.ylservice.model.Contact;

import java.util.ArrayList;
import java.util.List;

public interface IContactService {

    /**
     * Takes the access agent, the server node and port, the database name and the extension
     * number; isInitialized reports whether this has run.
     */
    void initialize(AccessAgent agent,String node, String dbName, int port, String extNumber);

    boolean isInitialized();

    void uninitialize();

    void addContactListener(IContactListener listener);

    void removeContactListener(IContactListener listener);

    /// 获取公司通讯录根节点
    AsyncTask getCompanyRoot(final boolean excludeVMR, final CallBack<Contact, Void> callback);

    AsyncTask getCompanyNodeData(final Contact contact, final boolean refresh, final CallBack<Contact, Void> callback);

    /// 获取公司某个节点下的树节点列表
    AsyncTask getCompanyChildList(final String orgId, final boolean isRootNode, final CallBack<List<Contact>, Void> callback);

    /// 获取收藏通讯录根节点
    AsyncTask getFavoriteRoot(final boolean refresh, final CallBack<Contact, Void> callback);

    /// 获取点对点收藏的详细信息
    AsyncTask getFavoriteNodeData(final Contact contact, final boolean refresh, final CallBack<Contact, Void> callback);

    /// 获取收藏通讯录某个组下的树节点列表
    AsyncTask getFavoriteChildList(final String nodeGuid, final boolean refresh, final CallBack<List<Contact>, Void> callback);

    /**
     * 同步获取叶子节点
     */
    List<Contact> syncGetLeafNode(final Contact contact);

    /**
     * Asynchronous search whose window is set by startIndex and wantCount; its boolean flag is
     * bCompany, whereas syncSearch takes isOnlyExternal instead.
     */
    AsyncTask search(final String keyword, final int startIndex, final int wantCount, final boolean bCompany, final CallBack<List<Contact>, Void> callback);

    /**
     * 同步搜索
     */
    List<Contact> syncSearch(final String keyword, final int startIndex, final int wantCount, final boolean isOnlyExternal);
    /**
     * 同步通过号码查询节点
     */
    Contact syncFindNodeByNumber(final String termId);
    /**
     * 同步通过号码批量查询节点
     */
    List<Contact> syncFindNodeByNumber(final ArrayList<String> termIds);

    /** 同步通过guid批量查询节点*/
    List<Contact> syncFindNodeByIds(final ArrayList<String> guids);

    /**
     * 同步通过id批量去全路径
     */
    List<String> syncGetDepartment(final ArrayList<String> ids);

    Contact getMyInfo();

    UserAccountInfo getMyUserAccountInfo();

    /**
     * Delivers its result through a CallBack typed String on both sides.
     */
    void getVmrShareInfo(String displayName, long accountId, String cacheCompanyInfo, CallBack<String, String> callBack);


}
