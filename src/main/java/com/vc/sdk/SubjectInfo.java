/*
 * Holds one subject record: its groups, uid, name and a pinyin form of the name for search, the
 * numeric type, subtype and gender, title, roles, mobile and email. The fields are final, but the
 * two lists are stored and returned as given, without copies, so any holder of those lists shares
 * them with this object.
 */
package com.vc.sdk;

import java.util.ArrayList;

/**
 * 主体信息
 * 
 */
public final class SubjectInfo {

    final ArrayList<GroupInfo> groupInfos;

    final String uid;

    final String name;

    final String namePinyinForSearch;

    /**
     * type, gender and subType are plain ints, and nothing here checks their range.
     */
    final int type;

    final String title;

    final int gender;

    /**
     * Roles are kept as boxed Integers in an ArrayList, so an element of the list can be null.
     */
    final ArrayList<Integer> roles;

    final String mobile;

    final String email;

    final int subType;
    public SubjectInfo(
            ArrayList<GroupInfo> groupInfos,

            String uid,

            String name,

            String namePinyinForSearch,

            int type,

            String title,

            int gender,

            ArrayList<Integer> roles,

            String mobile,

            String email,

            int subType)
    {
        this.groupInfos = groupInfos;

        this.uid = uid;

        this.name = name;

        this.namePinyinForSearch = namePinyinForSearch;

        this.type = type;

        this.title = title;

        this.gender = gender;

        this.roles = roles;

        this.mobile = mobile;

        this.email = email;

        this.subType = subType;
    }

    public ArrayList<GroupInfo> getGroupInfos()
    {
        return groupInfos;
    }

    public String getUid()
    {
        return uid;
    }

    public String getName()
    {
        return name;
    }

    public String getNamePinyinForSearch()
    {
        return namePinyinForSearch;
    }

    public int getType()
    {
        return type;
    }

    public String getTitle()
    {
        return title;
    }

    public int getGender()
    {
        return gender;
    }

    public ArrayList<Integer> getRoles()
    {
        return roles;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getEmail()
    {
        return email;
    }

    public int getSubType()
    {
        return subType;
    }

    @Override
    public String toString()
    {
        // Relies on GroupInfo's own toString for the list elements and prints null fields as null.
        return "SubjectInfo" + "{"
                + "groupInfos=" + groupInfos + ","
                + "uid=" + uid + ","
                + "name=" + name + ","
                + "namePinyinForSearch=" + namePinyinForSearch + ","
                + "type=" + type + ","
                + "title=" + title + ","
                + "gender=" + gender + ","
                + "roles=" + roles + ","
                + "mobile=" + mobile + ","
                + "email=" + email + ","
                + "subType=" + subType
                + "}";
    }
}
