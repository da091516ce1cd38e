// Stand-in for the native engine vc_sdk_native: one chat message of a room's chat (ShadowChatManager).
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.ChatMessageItem$CppProxy", isInAndroidSdk = false)
public class ShadowChatMessageItem {

    static final class Item {
        final long entity;
        final boolean isPrivate;
        final String text;
        final String senderEntity;
        final String senderName;
        final boolean fromCurrentUser;
        final long timestamp = System.currentTimeMillis();
        final ChatMessageItem proxy;
        ChatItemStatus status = ChatItemStatus.PENDING;
        int bizCode;
        boolean read;

        Item(long entity, boolean isPrivate, String text, String senderEntity, String senderName, boolean fromCurrentUser) {
            this.entity = entity;
            this.isPrivate = isPrivate;
            this.text = text;
            this.senderEntity = senderEntity;
            this.senderName = senderName;
            this.fromCurrentUser = fromCurrentUser;
            this.read = fromCurrentUser;
            this.proxy = Engine.proxy(ChatMessageItem.class, this);
        }
    }

    private static Item item(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected boolean native_equal(long ref, ChatMessageItem other) {
        return other != null && item(ref).proxy == other;
    }

    @Implementation
    protected boolean native_isPrivate(long ref) {
        return item(ref).isPrivate;
    }

    @Implementation
    protected String native_getContext(long ref) {
        return item(ref).text;
    }

    @Implementation
    protected long native_getEntity(long ref) {
        return item(ref).entity;
    }

    @Implementation
    protected long native_getTimestamp(long ref) {
        return item(ref).timestamp;
    }

    @Implementation
    protected boolean native_isRead(long ref) {
        return item(ref).read;
    }

    @Implementation
    protected boolean native_setReadStatus(long ref, boolean read) {
        item(ref).read = read;
        return true;
    }

    @Implementation
    protected ChatItemStatus native_getStatus(long ref) {
        return item(ref).status;
    }

    @Implementation
    protected String native_getSenderEntity(long ref) {
        return item(ref).senderEntity;
    }

    @Implementation
    protected String native_getSenderDisplayText(long ref) {
        return item(ref).senderName;
    }

    @Implementation
    protected int native_getLastBizCode(long ref) {
        return item(ref).bizCode;
    }

    @Implementation
    protected boolean native_isFromCurrentUser(long ref) {
        return item(ref).fromCurrentUser;
    }
}
