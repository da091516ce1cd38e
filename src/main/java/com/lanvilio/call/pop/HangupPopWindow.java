/*
 * Builds the hang-up menu from the conference state and the local user's role, and rebuilds it
 * whenever the role changes while the window is shown. initView fills the items, creates the
 * handler, registers the role listener and refreshes the menu; onDestroyView unregisters the
 * listener. Role callbacks are posted through the handler, so each rebuild runs on the thread that
 * set up the view.
 */
package com.lanvilio.call.pop;

import android.os.Handler;
import android.view.View;

import com.vc.sdk.PermissionRole;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

public class HangupPopWindow extends PopWindow {
    public static final int TAG_TEXT = 200;
    public static final int TAG_FINISH = TAG_TEXT + 1;
    /**
     * The tags used are 201, 203 and 204 counted from the base of 200; 202 is skipped.
     */
    public static final int TAG_FINISH_CONFERENCE = TAG_TEXT + 3;
    public static final int TAG_LEFT_CONFERENCE = TAG_TEXT + 4;

    private Handler mHandler;

    @Override
    protected void initView(View view) {
        // Items are filled before super.initView runs, so the base view setup starts with this
        // menu already in place.
        init();
        super.initView(view);
        // The handler is created before the listener is registered, so a role callback never finds
        // it null.
        mHandler = new Handler();
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        notifyMenuChange();
    }

    @Override
    public void onDestroyView() {
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        super.onDestroyView();
    }

    IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    init();
                    notifyMenuChange();
                }
            });
        }
    };

    /**
     * Three cases: no initialized conference gives the hang-up notice, finish (201) and cancel; an
     * initialized conference where the local user is presenter or organizer gives the
     * finish-or-leave notice, a red finish-conference entry (203), leave (204) and cancel; any
     * other role gives the notice, leave (204) and cancel. mData is cleared first so a rebuild
     * does not repeat items.
     */
    private void init() {
        mData.clear();

        boolean isConferenceInitialized = ServiceManager.getCallService().conferenceIsInitialized();
        if (isConferenceInitialized) {
            if (PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole()) || ServiceManager.getCallService().curIsOrganizer()) {

                //add tip info
                addHeaderMenu(AppWrapper.getString(R.string.tk_finish_or_left_notice));

                //添加结束会议
                Item item = new Item(AppWrapper.getString(R.string.tk_finish_conference), TAG_FINISH_CONFERENCE);
                item.color_2 = R.color.tk_member_mic_red;
                addMenu(item);

                //离开会议
                item = new Item(AppWrapper.getString(R.string.tk_left_conference), TAG_LEFT_CONFERENCE);
                addMenu(item);

                //添加取消项
                addCancelMenu();
            } else {
                //add tip info
                addHeaderMenu(AppWrapper.getString(R.string.tk_hangup_notice));

                //直接离开会议
                Item item = new Item(AppWrapper.getString(R.string.tk_left_conference), TAG_LEFT_CONFERENCE);
                addMenu(item);

                //添加取消项
                addCancelMenu();
            }
        } else {
            //add tip info
            addHeaderMenu(AppWrapper.getString(R.string.tk_hangup_notice));

            //添加结束项
            Item item = new Item(AppWrapper.getString(R.string.tk_finish), TAG_FINISH);
            addMenu(item);

            //添加取消项
            addCancelMenu();
        }
    }
}
