/*
 * One node of a cloud contact tree, linked to its parent and children, carrying SDK node info, a
 * pinyin name model, account info and a schedule permission role. nodeId doubles as the selection
 * id returned to SelectableModel. isHost is derived only from the permission role.
 */
package com.lanvilio.ylservice.model;

import com.vc.sdk.CloudContactNodeType;
import com.vc.sdk.CloudNodeInfo;
import com.vc.sdk.ScheduleMemberRole;
import com.vc.sdk.UserAccountInfo;

import java.util.List;

public class Contact extends SelectableModel {

    /**
     * Starts at 0; other values are set by callers and are not interpreted here.
     */
    private int childLoadStatus = 0;
    private boolean isEmail = false;
    //联系人
    private CloudNodeInfo info;
    private String nodeId;
    private CloudContactNodeType type;
    /**
     * The child list and the parent link are set separately, and setChildList does not update each
     * child's parent, so the two directions agree only if both are set.
     */
    private List<Contact> childList;
    private Contact parent;
    /**
     * Stored count, independent of the size of childList.
     */
    private int count;
    private PinyinModel name;
    /**
     * Plain int role kept apart from mPermissionRole; isHost ignores it.
     */
    private int role;
    private UserAccountInfo mUserAccountInfo;

    private ScheduleMemberRole mPermissionRole;

    public CloudNodeInfo getInfo() {
        return info;
    }

    public void setInfo(CloudNodeInfo info) {
        this.info = info;
    }


    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public CloudContactNodeType getType() {
        return type;
    }

    public void setType(CloudContactNodeType type) {
        this.type = type;
    }

    public List<Contact> getChildList() {
        return childList;
    }

    public void setChildList(List<Contact> childList) {
        this.childList = childList;
    }

    public int getChildLoadStatus() {
        return childLoadStatus;
    }

    public void setChildLoadStatus(int childLoadStatus) {
        this.childLoadStatus = childLoadStatus;
    }

    public Contact getParent() {
        return parent;
    }

    public void setParent(Contact parent) {
        this.parent = parent;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PinyinModel getName() {
        return name;
    }

    public void setName(PinyinModel name) {
        this.name = name;
    }

    @Override
    public String getSelectedId() {
        return nodeId;
    }

    public ScheduleMemberRole getPermissionRole() {
        return mPermissionRole;
    }

    public void setPermissionRole(ScheduleMemberRole permissionRole) {
        mPermissionRole = permissionRole;
    }

    public boolean isHost(){
        // A contact with no permission role is never a host. ORGANIZER and PRESENTER are hosts,
        // and every other ScheduleMemberRole is not.
        if(mPermissionRole ==null){
            return  false;
        }
        return mPermissionRole == ScheduleMemberRole.ORGANIZER
                || mPermissionRole == ScheduleMemberRole.PRESENTER;

    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public UserAccountInfo getUserAccountInfo() {
        return mUserAccountInfo;
    }

    public void setUserAccountInfo(UserAccountInfo info) {
        mUserAccountInfo = info;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setEmail(boolean email) {
        isEmail = email;
    }
}
