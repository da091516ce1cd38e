// Stand-in for the native engine vc_sdk_native: one chat dialog of a room's chat (ShadowChatManager), the public one
// or a private one with a member, holding its messages in order.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(className = "com.vc.sdk.ChatDialog$CppProxy", isInAndroidSdk = false)
public class ShadowChatDialog {

    static final class Dialog {
        final RoomMember target;
        final List<ShadowChatMessageItem.Item> messages = new CopyOnWriteArrayList<>();
        final ChatDialog proxy;

        Dialog(RoomMember target) {
            this.target = target;
            this.proxy = Engine.proxy(ChatDialog.class, this);
        }
    }

    private static Dialog dialog(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected boolean native_equal(long ref, ChatDialog other) {
        return other != null && dialog(ref).proxy == other;
    }

    @Implementation
    protected boolean native_isPrivate(long ref) {
        return dialog(ref).target != null;
    }

    @Implementation
    protected RoomMember native_getTargetMember(long ref) {
        return dialog(ref).target;
    }

    @Implementation
    protected ArrayList<ChatMessageItem> native_getMessageList(long ref) {
        ArrayList<ChatMessageItem> list = new ArrayList<>();
        for (ShadowChatMessageItem.Item item : dialog(ref).messages) {
            list.add(item.proxy);
        }
        return list;
    }

    @Implementation
    protected long native_getMessageSize(long ref) {
        return dialog(ref).messages.size();
    }

    @Implementation
    protected long native_getUnreadCount(long ref) {
        long unread = 0;
        for (ShadowChatMessageItem.Item item : dialog(ref).messages) {
            if (!item.read) {
                unread++;
            }
        }
        return unread;
    }

    @Implementation
    protected boolean native_setMessageRead(long ref, ChatMessageItem message) {
        ShadowChatMessageItem.Item item = Engine.state(Engine.ref(message));
        item.read = true;
        return true;
    }

    @Implementation
    protected boolean native_clearUnread(long ref) {
        for (ShadowChatMessageItem.Item item : dialog(ref).messages) {
            item.read = true;
        }
        return true;
    }

    @Implementation
    protected boolean native_available(long ref) {
        return true;
    }
}
