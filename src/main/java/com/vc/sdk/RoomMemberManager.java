/*
 * Manages a room's member list from Java. It looks members up, reports counts, invites users by
 * entity string, and handles the lobby and raised-hand actions. Each call goes through the nested
 * CppProxy, which forwards it with its handle to native code. Lookups return RoomMember objects,
 * and grantedLobby and deleteLobby take such objects back as arguments. Action methods return the
 * native int result untouched.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RoomMemberManager {
    /**
     * Each call goes to native code; the list is not cached in this class.
     */
    public abstract ArrayList<RoomMember> getMemberList();

    public abstract RoomMember getOwner();

    public abstract RoomMember findUser(String userEntity);

    /**
     * inviteUser invites one entity with an explicit RoomMemberType. inviteUserList takes only
     * strings and one externalData shared by the whole list, with no access type.
     */
    public abstract int inviteUser(String userEntity, RoomMemberType access, String externalData);

    public abstract int inviteUserList(ArrayList<String> userList, String externalData);

    /**
     * The list variants act on chosen RoomMember objects and the All variants take no arguments.
     * An empty list is passed to native code like any other.
     */
    public abstract int grantedLobby(ArrayList<RoomMember> userList);

    public abstract int grantedLobbyAll();

    public abstract int deleteLobby(ArrayList<RoomMember> userList);

    public abstract int deleteLobbyAll();

    public abstract int rejectAllHandUp();

    /**
     * The audio and video counts are separate native calls, so two reads in a row can reflect
     * different moments.
     */
    public abstract int getAudioMemberCount();

    public abstract int getVideoMemberCount();

    /**
     * Same proxy pattern as the other classes: a non-zero handle checked at construction and a
     * one-time nativeDestroy guarded by an atomic flag.
     */
    private static final class CppProxy extends RoomMemberManager {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Only the caller that flips the flag from false reaches nativeDestroy.
         */
        public void _djinni_private_destroy() {
            boolean _original_value = destroyed.getAndSet(true);
            if (!_original_value) nativeDestroy(nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();

            super.finalize();
        }

        @Override
        public ArrayList<RoomMember> getMemberList() {
            return native_getMemberList(this.nativeRef);
        }

        @Override
        public RoomMember getOwner() {
            return native_getOwner(this.nativeRef);
        }

        @Override
        public RoomMember findUser(String userEntity) {
            return native_findUser(this.nativeRef, userEntity);
        }

        @Override
        public int inviteUser(String userEntity, RoomMemberType access, String externalData) {
            return native_inviteUser(this.nativeRef, userEntity, access, externalData);
        }

        @Override
        public int inviteUserList(ArrayList<String> userList, String externalData) {
            return native_inviteUserList(this.nativeRef, userList, externalData);
        }

        @Override
        public int grantedLobby(ArrayList<RoomMember> userList) {
            return native_grantedLobby(this.nativeRef, userList);
        }

        @Override
        public int grantedLobbyAll() {
            return native_grantedLobbyAll(this.nativeRef);
        }

        @Override
        public int deleteLobby(ArrayList<RoomMember> userList) {
            return native_deleteLobby(this.nativeRef, userList);
        }

        @Override
        public int deleteLobbyAll() {
            return native_deleteLobbyAll(this.nativeRef);
        }

        @Override
        public int rejectAllHandUp() {
            return native_rejectAllHandUp(this.nativeRef);
        }

        @Override
        public int getAudioMemberCount() {
            return native_getAudioMemberCount(this.nativeRef);
        }

        @Override
        public int getVideoMemberCount() {
            return native_getVideoMemberCount(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);
        private native ArrayList<RoomMember> native_getMemberList(long _nativeRef);
        private native RoomMember native_getOwner(long _nativeRef);
        private native RoomMember native_findUser(long _nativeRef, String userEntity);
        private native int native_inviteUser(long _nativeRef, String userEntity, RoomMemberType access, String externalData);
        private native int native_inviteUserList(long _nativeRef, ArrayList<String> userList, String externalData);
        private native int native_grantedLobby(long _nativeRef, ArrayList<RoomMember> userList);
        private native int native_grantedLobbyAll(long _nativeRef);
        private native int native_deleteLobby(long _nativeRef, ArrayList<RoomMember> userList);
        private native int native_deleteLobbyAll(long _nativeRef);
        private native int native_rejectAllHandUp(long _nativeRef);
        private native int native_getAudioMemberCount(long _nativeRef);
        private native int native_getVideoMemberCount(long _nativeRef);
    }
}
