/*
 * Runs two chat tests on a conference the user creates with member 1002 invited. The first feeds a
 * group message in through the engine stub and taps its pop-up on the call screen to open
 * ChatActivity. It sends a reply, then reads the chat service's public messages and unread count
 * and sets the chat permission through its dialog. The second opens ChatActivity directly, picks
 * 1002 as the private target and checks the private dialog list. Chat service results come through
 * callbacks, collected into lists compared as strings.
 */
package com.lanvilio.call.chat;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.InCallScreen;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.chat.dialog.ChatPermissionWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.RoomMemberType;
import stubs.shadows.engine.ShadowChatManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A member's group message pops up on the call screen; its tap opens the chat, where the user answers all and
 * the group's messages are read; the host sets who may chat; the user writes privately to a member who has not written.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallChatJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void promptOpensTheGroupChatWhereTheUserAnswersAll() throws Exception {
        screen = InCallScreen.open(null);
        ServiceManager.getCallService().invite("1002", RoomMemberType.SIP, null);
        idle();
        // get(1) needs at least two members in the list, hence the invite and idle before it.
        ShadowChatManager.receive(ServiceManager.getCallService().syncGetConfMemberList().get(1), "hello all", false);
        // Advances the main looper one second so UI work posted for the incoming message runs
        // before the pop-up is looked up by its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.tap("hello all");
        // The chat screen is started for a result, so it is read from the for-result queue.
        Intent next = shadowOf(screen.activity()).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());

        Activity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        ((TextView) chat.findViewById(R.id.et_chat_input)).setText("  ");
        chat.findViewById(R.id.iv_send_msg).performClick(); // only spaces: nothing is sent
        ((TextView) chat.findViewById(R.id.et_chat_input)).setText("hello 1002");
        chat.findViewById(R.id.iv_send_msg).performClick();
        idle();

        List<String> texts = new ArrayList<>();
        // The assertion right after reads the list filled in onSuccess, so it holds only when the
        // callback has run by the time this call returns.
        ServiceManager.getChatService().getPublicMessage(new CallBack<ChatDialog, String>() {
            @Override
            public void onSuccess(ChatDialog dialog) {
                for (ChatMessageItem item : dialog.getMessageList()) {
                    texts.add(item.getContext());
                }
            }
        });
        // The spaces-only send adds nothing, so the list holds the received message, then the
        // reply, in that order.
        assertEquals("[hello all, hello 1002]", texts.toString());

        // what the group tab shows is read, also a message coming in while it is shown
        ShadowChatManager.receive(ServiceManager.getCallService().syncGetConfMemberList().get(1), "again", false);
        idle();
        List<Integer> unread = new ArrayList<>();
        ServiceManager.getChatService().getTotalUnReadNum(new CallBack<Integer, String>() {
            @Override
            public void onSuccess(Integer count) {
                unread.add(count);
            }
        });
        assertEquals("[0]", unread.toString());

        // the host lets the members chat in public only
        InCallScreen.tap(chat, chat.getString(R.string.chat_permission));
        InCallScreen.tap(chat, chat.getString(R.string.chat_allow_only_group));
        InCallScreen.tap(chat, "OK");
        idle();
        assertEquals(ChatPermissionWindow.TAG_ALLOW_GROUP, ChatPermissionUtils.getPermissionWindowTag());
    }

    @Test
    public void aPrivateChatStartsWithAMemberWhoHasNotWritten() throws Exception {
        screen = InCallScreen.open(null);
        ServiceManager.getCallService().invite("1002", RoomMemberType.SIP, null);
        idle();
        // ChatActivity is opened straight from a plain intent, with no incoming message and no
        // pop-up.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(screen.activity(), ChatActivity.class))
                .setup().get();
        InCallScreen.tap(chat, chat.getString(R.string.tk_chat_single));
        idle();
        InCallScreen.tap(chat, chat.getString(R.string.send_to));
        // The member picker opens as a dialog; tap finds the text 1002 there and climbs to the
        // nearest view with a click listener.
        InCallScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1002");
        ((TextView) chat.findViewById(R.id.et_chat_input)).setText("hello 1002 only");
        chat.findViewById(R.id.iv_send_msg).performClick();
        idle();

        List<String> texts = new ArrayList<>();
        ServiceManager.getChatService().getPrivateDialogList(new CallBack<List<ChatDialog>, String>() {
            @Override
            public void onSuccess(List<ChatDialog> dialogs) {
                for (ChatDialog dialog : dialogs) {
                    for (ChatMessageItem item : dialog.getMessageList()) {
                        // Each entry pairs the dialog's target member with a message, so the
                        // expected string shows the text went to 1002 alone.
                        texts.add(dialog.getTargetMember().getUserEntity() + ": " + item.getContext());
                    }
                }
            }
        });
        assertEquals("[1002: hello 1002 only]", texts.toString());
    }
}
