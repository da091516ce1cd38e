/*
 * Chat screen with two tabs, group and single chat, shown in a ViewPager with a bottom tab layout
 * and one shared input menu. mCurrentFragment tracks the selected page: it decides which fragment
 * receives sent messages and scroll requests, and it is what the input menu uses to switch its
 * permission view. Listeners for the call, conference and chat services are registered in initView
 * and removed in onDestroy. While they are registered, the screen closes itself when the call
 * fails or ends, when the user is put on hold, or when the user becomes a cast viewer in a seminar
 * conference.
 */
package com.lanvilio.call.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vc.sdk.ChatItemStatus;
import com.vc.sdk.ChatPermission;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.chat.fragment.ChatFragment;
import com.lanvilio.call.chat.fragment.GroupChatFragment;
import com.lanvilio.call.chat.fragment.SingleChatFragment;
import com.lanvilio.call.chat.view.ChatInputMenu;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.call.data.RecordType;
import com.lanvilio.module.common.mvc.activity.BaseYlActivity;
import com.lanvilio.module.common.mvc.presenter.BaseYlPresenter;
import com.lanvilio.module.common.view.tablayout.PagerFragmentAdapter;
import com.lanvilio.module.common.view.tablayout.SlidingTabLayout;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ChatLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IChatListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:聊天
 */
public class ChatActivity extends BaseYlActivity {
    private ChatInputMenu mChatInputMenu;
    /**
     * Order matters: index 0 is group chat and index 1 is single chat, matching the page positions
     * and the tab indices used for red dots and tab text.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private SlidingTabLayout mBottomTabLayout;
    private ChatFragment mGroupChatFragment;
    private ChatFragment mSingleChatFragment;
    /**
     * Set to the group fragment in initView before the first permission switch, then updated on
     * every page selection.
     */
    private ChatFragment mCurrentFragment;

    /**
     * Parallel to the tab titles: index 0 is the group tab, index 1 is the single tab.
     */
    private final int[] mSelectIcons = {R.drawable.chat_ic_group_member_checked,
            R.drawable.chat_ic_single_people_checked};
    private final int[] mUnSelectIcons = {R.drawable.chat_ic_group_member_unchecked,
            R.drawable.chat_ic_single_people_unchecked};

