/*
 * Pairs two PermissionRole lists, one for group chat and one for private chat, as returned by
 * ChatManager.getPermission and passed to setPermission; both lists are kept by reference.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class ChatPermission {
    // group chat permissions
    final ArrayList<PermissionRole> groupPermit;
    // private chat permissions
    final ArrayList<PermissionRole> privatePermit;

    public ChatPermission(
            ArrayList<PermissionRole> groupPermit,
            ArrayList<PermissionRole> privatePermit) {
        this.groupPermit = groupPermit;
        this.privatePermit = privatePermit;
    }

    public ArrayList<PermissionRole> getGroupPermit() {
        return groupPermit;
    }

    public ArrayList<PermissionRole> getPrivatePermit() {
        return privatePermit;
    }

    @Override
    public String toString() {
        // Lists print through ArrayList.toString, as bracketed comma-separated elements.
        return "ChatPermission{" +
                "groupPermit=" + groupPermit +
                ",privatePermit=" + privatePermit +
                "}";
    }
}
