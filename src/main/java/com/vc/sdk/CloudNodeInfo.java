/*
 * Describes one node of the cloud contact tree as an immutable record. It holds the node id and
 * type, its parent ids, a recursive contact count, name variants, email, number, extension and
 * gender. Instances are returned by the CloudContactManager lookups and appear inside
 * CloudSubNodeInfo lists. Fields are set once in the constructor and read through getters.
 */
package com.vc.sdk;

import java.util.ArrayList;

/**
 * cloudcontact nodeInfo
 */
public final class CloudNodeInfo {
    
    /*package*/ final String nodeId;
    
    /*package*/ final CloudContactNodeType type;
    
    /*package*/ final ArrayList<String> parentId;
    
    /*package*/ final int contactCountRecursive;
    
    /*package*/ final String name;
    
    /*package*/ final String pinyin;
    
    /*package*/ final String pinyinAbbr;
    
    /*package*/ final String i18nName;
    
    /*package*/ final String email;
    
    /*package*/ final String number;
    
    /*package*/ final String extensionNum;
    
    /*package*/ final CloudContactMemberGender gender;
    /**
     * References are stored as given; parentId in particular is the caller's list object, not a
     * copy, so final fixes only which list is held, not its contents.
     */
    public CloudNodeInfo(
            String nodeId,
            CloudContactNodeType type,
            ArrayList<String> parentId,
            int contactCountRecursive,
            String name,
            String pinyin,
            String pinyinAbbr,
            String i18nName,
            String email,
            String number,
            String extensionNum,
            CloudContactMemberGender gender) {
        this.nodeId = nodeId;
        this.type = type;
        this.parentId = parentId;
        this.contactCountRecursive = contactCountRecursive;
        this.name = name;
        this.pinyin = pinyin;
        this.pinyinAbbr = pinyinAbbr;
        this.i18nName = i18nName;
        this.email = email;
        this.number = number;
        this.extensionNum = extensionNum;
        this.gender = gender;
    }

    public String getNodeId() {
        return nodeId;
    }

    public CloudContactNodeType getType() {
        return type;
    }

    /**
     * Returns the held list itself, so any change a caller makes to it is visible through this
     * object and through toString.
     */
    public ArrayList<String> getParentId() {
        return parentId;
    }

    /**
     * Plain int field; nothing here constrains its range.
     */
    public int getContactCountRecursive() {
        return contactCountRecursive;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPinyinAbbr() {
        return pinyinAbbr;
    }

    public String getI18nName() {
        return i18nName;
    }

    public String getEmail() {
        return email;
    }

    public String getNumber() {
        return number;
    }

    public String getExtensionNum() {
        return extensionNum;
    }

    public CloudContactMemberGender getGender() {
        return gender;
    }

    @Override
    public String toString() {
        // parentId is rendered by the list's own toString, so two parents a and b print as
        // parentId=[a, b].
        return "CloudNodeInfo{" +
                "nodeId=" + nodeId +
                "," + "type=" + type +
                "," + "parentId=" + parentId +
                "," + "contactCountRecursive=" + contactCountRecursive +
                "," + "name=" + name +
                "," + "pinyin=" + pinyin +
                "," + "pinyinAbbr=" + pinyinAbbr +
                "," + "i18nName=" + i18nName +
                "," + "email=" + email +
                "," + "number=" + number +
                "," + "extensionNum=" + extensionNum +
                "," + "gender=" + gender +
                "}";
    }

}
