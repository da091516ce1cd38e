/*
 * Wraps the SDK's CloudContactManager behind one lock and turns its cloud phone-book nodes into
 * Contact objects for callers. initialize creates or reuses the manager, registers the observer,
 * configures it and starts an update; uninitialize removes the observer, releases the manager and
 * clears the cached state. Async getters post Jobs whose run reads the manager under mManagerLock
 * and whose finish hands the result to a CallBack, while the sync* methods do the same lookups on
 * the calling thread. Observer events and own-info changes reach registered listeners through
 * postContactEvent on the main looper.
 */
package com.lanvilio.ylservice.contact;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vc.sdk.AccessAgent;
import com.vc.sdk.CloudContactManager;
import com.vc.sdk.CloudContactNodeType;
import com.vc.sdk.CloudContactObserver;
import com.vc.sdk.CloudNodeChangeNotifyEntity;
import com.vc.sdk.CloudNodeInfo;
import com.vc.sdk.CloudSubNodeInfo;
import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.UserAccountInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.PriorityThreadFactory;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.PinYinUtils;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.listener.IContactListener;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.ylservice.model.PinyinModel;
import com.lanvilio.ylservice.utils.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ContactService extends AbsService implements IContactService {
    private static final String TAG = "ContactService";
    /**
     * Guards every read and write of mNativeManager in the jobs, the sync methods and the
     * onLoadFail retry, so no lookup overlaps with initialize creating the manager or uninitialize
     * releasing and nulling it.
     */
    private Object mManagerLock = new Object();
    /**
     * Null until initialize's job creates it, and null again after uninitialize releases it; each
     * user checks for null under the lock and then returns null, returns an empty list, or does
     * nothing.
     */
    private CloudContactManager mNativeManager;
    /**
     * Static, so one worker is shared by all instances; a single-thread executor runs submitted
     * tasks one at a time in submission order. initialize, uninitialize and getCompanyRoot pass it
     * to ThreadPool.post, while the other jobs pass no executor.
     */
    private static Executor mContactServiceExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("Contact-Job", -2));
    /**
     * Copy-on-write lets postContactEvent iterate on the main thread while listeners are added or
     * removed from other threads; each iteration sees a snapshot and cannot throw
     * ConcurrentModificationException.
     */
    private List<IContactListener> mLsnr = new CopyOnWriteArrayList();
    /**
     * Set true only by the observer's onUpdateFinished and reset by uninitialize; initialize does
     * not set it, so it stays false until the first update completes.
     */
    private boolean mIsInitialized = false;
    /**
     * Replaced only in updateMyInfo's finish and cleared by uninitialize; it is read without the
     * lock by getMyInfo, getMyUserAccountInfo and onNodeChange.
     */
    private Contact mMyInfo;
    /**
     * Holds the extNumber given to initialize, stored only in the init job's finish and only if
     * the manager exists by then.
     */
    private String mExtionNumber = "";
    /**
     * Registered with the manager in initialize and removed in uninitialize. The update, status
     * and node callbacks refresh own info where needed and forward the event to listeners through
     * postContactEvent.
     */
    private CloudContactObserver mContactObserver = new CloudContactObserver() {
        public void onUpdating() {
            YLog.i("ContactService", "onUpdating");
        }

        // Marks the service ready and starts a fresh own-info load before telling listeners. The
        // listener call is only posted here, so the try catches failures while posting, not
        // exceptions thrown later inside a listener.
        public void onUpdateFinished() {
            YLog.i("ContactService", "onUpdateFinished");
            ContactService.this.mIsInitialized = true;
            ContactService.this.updateMyInfo();

            try {
                ContactService.this.postContactEvent(new Function<IContactListener>() {
                    public void doSomething(IContactListener listener) {
                        listener.onUpdateFinished();
                    }
                });
            } catch (Exception e) {
                YLog.e("ContactService", "onUpdateFinished " + e.getLocalizedMessage());
            }

        }

        // Own info is reloaded only when the status turns on, but listeners hear about both
        // directions with the same flag value.
        public void onEnableStatusChange(final boolean onEnableStatusChange) {
            YLog.i("ContactService", "onEnableStatusChange " + onEnableStatusChange);
            if (onEnableStatusChange) {
                ContactService.this.updateMyInfo();
            }

            try {
                ContactService.this.postContactEvent(new Function<IContactListener>() {
                    public void doSomething(IContactListener listener) {
                        listener.onEnableStatusChange(onEnableStatusChange);
                    }
                });
            } catch (Exception e) {
                YLog.e("ContactService", "onEnableStatusChange " + e.getLocalizedMessage());
            }

        }

        public void onNodeChange(final ArrayList<CloudNodeChangeNotifyEntity> changeData) {
            // Refresh own info if the changed nodes include it
            if (ContactService.this.mMyInfo != null) {
                Iterator iterator = changeData.iterator();

                while (iterator.hasNext()) {
                    CloudNodeChangeNotifyEntity changeEntity = (CloudNodeChangeNotifyEntity) iterator.next();
                    // One matching node id is enough, so the loop breaks to queue a single
                    // own-info reload even if the same id appears more than once in changeData.
                    if (ContactService.this.mMyInfo.getNodeId().equals(changeEntity.getNodeId())) {
                        ContactService.this.updateMyInfo();
                        break;
                    }
                }
            }

            try {
                ContactService.this.postContactEvent(new Function<IContactListener>() {
                    public void doSomething(IContactListener listener) {
                        // The SDK's change list object itself is handed to every listener when the
                        // runnable runs on the main thread.
                        listener.onNodeChange(changeData);
                    }
                });
            } catch (Exception e) {
                YLog.e("ContactService", "onNodeChange " + e.getLocalizedMessage());
            }

        }

        public void onLoadFail() {
            // The retry is moved to the main looper and takes the manager lock there. update is
            // requested only if the network is available and the manager still exists, so a
            // failure reported after uninitialize or while offline triggers nothing.
            ContactService.this.mMainHandler.post(new Runnable() {
                public void run() {
                    synchronized (ContactService.this.mManagerLock) {
                        if (NetworkUtils.isNetworkAvailable(AppWrapper.getApp()) && ContactService.this.mNativeManager != null) {
                            YLog.i("ContactService", "onLoadFail - update");
                            ContactService.this.mNativeManager.update();
                        }

                    }
                }
            });
        }
    };
    /**
     * Main-looper handler used for every listener dispatch and for the onLoadFail retry. It is
     * declared after mContactObserver, which is fine because the observer reads it only when a
     * callback runs, after construction.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds a one-level tree: the company node found through getCompanyId as root, plus the
     * children returned by one getSubNodeInfo query, each child linked back to the root through
     * setParent and added to its child list. The root's count starts at its recursive contact
     * count and is reduced for each VMR child dropped by excludeVMR. The job runs under
     * mManagerLock.
     */
    public AsyncTask getCompanyRoot(final boolean excludeVMR, final CallBack<Contact, Void> callBack) {
        return ThreadPool.post(new Job<Contact>("ContactService-getNodeRoot") {
            public Contact run() {
                synchronized (ContactService.this.mManagerLock) {
                    Contact orgNode;
                    // A null result here makes finish report onFailure instead of onSuccess.
                    if (ContactService.this.mNativeManager == null) {
                        YLog.e("ContactService", "getCompanyNodeData null ");
                        orgNode = null;
                        return orgNode;
                    } else {
                        PerformanceTrack.startTrack("getCompanyRoot");
                        String orgId = ContactService.this.mNativeManager.getCompanyId();
                        PerformanceTrack.endTrack("getCompanyRoot");
                        YLog.i("ContactService", "getCompanyRoot " + orgId);
                        // The company node must exist, because its fields are read directly below
                        // without a null check.
                        CloudNodeInfo nodeInfo = ContactService.this.mNativeManager.getNodeInfoById(orgId);
                        Contact rootContact = new Contact();
                        rootContact.setChildList(new ArrayList());
                        // Only the root also gets a child-load status, set to the same value as
                        // its data-load status, because its children are filled in by this same
                        // job.
                        rootContact.setDataLoadStatus(2);
                        rootContact.setChildLoadStatus(2);
                        rootContact.setInfo(nodeInfo);
                        rootContact.setNodeId(nodeInfo.getNodeId());
                        rootContact.setType(nodeInfo.getType());
                        rootContact.setName(PinyinModel.create(nodeInfo.getName(), nodeInfo.getPinyin()));
                        rootContact.setCount(nodeInfo.getContactCountRecursive());
                        CloudSubNodeInfo subNodeInfo = ContactService.this.mNativeManager.getSubNodeInfo(nodeInfo.getNodeId(), false, 0, 1000, CloudContactNodeType.ALL);
                        boolean supportPersonalVmr = ServiceManager.getAccountService().isSupportPersonalVmr();
                        // A null sub-node result still yields a root, with no children and the
                        // unadjusted count, and finish reports it as a success.
                        ArrayList<CloudNodeInfo> contactLst = subNodeInfo != null ? subNodeInfo.getCloudInfoList() : new ArrayList<CloudNodeInfo>();
                        Iterator<CloudNodeInfo> iterator = contactLst.iterator();

                        while (iterator.hasNext()) {
                            CloudNodeInfo contactNode = iterator.next();
                            if (contactNode != null) {
                                // Excluded VMR nodes are dropped and their contacts taken off the root count
                                if (!excludeVMR || !"phone.book.vmr".equals(contactNode.getName()) && !"phone.book.vmr".equals(contactNode.getI18nName()) && !"phone.book.vmr.root.name".equals(contactNode.getName()) && !"phone.book.vmr.root.name".equals(contactNode.getI18nName())) {
                                    // This second filter applies even when excludeVMR is false.
                                    // When personal VMR is supported, a child named
                                    // phone.book.vmr.root.name is left out of the list, and unlike
                                    // the excluded case its contacts stay in the root count.
                                    if (!supportPersonalVmr || !"phone.book.vmr.root.name".equals(contactNode.getName())) {
                                        Contact childContact = new Contact();
                                        childContact.setDataLoadStatus(2);
                                        childContact.setInfo(contactNode);
                                        childContact.setNodeId(contactNode.getNodeId());
                                        childContact.setType(contactNode.getType());
                                        childContact.setName(PinyinModel.create(contactNode.getName(), contactNode.getPinyin()));
                                        childContact.setCount(contactNode.getContactCountRecursive());
                                        childContact.setParent(rootContact);
                                        childContact.setChildList(new ArrayList());
                                        rootContact.getChildList().add(childContact);
                                    }
                                } else {
                                    // Example: a root count of 120 and an excluded VMR child
                                    // holding 20 contacts give 100. When several children are
                                    // excluded, each one's count is subtracted.
                                    rootContact.setCount(rootContact.getCount() - contactNode.getContactCountRecursive());
                                }
                            }
                        }

                        return rootContact;
                    }
                }
            }

            // The callback fires only if its releasable exists and is not released, so a closed
            // caller gets neither success nor failure. A null node, meaning there was no manager,
            // goes to onFailure.
            public void finish(Contact orgNode) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (orgNode != null) {
                        callBack.onSuccess(orgNode);
                    } else {
                        callBack.onFailure((Void) null);
                    }
                }

            }
        }, mContactServiceExecutor);
    }

    public AsyncTask getFavoriteRoot(boolean isRoot, final CallBack<Contact, Void> callBack) {
        return  ThreadPool.post(new Job<Contact>("ContactService-getNodeRoot") {
            public Contact run() {
                return null;
            }

            // Same releasable guard as in getCompanyRoot; a null result from run is reported
            // through onFailure.
            public void finish(Contact orgNode) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (orgNode != null) {
                        callBack.onSuccess(orgNode);
                    } else {
                        callBack.onFailure((Void) null);
                    }
                }

            }
        });
    }

    /**
     * Runs on the caller's thread and blocks on mManagerLock, so it waits behind any job holding
     * the manager. It returns an empty list, never null, when there is no manager or the sub-node
     * query gives null. Each child gets orgNode as its parent but is not added to orgNode's own
     * child list.
     */
    public List<Contact> syncGetLeafNode(Contact orgNode) {
        synchronized(this.mManagerLock) {
            // orgNode must be non-null, because it is dereferenced before any check.
            YLog.i("ContactService", "syncGetLeafNode " + orgNode.getNodeId());
            if (this.mNativeManager == null) {
                YLog.e("ContactService", "syncGetLeafNode When not initialize");
                return new ArrayList<>();
            }
            CloudSubNodeInfo subInfo = this.mNativeManager.getSubNodeInfo(orgNode.getNodeId(), false, 0, 1000, CloudContactNodeType.ALL);
            List<Contact> leafContactList = new ArrayList<>();
            if (subInfo == null) {
                YLog.e("ContactService", "syncGetLeafNode orgNode[" + orgNode + "] result is null!");
                return leafContactList;
            } else {
                ArrayList<CloudNodeInfo> contactLst = subInfo.getCloudInfoList();
                Iterator iterator = contactLst.iterator();

                while(iterator.hasNext()) {
                    CloudNodeInfo node = (CloudNodeInfo)iterator.next();
                    if (node != null) {
                        Contact childContact = new Contact();
                        childContact.setDataLoadStatus(2);
                        childContact.setInfo(node);
                        childContact.setNodeId(node.getNodeId());
                        childContact.setType(node.getType());
                        childContact.setCount(node.getContactCountRecursive());
                        childContact.setName(PinyinModel.create(node.getName(), node.getPinyin()));
                        childContact.setParent(orgNode);
                        childContact.setChildList(new ArrayList<>());
                        leafContactList.add(childContact);
                    }
                }

                return leafContactList;
            }
        }
    }

    /**
     * Refreshes the given orgNode in place from getNodeInfoById and returns that same object, so
     * other holders of it see the new info, type, name and count. Its child list is replaced with
     * an empty one, which drops any children loaded earlier. A null orgNode returns null without
     * posting a job, so the callback is never called.
     */
    public AsyncTask getCompanyNodeData(final Contact orgNode, boolean isRoot, final CallBack<Contact, Void> callBack) {
        if (orgNode == null) {
            YLog.i("ContactService", "getCompanyNodeData null ");
            return null;
        } else {
            YLog.i("ContactService", "getCompanyNodeData " + orgNode.getNodeId());
            return ThreadPool.post(new Job<Contact>("ContactService-getCompanyNodeData") {
                public Contact run() {
                    synchronized (ContactService.this.mManagerLock) {
                        if (ContactService.this.mNativeManager == null) {
                            YLog.e("ContactService", "getCompanyNodeData When not initialize");
                            return null;
                        } else {
                            YLog.i("ContactService", "getCompanyNodeData " + orgNode.getNodeId());
                            CloudNodeInfo node = ContactService.this.mNativeManager.getNodeInfoById(orgNode.getNodeId());
                            orgNode.setInfo(node);
                            orgNode.setDataLoadStatus(2);
                            // node is read without a null check, so the id must still resolve in
                            // the manager.
                            orgNode.setCount(node.getContactCountRecursive());
                            orgNode.setType(node.getType());
                            orgNode.setName(PinyinModel.create(node.getName(), node.getPinyin()));
                            orgNode.setChildList(new ArrayList<>());
                            return orgNode;
                        }
                    }
                }

                // This parameter shadows the outer orgNode; it is the value run returned, which is
                // null when there was no manager.
                public void finish(Contact orgNode) {
                    if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                        if (orgNode != null) {
                            callBack.onSuccess(orgNode);
                        } else {
                            callBack.onFailure((Void) null);
                        }
                    }

                }
            });
        }
    }

    public AsyncTask getFavoriteNodeData(final Contact contact, boolean isRoot, final CallBack<Contact, Void> callBack) {
        // A null contact returns null at once, so no job is posted and callBack never fires.
        if (contact == null) {
            YLog.i("ContactService", "ContactService-getFavoriteNodeData null ");
            return null;
        } else {
            YLog.i("ContactService", "getFavoriteNodeData " + contact.getNodeId());
            return ThreadPool.post(new Job<Contact>("getFavoriteNodeData") {
                // The parameter shadows the outer contact and carries the result of run.
                public void finish(Contact contact) {
                    if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                        if (contact != null) {
                            callBack.onSuccess(contact);
                        } else {
                            callBack.onFailure((Void) null);
                        }
                    }

                }

                public Contact run() {
                    return null;
                }
            });
        }
    }

    /**
     * Synchronous counterpart of search: it returns null when there is no manager, and otherwise
     * one parentless Contact per search hit, in the order the manager returns them. start and end
     * go straight to searchContactInfo unchanged.
     */
    public List<Contact> syncSearch(String key, int start, int end, boolean mPersonalOnly) {
        synchronized(this.mManagerLock) {
            if (this.mNativeManager == null) {
                YLog.e("ContactService", "search When not initialize");
                return null;
            } else {
                List<Contact> contactList = new ArrayList<>();
                CloudSubNodeInfo subInfo = this.mNativeManager.searchContactInfo(key, start, end);
                ArrayList<CloudNodeInfo> contactLst = subInfo.getCloudInfoList();
                Iterator iterator = contactLst.iterator();

                while(iterator.hasNext()) {
                    CloudNodeInfo contactNode = (CloudNodeInfo)iterator.next();
                    Contact contact = new Contact();
                    contact.setType(contactNode.getType());
                    contact.setNodeId(contactNode.getNodeId());
                    contact.setCount(contactNode.getContactCountRecursive());
                    contact.setInfo(contactNode);
                    contact.setName(PinyinModel.create(contactNode.getName(), contactNode.getPinyin()));
                    contact.setDataLoadStatus(2);
                    contact.setChildList(new ArrayList<>());
                    contactList.add(contact);
                }

                return contactList;
            }
        }
    }

    public AsyncTask getFavoriteChildList(final String id, boolean isUseDevice, final CallBack<List<Contact>, Void> callBack) {
        return ThreadPool.post(new Job<List<Contact>>("ContactService-getFavoriteChildList") {
            // A null list goes to onFailure, while an empty list still counts as success.
            public void finish(List<Contact> nodeList) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (nodeList != null) {
                        callBack.onSuccess(nodeList);
                    } else {
                        callBack.onFailure((Void) null);
                    }
                }

            }

            public List<Contact> run() {
                return null;
            }
        });
    }

    /**
     * Returns null when there is no manager, when number is empty, or when nothing matches. A node
     * with an empty id counts as no match.
     */
    public Contact syncFindNodeByNumber(String number) {
        synchronized(this.mManagerLock) {
            if (this.mNativeManager == null) {
                return null;
            } else if (TextUtils.isEmpty(number)) {
                return null;
            } else {
                // Short numbers are qualified with the company id
                AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
                // Numbers that already contain * or . are used unchanged. Example: company id 1001
                // and number 8000 become 1001*8000, while 1001*8000 stays as it is. With no
                // session or an empty company id, the bare number is looked up.
                if (accountSession != null && !number.contains("*") && !number.contains(".")) {
                    String companyid = accountSession.getCompanyId();
                    if (!TextUtils.isEmpty(companyid)) {
                        number = companyid + "*" + number;
                    }
                }

                CloudNodeInfo cloudNode = this.mNativeManager.getCloudNodeInfoByNumber(number);
                if (cloudNode != null && !TextUtils.isEmpty(cloudNode.getNodeId())) {
                    Contact contact = new Contact();
                    contact.setType(cloudNode.getType());
                    contact.setNodeId(cloudNode.getNodeId());
                    contact.setCount(cloudNode.getContactCountRecursive());
                    contact.setInfo(cloudNode);
                    contact.setName(PinyinModel.create(cloudNode.getName(), cloudNode.getPinyin()));
                    contact.setDataLoadStatus(2);
                    contact.setChildList(new ArrayList<>());
                    return contact;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Unlike the single-number overload, the numbers go to getCloudNodeInfoByNumbers without
     * company-id qualification. Null entries in the result are skipped, so the output can be
     * shorter than the input and does not line up with it by position.
     */
    public List<Contact> syncFindNodeByNumber(ArrayList<String> numbers) {
        synchronized(this.mManagerLock) {
            if (this.mNativeManager == null) {
                YLog.e("ContactService", "syncFindNodeByNumber When not initialize");
                return null;
            } else {
                List<Contact> contactList = new ArrayList<>();
                List<CloudNodeInfo> cloudLst = this.mNativeManager.getCloudNodeInfoByNumbers(numbers);
                Iterator iterator = cloudLst.iterator();

                while(iterator.hasNext()) {
                    CloudNodeInfo contactNode = (CloudNodeInfo)iterator.next();
                    if (contactNode != null) {
                        Contact contact = new Contact();
                        contact.setType(contactNode.getType());
                        contact.setNodeId(contactNode.getNodeId());
                        contact.setCount(contactNode.getContactCountRecursive());
                        contact.setInfo(contactNode);
                        contact.setName(PinyinModel.create(contactNode.getName(), contactNode.getPinyin()));
                        contact.setDataLoadStatus(2);
                        contact.setChildList(new ArrayList<>());
                        contactList.add(contact);
                    }
                }

                return contactList;
            }
        }
    }

    /**
     * Resolves each id with its own lookup, all under one hold of the lock. Ids with no node are
     * dropped, so positions do not line up with ids, and a repeated id yields a repeated Contact.
     * ids must be non-null.
     */
    public List<Contact> syncFindNodeByIds(ArrayList<String> ids) {
        synchronized(this.mManagerLock) {
            if (this.mNativeManager == null) {
                YLog.e("ContactService", "syncFindNodeByIds When not initialize");
                return null;
            } else {
                List<Contact> contactList = new ArrayList<>();
                Iterator iterator = ids.iterator();

                while(iterator.hasNext()) {
                    String id = (String)iterator.next();
                    CloudNodeInfo node = this.mNativeManager.getNodeInfoById(id);
                    if (node != null) {
                        Contact contact = new Contact();
                        contact.setType(node.getType());
                        contact.setNodeId(node.getNodeId());
                        contact.setCount(node.getContactCountRecursive());
                        contact.setInfo(node);
                        contact.setName(PinyinModel.create(node.getName(), node.getPinyin()));
                        contact.setDataLoadStatus(2);
                        contact.setChildList(new ArrayList<>());
                        contactList.add(contact);
                    }
                }

                return contactList;
            }
        }
    }

    /**
     * Returns the names of the nodes the ids resolve to, in id order. Ids that do not resolve
     * leave no gap, and duplicate ids give repeated names.
     */
    public List<String> syncGetDepartment(ArrayList<String> ids) {
        synchronized(this.mManagerLock) {
            if (this.mNativeManager == null) {
                YLog.e("ContactService", "syncFindNodeByIds When not initialize");
                return null;
            } else {
                List<String> department = new ArrayList<>();
                Iterator iterator = ids.iterator();

                while(iterator.hasNext()) {
                    String id = (String)iterator.next();
                    CloudNodeInfo node = this.mNativeManager.getNodeInfoById(id);
                    if (node != null) {
                        department.add(node.getName());
                    }
                }

                return department;
            }
        }
    }

    /**
     * Unlike getCompanyRoot, the children get no parent link and the counts are not adjusted. When
     * isRootNode is true, nodes of type VMR are dropped; otherwise every non-null node is kept. No
     * manager gives null, which leads to onFailure, and a null sub-node result gives an empty
     * list, which leads to onSuccess.
     */
    public AsyncTask getCompanyChildList(final String orgId, final boolean isRootNode, final CallBack<List<Contact>, Void> callBack) {
        return ThreadPool.post(new Job<List<Contact>>("ContactService-getCompanyChildList") {
            public List<Contact> run() {
                synchronized(ContactService.this.mManagerLock) {
                    List subInfo;
                    if (ContactService.this.mNativeManager == null) {
                        YLog.e("ContactService", "getCompanyChildList When not initialize");
                        subInfo = null;
                        return subInfo;
                    } else {
                        List<Contact> contactList = new ArrayList<>();
                        CloudSubNodeInfo subInfo1 = ContactService.this.mNativeManager.getSubNodeInfo(orgId, false, 0, 1000, CloudContactNodeType.ALL);
                        if (subInfo1 == null) {
                            YLog.e("ContactService", "getCompanyChildList " + orgId + " is null!");
                            subInfo = contactList;
                            return subInfo;
                        } else {
                            YLog.i("ContactService", "getCompanyChildList " + subInfo1.getCloudInfoList().size());
                            ArrayList<CloudNodeInfo> contactLst = subInfo1.getCloudInfoList();
                            Iterator iterator = contactLst.iterator();

                            // The inner do-while skips null nodes and returns the list once the
                            // iterator is exhausted, so the loop works like a for-each with a
                            // continue on null.
                            while (true) {
                                CloudNodeInfo contactNode;
                                do {
                                    if (!iterator.hasNext()) {
                                        return contactList;
                                    }

                                    contactNode = (CloudNodeInfo) iterator.next();
                                } while (contactNode == null);

                                // With isRootNode false every node passes; with it true, only a
                                // node whose type equals CloudContactNodeType.VMR is left out.
                                if (!CloudContactNodeType.VMR.equals(contactNode.getType()) || !isRootNode) {
                                    Contact contact = new Contact();
                                    contact.setDataLoadStatus(2);
                                    contact.setInfo(contactNode);
                                    contact.setNodeId(contactNode.getNodeId());
                                    contact.setType(contactNode.getType());
                                    contact.setName(PinyinModel.create(contactNode.getName(), contactNode.getPinyin()));
                                    contact.setCount(contactNode.getContactCountRecursive());
                                    contact.setChildList(new ArrayList<>());
                                    contactList.add(contact);
                                }
                            }
                        }
                    }
                }
            }

            public void finish(List<Contact> nodeList) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (nodeList != null) {
                        callBack.onSuccess(nodeList);
                    } else {
                        callBack.onFailure((Void)null);
                    }
                }

            }
        });
    }

    /**
     * Same mapping as syncSearch, but run in a posted job with the result delivered through the
     * releasable-guarded callback. count is passed as the third searchContactInfo argument, and
     * mPersonalOnly does not reach the query.
     */
    public AsyncTask search(final String key, final int start, final int count, boolean mPersonalOnly, final CallBack<List<Contact>, Void> callBack) {
        return ThreadPool.post(new Job<List<Contact>>("ContactService-search") {
            public List<Contact> run() {
                synchronized(ContactService.this.mManagerLock) {
                    if (ContactService.this.mNativeManager == null) {
                        YLog.e("ContactService", "search When not initialize");
                        return null;
                    } else {
                        List<Contact> contactList = new ArrayList<>();
                        CloudSubNodeInfo subInfo = ContactService.this.mNativeManager.searchContactInfo(key, start, count);
                        ArrayList<CloudNodeInfo> contactLst = subInfo.getCloudInfoList();
                        Iterator iterator = contactLst.iterator();

                        while(iterator.hasNext()) {
                            CloudNodeInfo contactNode = (CloudNodeInfo)iterator.next();
                            Contact contact = new Contact();
                            contact.setType(contactNode.getType());
                            contact.setNodeId(contactNode.getNodeId());
                            contact.setCount(contactNode.getContactCountRecursive());
                            contact.setInfo(contactNode);
                            contact.setName(PinyinModel.create(contactNode.getName(), contactNode.getPinyin()));
                            contact.setDataLoadStatus(2);
                            contact.setChildList(new ArrayList<>());
                            contactList.add(contact);
                        }

                        return contactList;
                    }
                }
            }

            public void finish(List<Contact> nodeList) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (nodeList != null) {
                        callBack.onSuccess(nodeList);
                    } else {
                        callBack.onFailure((Void)null);
                    }
                }

            }
        });
    }

    /**
     * Fetches VMR share text from the manager under the lock. Unlike the other getters, it returns
     * no AsyncTask. In finish, a missing manager and an empty string both end in onFailure with an
     * empty message.
     */
    public void getVmrShareInfo(final String subject, final long vmrEndTime, final String vmrNumber, final CallBack<String, String> callBack) {
        ThreadPool.post(new Job<String>("getVmrShareInfo") {
            public String run() {
                synchronized(ContactService.this.mManagerLock) {
                if (ContactService.this.mNativeManager == null) {
                    YLog.e("ContactService", "mNativeManager is null");
                    return null;
                } else {
                    return ContactService.this.mNativeManager.getVmrShareInfo(subject, vmrEndTime, vmrNumber);
                }
                }
            }

            public void finish(String shareContent) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    YLog.i("ContactService", "getVmrShareInfo shareContent=" + shareContent);
                    if (!TextUtils.isEmpty(shareContent)) {
                        callBack.onSuccess(shareContent);
                    } else {
                        callBack.onFailure("");
                    }

                }
            }
        });
    }

    /**
     * Only logs unless the account service state equals 2. Otherwise it posts the setup job to
     * mContactServiceExecutor and returns right away; readiness is reported later by the
     * observer's onUpdateFinished, not by this method. synchronized covers only the posting, not
     * the job itself.
     */
    public synchronized void initialize(final AccessAgent agent, final String node, final String dbName, final int port, final String extNumber) {
        if (ServiceManager.getAccountService().getState() != 2) {
            YLog.e("ContactService", "initialize when account is unregister");
        } else {
            ThreadPool.post(new Job<Void>("initialize-contactservice") {
                public Void run() {
                    synchronized(ContactService.this.mManagerLock) {
                        String serverFullPath;
                        // An existing manager is reused, so calling this again without
                        // uninitialize reconfigures the same instance and calls update again.
                        if (ContactService.this.mNativeManager == null) {
                            YLog.i("ContactService", "initialize start");
                            ContactService.this.mNativeManager = CloudContactManager.create();
                            YLog.i("ContactService", "initialize end");
                        }

                        ContactService.this.mNativeManager.addObserver(ContactService.this.mContactObserver);
                        serverFullPath = node;
                        // A port of 0 leaves node unchanged; for example node N with port 8443
                        // gives N:8443.
                        if (port != 0) {
                            serverFullPath = node + ":" + String.valueOf(port);
                        }

                        YLog.i("ContactService", "Contact initialize server " + serverFullPath + " ,dir " + AppWrapper.getApp().getFilesDir().getAbsolutePath() + " , dbName " + dbName);
                        // Configuration comes before update, so the load triggered next uses this
                        // server path, the app's files directory and dbName.
                        ContactService.this.mNativeManager.setCloudPhoneBookConf(agent, serverFullPath, AppWrapper.getApp().getFilesDir().getAbsolutePath(), dbName);
                        ContactService.this.mNativeManager.update();
                        return null;
                    }
                }

                public void finish(Void ret) {
                    synchronized(ContactService.this.mManagerLock) {
                        if (ContactService.this.mNativeManager == null) {
                            YLog.e("ContactService", "initialize finish manager is null !");
                        } else {
                            // extNumber is stored only if the manager still exists when finish
                            // runs.
                            ContactService.this.mExtionNumber = extNumber;
                        }
                    }
                }
            }, mContactServiceExecutor);
        }
    }

    /**
     * True from the first onUpdateFinished until uninitialize's job runs.
     */
    public boolean isInitialized() {
        return this.mIsInitialized;
    }

    /**
     * Posted to mContactServiceExecutor, like initialize. With a manager present, the job removes
     * the observer, releases the manager, nulls it, and resets the readiness flag and own info;
     * with no manager it does nothing. The extension number is left as it was.
     */
    public synchronized void uninitialize() {
        ThreadPool.post(new Job<Void>("uninitialize-contactservice") {
            public Void run() {
                synchronized(ContactService.this.mManagerLock) {
                    if (ContactService.this.mNativeManager != null) {
                        YLog.i("ContactService", "uninitialize start");
                        ContactService.this.mNativeManager.removeObserver(ContactService.this.mContactObserver);
                        ContactService.this.mNativeManager.releaseManager();
                        ContactService.this.mNativeManager = null;
                        ContactService.this.mIsInitialized = false;
                        ContactService.this.mMyInfo = null;
                        YLog.i("ContactService", "uninitialize end");
                    }

                    return null;
                }
            }

            public void finish(Void ret) {
            }
        }, mContactServiceExecutor);
    }

    public void addContactListener(IContactListener lsnr) {
        // A listener that is already registered is not added again, so each listener hears each
        // event once.
        if (!this.mLsnr.contains(lsnr)) {
            this.mLsnr.add(lsnr);
        }

    }

    public void removeContactListener(IContactListener lsnr) {
        this.mLsnr.remove(lsnr);
    }

    /**
     * Null until the first updateMyInfo finishes, and again after uninitialize.
     */
    public Contact getMyInfo() {
        return this.mMyInfo;
    }

    public UserAccountInfo getMyUserAccountInfo() {
        // The field is copied to a local first, so a concurrent clear between the null check and
        // the call cannot make it dereference null.
        Contact myInfo = this.mMyInfo;
        if (myInfo == null) return null;
        return myInfo.getUserAccountInfo();
    }

    /**
     * Triggers a company-list reload, then builds a Contact from the subject's account info. run
     * always returns a Contact; if no account info is available, the Contact still replaces
     * mMyInfo, with no node id, name or account info. Listeners then get onMyInfoChange through
     * postContactEvent.
     */
    public void updateMyInfo() {
        ThreadPool.post(new Job<Contact>("updateMyInfo") {
            public Contact run() {
                // The reload is not awaited: its success callback is empty, and the account info
                // read below does not wait for it.
                ServiceManager.getAccountService().reloadCompanyList(new CallBack<List<LoginUserInfo>, String>() {
                    public void onSuccess(List<LoginUserInfo> loginUserInfos) {

                    }

                });

                UserAccountInfo userAccountInfo = ServiceManager.getAccountService().getUserAccountInfoBySubjectId();
                Contact myContact = new Contact();
                if (userAccountInfo != null) {
                    myContact.setNodeId(userAccountInfo.getSubject().getUid());
                    myContact.setUserAccountInfo(userAccountInfo);
                    String name = userAccountInfo.getSubject().getName();
                    // Pinyin is computed locally from the name here, whereas cloud nodes supply
                    // their own pinyin.
                    myContact.setName(PinyinModel.create(name, PinYinUtils.getPingYin(name)));
                }

                myContact.setDataLoadStatus(2);
                myContact.setChildList(new ArrayList<>());
                return myContact;
            }

            public void finish(Contact contact) {
                if (contact == null) {
                    YLog.e("ContactService", "updateMyInfo failed!");
                } else {
                    ContactService.this.mMyInfo = contact;
                    ContactService.this.postContactEvent(new Function<IContactListener>() {
                        public void doSomething(IContactListener lsnr) {
                            // mMyInfo is read when the runnable runs on the main thread, so if a
                            // newer value was set in between, listeners see that one.
                            lsnr.onMyInfoChange(ContactService.this.mMyInfo);
                        }
                    });

                }
            }
        });
    }

    /**
     * Posts to the main looper and applies func to a snapshot of the listeners in registration
     * order, skipping nulls, so listener callbacks run on the main thread whatever thread calls
     * this. An exception thrown by a listener surfaces in the runnable, not at the caller.
     */
    public void postContactEvent(final Function<IContactListener> func) {
        this.mMainHandler.post(new Runnable() {
            public void run() {
                for(IContactListener lsnr : ContactService.this.mLsnr) {
                    if (lsnr != null) {
                        func.doSomething(lsnr);
                    }
                }

            }
        });
    }
}