    /**
     * Closes the chat screen once the call fails or finishes; onFinish does not call the adapter's
     * super method.
     */
    ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onFaild(int callId) {
            super.onFaild(callId);
            ChatActivity.this.finish();
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> list, FinishEventId finishEventId) {
            ChatActivity.this.finish();
        }
    };


    private IConferenceListener mConfLsner = new ConferenceLsnrAdapter() {

        //权限改变 键盘切换
        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            // The input menu is refreshed for the new role first; the screen then closes only when
            // the conference is a seminar and the new role is CAST_VIEWER.
            switchInputMenuPermissionView();
            if (ServiceManager.getCallService().getConfProfile() == Profile.SEMINAR
                    && newRole == PermissionRole.CAST_VIEWER) {
                ChatActivity.this.finish();
            }
        }

        @Override
        public void onCurHoldonChange(boolean isHoldon, boolean isFirst) {
            // Only going on hold closes the screen; coming off hold is ignored.
            if (isHoldon) {
                ChatActivity.this.finish();
            }
        }
    };

    /**
     * 当前权限聊天权限改变
     */
    private IChatListener mChatListener = new ChatLsnrAdapter() {
        @Override
        public void onImChatPermissionUpdate(boolean isFirst, ChatPermission permission) {
            // isFirst is not checked, so every permission update, the first included, refreshes
            // the input menu.
            switchInputMenuPermissionView();
        }
    };


    /**
     * 启动activity
     *
     * @param activity
     * @param requestCode
     */
    public static void start(Activity activity, int requestCode) {
        // Clears CallActivity's allow-close-camera flag before launching. REORDER_TO_FRONT brings
        // an existing ChatActivity in the task to the front instead of stacking a new one.
        CallActivity.setAllowCloseCamera(false);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, ChatActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tk_chat_activity;
    }

    @Override
    protected BaseYlPresenter initPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void initView(View view) {
        getTitleBarDelegate().getTitleBarView().setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy.
        ServiceManager.getCallService().addCallListener(callListener);
        ServiceManager.getCallService().addConferenceListener(mConfLsner);
        ServiceManager.getChatService().addChatListener(mChatListener);
        mChatInputMenu = findViewById(R.id.chat_input_menu);
        mViewPager = findViewById(R.id.view_pager);
        mBottomTabLayout = findViewById(R.id.bottom_tab_layout);
        // Adds the send button's view id to the auto-hide-IME helper's ignore list, so the helper
        // skips taps on that button.
        getActivityDelegate().getAutoHideIMEHelper().addIgnoreViewId(mChatInputMenu.getSendBtnViewId());

        mChatInputMenu.setOnChatInputMenuListener(new ChatInputMenu.OnChatInputMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                // A locally sent message is labelled with the "me" string, stamped with the
                // current time in milliseconds, laid out on the right and marked PENDING. It goes
                // to whichever fragment is current at the moment of the tap.
                ChatRecordModel message = new ChatRecordModel();
                message.setSenderName(getResources().getString(R.string.tk_chat_me));
                message.setContent(content);
                message.setTickBorn(System.currentTimeMillis());
                message.setRecordType(RecordType.RightTextRecordType);
                message.setStatus(ChatItemStatus.PENDING);
                getCurrentFragment().sendNewMsg(message);
            }

            @Override
            public void onEditTextClicked() {
                getCurrentFragment().smoothScrollToBottom();
            }
        });

        // The group fragment is added first so that list order matches page 0 and page 1.
        mGroupChatFragment = new GroupChatFragment();
        mSingleChatFragment = new SingleChatFragment();
        mFragments.add(mGroupChatFragment);
        mFragments.add(mSingleChatFragment);
        String[] mTitles = {getResources().getString(R.string.tk_chat_group),
                getResources().getString(R.string.tk_chat_single)};
        mViewPager.setAdapter(new PagerFragmentAdapter<>(getSupportFragmentManager(), mTitles, mSelectIcons, mUnSelectIcons));
        mBottomTabLayout.setViewPager(mViewPager, mTitles, this, mFragments, mSelectIcons, mUnSelectIcons);
        // Must be set before switchInputMenuPermissionView, which passes mCurrentFragment to the
        // input menu.
        mCurrentFragment = mGroupChatFragment;
        switchInputMenuPermissionView();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to group chat; any other position maps to single chat. The input
                // menu is then switched to the new fragment's permission state.
                if (position == 0) {
                    mCurrentFragment = mGroupChatFragment;
                } else {
                    mCurrentFragment = mSingleChatFragment;
                }
                switchInputMenuPermissionView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public ChatFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public void showGroupChatRedDot() {
        // Tab index 0 is group chat and index 1 is single chat, the same order used by the red-dot
        // methods below.
        mBottomTabLayout.getMsgView(0).setVisibility(View.VISIBLE);
    }

    public void showSingleChatRedDot() {
        mBottomTabLayout.getMsgView(1).setVisibility(View.VISIBLE);
    }

    public void hideGroupChatRedDot() {
        mBottomTabLayout.getMsgView(0).setVisibility(View.GONE);
    }

    public void hideSingleChatRedDot() {
        mBottomTabLayout.getMsgView(1).setVisibility(View.GONE);
    }

    public void setTabLayoutText(int position, String text) {
        // position uses the same tab indexing: 0 for group, 1 for single.
        mBottomTabLayout.getTabTextView(position).setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the input menu's countdown and unregisters every service listener added in
        // initView, so the services no longer call back into a destroyed screen.
        mChatInputMenu.destoryCountDown();
        ServiceManager.getCallService().removeCallListener(callListener);
        ServiceManager.getCallService().removeConferenceListener(mConfLsner);
        ServiceManager.getChatService().removeChatListener(mChatListener);
    }

    public void setSendBtnEnable(boolean isEnable) {
        mChatInputMenu.setClickSend(isEnable);
    }

    public void setCurrentItem(int index) {
        // When the page actually changes, ViewPager reports it through onPageSelected, which also
        // updates mCurrentFragment and the input menu.
        mViewPager.setCurrentItem(index);
    }

    public void switchInputMenuPermissionView() {
        // The input menu decides its view from the fragment that is current at call time.
        mChatInputMenu.switchPermissionStateView(mCurrentFragment);
    }
}
