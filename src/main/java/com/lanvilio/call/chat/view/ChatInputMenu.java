/*
 * A chat input bar that inflates its own layout and hands trimmed text and edit-focus events to a
 * host-set OnChatInputMenuListener. A text watcher enables the send icon only while the field has
 * text and the isClickSend flag is true. A send click clears the field, passes the text to the
 * listener, then hides the send icon behind a countdown for MIN_SEND_INTERVAL.
 * switchPermissionStateView picks, from the caller's role and the chat permission tag, whether the
 * input row or a tip text is shown. The keyboard's send action goes through the same click path,
 * so the same rules hold.
 */
package com.lanvilio.call.chat.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vc.sdk.PermissionRole;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.base.utils.TextUtil;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.chat.ChatPermissionUtils;
import com.lanvilio.call.chat.dialog.ChatMemberItem;
import com.lanvilio.call.chat.fragment.ChatFragment;
import com.lanvilio.call.chat.fragment.GroupChatFragment;
import com.lanvilio.call.chat.fragment.SingleChatFragment;
import com.lanvilio.module.common.utils.CountDownUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class ChatInputMenu extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = "ChatInputMenu";
    private OnChatInputMenuListener mOnChatInputMenuListener;
    /**
     * Passed as the countdown length in startCountDown; for these 3000 ms the send icon is gone,
     * so no second send is possible.
     */
    private static final long MIN_SEND_INTERVAL = 3 * 1000; // 发送消息的最小间隔时间
    private long lastSendMsgTime; // 上次发送消息的时间
    /**
     * Enforced by the length filter from TextUtil, which shows the given tip text when input goes
     * past this length.
     */
    private static final int MAX_INPUT_LENGTH = 300;
    private EditText mEtChatInput;
    private ImageView mIvSendMsg;
    private TextView mTvAllForbid;
    private RelativeLayout mRlInputMenu;
    private TextView mTvCountDown;
    // 是不是可以点击发送
    private boolean isClickSend = true;

    public interface OnChatInputMenuListener {
        /**
         * 发送给定的消息
         *
         * @param message
         */
        void onSendBtnClicked(String message);


        /**
         * 编辑框点击监听
         */
        void onEditTextClicked();

    }

    /**
     * init runs here, so every view field is set once construction ends.
     */
    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnChatInputMenuListener(OnChatInputMenuListener mOnChatInputMenuListener) {
        this.mOnChatInputMenuListener = mOnChatInputMenuListener;
    }

    private void init(Context context) {
        // Inflation must come before the findViewById calls below, or they would return null.
        LayoutInflater.from(context).inflate(R.layout.menu_chat_input, this);
        mRlInputMenu = findViewById(R.id.rl_input_menu);
        mEtChatInput = findViewById(R.id.et_chat_input);
        mIvSendMsg = findViewById(R.id.iv_send_msg);
        mTvCountDown = findViewById(R.id.tv_count_down);
        mTvAllForbid = findViewById(R.id.tv_all_forbid);
        // Starts disabled because the field starts empty; the text watcher turns it on.
        mIvSendMsg.setEnabled(false);
        mIvSendMsg.setFocusable(false);
        mEtChatInput.setFilters(TextUtil.getLengthTipsFilters(context, MAX_INPUT_LENGTH, "已超过最大输入字数"));
        mIvSendMsg.setOnClickListener(this);
        mEtChatInput.setOnClickListener(this);
        // Gaining focus reports the same event as a tap on the field, so the host reacts whichever
        // way focus arrives.
        mEtChatInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mOnChatInputMenuListener != null) {
                    mOnChatInputMenuListener.onEditTextClicked();
                }
            }
        });
        mEtChatInput.setFocusable(true);
        mEtChatInput.setFocusableInTouchMode(true);
        mEtChatInput.setOnEditorActionListener(this);
        mEtChatInput.addTextChangedListener(new TextWatcher() {

            // Recomputed on every edit; for example, deleting the last character gives empty text
            // and disables the icon.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //有内容且允许发送时才可点击发送
                if (isClickSend && !TextUtils.isEmpty(s)) {
                    mIvSendMsg.setEnabled(true);
                } else {
                    mIvSendMsg.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Any exception thrown here or by the listener is printed and not rethrown out of the
        // click.
        try {
            int id = v.getId();
            if (id == R.id.iv_send_msg) {
                // 发送后倒计时期间不允许连续发送
                long currTime = System.currentTimeMillis();
                // With no listener set, a send click does nothing and no countdown starts.
                if (this.mOnChatInputMenuListener != null) { // 发送消息
                    this.lastSendMsgTime = currTime;
                    String content = mEtChatInput.getText().toString().trim();
                    // Whitespace-only input trims to empty and returns here before the field is
                    // cleared, so "  " stays in the box.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Clearing fires the text watcher, which disables the icon before the listener
                    // runs.
                    mEtChatInput.setText("");
                    this.mOnChatInputMenuListener.onSendBtnClicked(content);
                    // The countdown starts only after a non-empty send reached the listener.
                    startCountDown();
                }
            } else if (id == R.id.et_chat_input) {
                if (mOnChatInputMenuListener != null) {
                    mOnChatInputMenuListener.onEditTextClicked();
                }
            } else {
                if (mOnChatInputMenuListener != null) {
                    mOnChatInputMenuListener.onEditTextClicked();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the send icon for the countdown text; onFinish swaps them back.
     */
    private void startCountDown() {
        mTvCountDown.setVisibility(View.VISIBLE);
        mIvSendMsg.setVisibility(View.GONE);
        // 计算剩余时长
        CountDownUtil.start(MIN_SEND_INTERVAL, 0, new CountDownUtil.OnCountDownCallBack() {
            @Override
            public void onProcess(int millisecond, int deciSecond, int centiSecond, int second) {
                // Shows the callback's second value through the chat_count_down format string.
                mTvCountDown.setText(String.format(AppWrapper.getString(R.string.chat_count_down), second));
            }

            @Override
            public void onFinish() {
                mTvCountDown.setVisibility(GONE);
                mIvSendMsg.setVisibility(VISIBLE);
            }
        });
    }

    public boolean isClickSend() {
        return isClickSend;
    }

    /**
     * With an empty field the icon stays disabled whatever the flag; the new flag is applied by
     * the watcher on the next edit.
     */
    public void setClickSend(boolean clickSend) {
        isClickSend = clickSend;
        if (!TextUtils.isEmpty(mEtChatInput.getText().toString())) {
            mIvSendMsg.setEnabled(clickSend);
        }
    }

    public int getSendBtnViewId() {
        return mIvSendMsg.getId();
    }

    /**
     * Only calls CountDownUtil.onDestroy; it does not restore the send icon's visibility.
     */
    public void destoryCountDown() {
        CountDownUtil.onDestroy();
    }

    /**
     * 1.切换权限状态View
     * 2.enableSend 是否可以发送
     *
     * @param fragment
     */
    public void switchPermissionStateView(ChatFragment fragment) {
        try {
            // Stays true only for the organizer and presenter branch; every other path sets it.
            boolean enableSend = true;
            String tip = "";
            PermissionRole role = ServiceManager.getCallService().curGetRole();
            // Organizers and presenters may always send, whatever the permission tag says.
            if (PermissionRole.ORGANIZER.equals(role) || PermissionRole.PRESENTER.equals(role)) {
                enableSend = true;
            } else if (PermissionRole.ATTENDEE.equals(role)) {
                // For attendees the tag from ChatPermissionUtils picks the chat mode.
                int windowTag = ChatPermissionUtils.getPermissionWindowTag();
                boolean isInGroupChatPage = fragment instanceof GroupChatFragment;
                boolean isInSingleChatPage = fragment instanceof SingleChatFragment;
                switch (windowTag) {
                    case 1://允许所有人聊天
                        break;
                    case 2://只允许群聊
                        tip = AppWrapper.getString(R.string.chat_allow_only_group);
                        // For example, an attendee on a single chat page gets false here and sees
                        // the group-only tip.
                        enableSend = isInGroupChatPage;
                        break;
                    case 3://只允许与组织者/主持人私聊
                        // On a group page info is null, so sending is blocked; on a single chat
                        // page the peer must be an organizer or presenter.
                        ChatMemberItem info = isInSingleChatPage ? ((SingleChatFragment) fragment).getCurrentChatMember() : null;
                        enableSend = info != null && (PermissionRole.ORGANIZER.equals(info.getPermissionRole()) || PermissionRole.PRESENTER.equals(info.getPermissionRole()));
                        tip = AppWrapper.getString(R.string.chat_allow_only_with_presenter);
                        break;
                    case 4://全员禁言
                        tip = AppWrapper.getString(R.string.chat_all_forbid);
                        enableSend = false;
                        break;
                    // An unknown tag blocks sending with an empty tip.
                    default:
                        enableSend = false;
                        break;
                }
            } else {
                // A role that matches none of the three, including null, blocks sending with an
                // empty tip.
                enableSend = false;
            }
            // 是否有权限聊天发送
            if (enableSend) {
                mTvAllForbid.setVisibility(View.GONE);
                mRlInputMenu.setVisibility(View.VISIBLE);
            } else {
                mTvAllForbid.setVisibility(View.VISIBLE);
                mRlInputMenu.setVisibility(View.GONE);
                mTvAllForbid.setText(tip);
            }
        } catch (Exception e) {
            // On an exception the views keep their previous visibility.
            YLog.e(TAG, "switchPermissionStateView: " + StringUtils.getStackTraceDetail(e));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                // Runs the send only when a tap could, so the empty-text and countdown rules
                // apply; the action is consumed either way.
                if (mIvSendMsg.isEnabled() && mIvSendMsg.getVisibility() == View.VISIBLE) {
                    mIvSendMsg.performClick();
                }
                return true;
            case EditorInfo.IME_ACTION_DONE:
                // Done only hides the keyboard and sends nothing.
                YLUtils.hideInputMethod(getContext(), mEtChatInput);
                return true;
            default:
                break;
        }
        // Returning false leaves any other action to the default editor handling.
        return false;
    }
}
