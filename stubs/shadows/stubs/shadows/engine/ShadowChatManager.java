// Stand-in for the native engine vc_sdk_native: the in-meeting chat of a conference room. Messages are kept per
// dialog (the public one and one private one with each other member of the room, kept after he leaves); a sent message
// is delivered at once and reported back through onMessageUpdate, a message from another member (receive) through
// onReceiveMessage, all on the ChatObservers set.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(className = "com.vc.sdk.ChatManager$CppProxy", isInAndroidSdk = false)
public class ShadowChatManager {

    static final class Chat {
        final ShadowRoomController.Room room;
        final List<ChatObserver> observers = new CopyOnWriteArrayList<>();
        final ShadowChatDialog.Dialog publicDialog;
        final Map<String, ShadowChatDialog.Dialog> privateDialogs = new LinkedHashMap<>();
        ChatPermission permission;
        long nextEntity = 1;
        int nextRequest = 1;

        Chat(ShadowRoomController.Room room) {
            this.room = room;
            publicDialog = new ShadowChatDialog.Dialog(null);
            ArrayList<PermissionRole> all = new ArrayList<>();
            all.add(PermissionRole.PRESENTER);
            all.add(PermissionRole.ATTENDEE);
            permission = new ChatPermission(all, new ArrayList<>(all));
        }

        ShadowChatDialog.Dialog dialogWith(RoomMember member) {
            ShadowRoomMember.Member state = Engine.state(Engine.ref(member));
            return privateDialogs.computeIfAbsent(state.entity, entity -> new ShadowChatDialog.Dialog(member));
        }

        ShadowChatMessageItem.Item add(ShadowChatDialog.Dialog dialog, ShadowRoomMember.Member sender, String text) {
            ShadowChatMessageItem.Item item = new ShadowChatMessageItem.Item(nextEntity++, dialog.target != null,
                    text, sender.entity, sender.name, sender.current);
            dialog.messages.add(item);
            return item;
        }

        void post(java.util.function.Consumer<ChatObserver> event) {
            Engine.post(() -> {
                for (ChatObserver observer : observers) {
                    event.accept(observer);
                }
            });
        }

        ChatMessageItem send(ShadowChatDialog.Dialog dialog, String text) {
            ShadowRoomMember.Member self = room.owner();
            if (self == null) {
                return null;
            }
            ShadowChatMessageItem.Item item = add(dialog, self, text);
            deliver(item);
            post(ChatObserver::onDialogChange);
            return item.proxy;
        }

        void deliver(ShadowChatMessageItem.Item item) {
            item.status = ChatItemStatus.SUCCESS;
            item.bizCode = ShadowAccessAgent.BIZ_OK;
            post(observer -> observer.onMessageUpdate(item.proxy));
        }
    }

    private static Chat chat(long ref) {
        return Engine.state(ref);
    }

    /** Another member of the room sends {@code text} to everyone, or privately to the local user. */
    public static void receive(RoomMember from, String text, boolean toMeOnly) {
        ShadowRoomMember.Member sender = Engine.state(Engine.ref(from));
        Chat chat = sender.room.chat;
        ShadowChatDialog.Dialog dialog = toMeOnly ? chat.dialogWith(from) : chat.publicDialog;
        ShadowChatMessageItem.Item item = chat.add(dialog, sender, text);
        item.status = ChatItemStatus.SUCCESS;
        chat.post(observer -> observer.onReceiveMessage(item.proxy));
        chat.post(ChatObserver::onDialogChange);
    }

    @Implementation
    protected static ChatManager createChatManager(RoomController controller, int roomType) {
        ShadowRoomController.Room room = ShadowRoomController.of(controller);
        if (room.chat == null) {
            room.chat = new Chat(room);
        }
        return Engine.proxy(ChatManager.class, room.chat);
    }

    @Implementation
    protected void native_addObserver(long ref, ChatObserver observer) {
        chat(ref).observers.add(observer);
    }

    @Implementation
    protected void native_removeObserver(long ref, ChatObserver observer) {
        chat(ref).observers.remove(observer);
    }

    @Implementation
    protected ChatDialog native_findDialog(long ref, RoomMember member) {
        return member == null ? chat(ref).publicDialog.proxy : chat(ref).dialogWith(member).proxy;
    }

    @Implementation
    protected ChatMessageItem native_sendMessageToAll(long ref, String message) {
        Chat chat = chat(ref);
        return chat.send(chat.publicDialog, message);
    }

    @Implementation
    protected ChatMessageItem native_sendMessageToMember(long ref, RoomMember target, String message) {
        Chat chat = chat(ref);
        return chat.send(chat.dialogWith(target), message);
    }

    @Implementation
    protected boolean native_retryMessage(long ref, ChatMessageItem message) {
        ShadowChatMessageItem.Item item = Engine.state(Engine.ref(message));
        chat(ref).deliver(item);
        return true;
    }

    @Implementation
    protected ChatDialog native_getPublicDialog(long ref) {
        return chat(ref).publicDialog.proxy;
    }

    @Implementation
    protected ArrayList<ChatDialog> native_getPrivateDialogList(long ref) {
        Chat chat = chat(ref);
        // a private dialog with each other member of the room, and those with partners who have left
        for (ShadowRoomMember.Member member : chat.room.members) {
            if (!member.current) {
                chat.dialogWith(member.proxy);
            }
        }
        ArrayList<ChatDialog> list = new ArrayList<>();
        for (ShadowChatDialog.Dialog dialog : chat.privateDialogs.values()) {
            list.add(dialog.proxy);
        }
        return list;
    }

    @Implementation
    protected ChatPermission native_getPermission(long ref) {
        return chat(ref).permission;
    }

    /** Only the organizer sets who may chat; the new permission reaches every member's ChatObserver. */
    @Implementation
    protected int native_setPermission(long ref, ChatPermission permission) {
        Chat chat = chat(ref);
        ShadowRoomMember.Member self = chat.room.owner();
        if (self == null || self.role != PermissionRole.ORGANIZER) {
            return 0;
        }
        int requestId = chat.nextRequest++;
        chat.permission = permission;
        chat.post(observer -> observer.omPermissionSet(requestId, ShadowAccessAgent.BIZ_OK));
        chat.post(observer -> observer.onImChatPermissionUpdate(permission));
        return requestId;
    }
}
