/*
 * Holds a uid, a name and a separate namePinyinForSearch string. The caller supplies the search
 * string rather than it being derived from name here, so the two can disagree; toString prints all
 * three.
 */
package com.vc.sdk;

public final class GroupInfo {
    final String uid;

    final String name;

    final String namePinyinForSearch;

    public GroupInfo(
            String uid,
            String name,
            String namePinyinForSearch) {
        this.uid = uid;
        this.name = name;
        this.namePinyinForSearch = namePinyinForSearch;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyinForSearch() {
        return namePinyinForSearch;
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "uid=" + uid +
                "," + "name=" + name +
                "," + "namePinyinForSearch=" + namePinyinForSearch +
        "}";
    }
}
