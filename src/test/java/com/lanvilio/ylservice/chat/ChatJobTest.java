package com.lanvilio.ylservice.chat;

import static com.lanvilio.ylservice.call.CallJobTest.endCall;
import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.ylservice.listener.ChatLsnrAdapter;
import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.ChatPermission;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomMemberType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.shadows.engine.ShadowChatManager;

/** The in-meeting chat service, started when the conference is created. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    private final List<String> events = new ArrayList<>();
    private final ChatLsnrAdapter listener = new ChatLsnrAdapter() {
        @Override
        public void onReceiveMessage(ChatMessageItem item) {
            events.add(item.getSenderDisplayText() + ": " + item.getContext());
        }

        @Override
        public void onImChatPermissionUpdate(boolean first, ChatPermission permission) {
            events.add("group chat for " + permission.getGroupPermit());
        }
    };

    @Before
    public void setUp() throws InterruptedException {
        CallJobTest.started();
        ServiceManager.getCallService().createConference();
        idle();
        ServiceManager.getCallService().invite("1002", RoomMemberType.SIP, null);
        idle();
        ServiceManager.getChatService().addChatListener(listener);
    }

    @After
    public void tearDown() {
        ServiceManager.getChatService().removeChatListener(listener);
        endCall();
    }

    @Test
    public void messagesAreSentReceivedAndCounted() {
        ChatService chat = ServiceManager.getChatService();
        List<String> sent = new ArrayList<>();
        chat.sendMessageToAll("hello all", new CallBack<ChatMessageItem, ChatMessageItem>(new CallBack.Releasable()) {
            @Override
            public void onSuccess(ChatMessageItem item) {
                sent.add(item.getContext());
            }
        });
        RoomMember other = ServiceManager.getCallService().syncGetConfMemberList().get(1);
        ShadowChatManager.receive(other, "hello you", true);
        idle();

        assertEquals("[hello all]", sent.toString());
        assertEquals("[1002: hello you]", events.toString());
        List<ChatDialog> dialogs = new ArrayList<>();
        chat.getPublicMessage(new CallBack<ChatDialog, String>() {
            @Override
            public void onSuccess(ChatDialog dialog) {
                dialogs.add(dialog);
            }
        });
        assertEquals(1, dialogs.get(0).getMessageList().size());
        List<Integer> unread = new ArrayList<>();
        chat.getPrivateTotalUnReadNum(new CallBack<Integer, String>() {
            @Override
            public void onSuccess(Integer count) {
                unread.add(count);
            }
        });
        assertEquals("[1]", unread.toString());
    }

    @Test
    public void theOrganizerLimitsGroupChatToPresenters() {
        ArrayList<PermissionRole> presenters = new ArrayList<>();
        presenters.add(PermissionRole.PRESENTER);
        List<String> results = new ArrayList<>();
        ServiceManager.getChatService().setImPermission(presenters, presenters, new CallBack<Void, Integer>(new CallBack.Releasable()) {
            @Override
            public void onSuccess(Void unused) {
                results.add("ok");
            }
        });
        idle();

        assertEquals("[ok]", results.toString());
        assertEquals("[group chat for [PRESENTER]]", events.toString());
        assertEquals(presenters, ServiceManager.getChatService().getChatPermission().getGroupPermit());
    }
}
