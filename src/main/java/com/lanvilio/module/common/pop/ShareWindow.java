/*
 * Share panel shown as a fragment that adds its layout view straight into the activity's content
 * root and lists the available channels in a four-column grid. show adds the fragment only while
 * it is dismissed, and dismiss removes it only while it is shown; both are guarded by mDismissed.
 * onDestroy removes the added view and resets that flag. Tapping a channel dismisses the panel,
 * requires non-empty share text, looks up the main module service and routes to that channel's
 * share call, notifying an optional listener first. Subclasses can override the WeChat title,
 * content and URL getters and fill the top panel.
 */
package com.lanvilio.module.common.pop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.BaseRecyclerAdapter;
import com.lanvilio.base.adapter.BaseViewHolder;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.service.IMainService;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ShareWindow extends YlCompatFragment implements BaseRecyclerAdapter.OnItemHolderClickListener {

    private static final String TAG = "ShareWindow";
    /**
     * title, content and url feed only the WeChat share, through the getWX getters; every other
     * channel sends shareContent.
     */
    protected String title;
    protected String content;
    protected String url;
    private RecyclerView mRecyclerView;
    private ShareAdapter mShareAdapter;
    protected View mContentView;
    protected ViewGroup mRootView;
    private TextView mCancelView;
    private ViewGroup mTopPanelView;
    /**
     * Text sent to every channel but WeChat; while it is empty, any tap shows a loading toast
     * instead of sharing.
     */
    protected String shareContent;
    /**
     * Optional; each share branch calls it before performing the share.
     */
    private onShareChannelClickListener mChannelClickListener;

    public void setChannelClickListener(onShareChannelClickListener channelClickListener) {
        mChannelClickListener = channelClickListener;
    }

    /**
     * One callback per channel, fired just before that channel's share action runs.
     */
    public interface onShareChannelClickListener {
        void onWX();

        void onQQ();

        void onEmail();

        void onMessage();

        void onCopy();

        void onMore();
    }

    /**
     * Setters return this, so calls can be chained before show.
     */
    public ShareWindow setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareWindow setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareWindow setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Only a tap on window_bg checks this; the cancel button dismisses regardless.
     */
    private boolean mTouchCancleAble = true; // 点击空白区域是否取消弹窗，默认点击空白区域取消弹窗

    /**
     * Ignored while already shown. This variant also adds the transaction to the back stack, so
     * Back pops the panel.
     */
    public void show(FragmentManager fm, String tag) {
        if (!mDismissed) {
            return;
        }

        mDismissed = false;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets this run even after the host has saved its state, where
        // commit would throw.
        ft.commitAllowingStateLoss();
    }

    /**
     * Same as the tagged variant, but it uses the class tag and skips the back stack.
     */
    public void show(FragmentManager fm) {
        if (!mDismissed) {
            return;
        }

        mDismissed = false;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * True while the panel is not on screen; it starts true so the first show goes through.
     */
    private boolean mDismissed = true;

    public void dismiss() {
        if (mDismissed) {
            return;
        }

        // The flag flips before the manager check, so the window counts as dismissed even when the
        // removal below is skipped.
        mDismissed = true;

        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }

        // Failures while removing are caught and printed.
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.bs_share_window;
    }

    @Override
    protected void initView(View mView) {
        final View decorView = mView;
        // The root view gets the shared click listener and a touch listener that consumes nothing.
        decorView.setOnClickListener(mOnClickLsnr);
        decorView.setOnTouchListener(mTouchLsnr);

        mContentView = decorView;
        // The layout is added to the activity's content frame by hand, so onDestroy has to remove
        // it.
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);

        mTopPanelView = (ViewGroup) decorView.findViewById(R.id.top_panel);
        mCancelView = (TextView) decorView.findViewById(R.id.button_cancel);

        // A tap on this background view dismisses the panel only when mTouchCancleAble is set.
        decorView.findViewById(R.id.window_bg).setOnClickListener(mOnClickLsnr);
        mCancelView.setOnClickListener(mOnClickLsnr);

        mRecyclerView = (RecyclerView) decorView.findViewById(R.id.recycler_view);
        // Four columns: six channels give one row of four and a row of two; outside "cn" the four
        // fixed channels fill one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mShareAdapter = new ShareAdapter();
        mShareAdapter.setOnItemHolderClickListener(this);
        mRecyclerView.setAdapter(mShareAdapter);

        // Data is set before initTopPanel runs, so the subclass hook sees an adapter that is
        // already filled.
        initShareIconData();
        initTopPanel(mTopPanelView);
    }

    /**
     * Empty hook, called at the end of initView with the top_panel view.
     */
    public void initTopPanel(ViewGroup topPanelView) {

    }

    private void initShareIconData() {
        List<ShareBean> data = new ArrayList<>();
        ShareBean wechatBean = new ShareBean(R.drawable.main_login_wechat, R.string.tk_share_wx, ShareBean.TAG_WECHAT);
        ShareBean qqBean = new ShareBean(R.drawable.bs_icon_share_qq_normal, R.string.tk_share_qq, ShareBean.TAG_QQ);
        ShareBean mailBean = new ShareBean(R.drawable.bs_icon_share_mail_normal, R.string.tk_share_email, ShareBean.TAG_EMAIL);
        ShareBean smsBean = new ShareBean(R.drawable.bs_icon_share_sms_normal, R.string.tk_share_send_sms, ShareBean.TAG_SMS);
        ShareBean copyBean = new ShareBean(R.drawable.bs_icon_share_copy_normal, R.string.tk_share_copy, ShareBean.TAG_COPY);
        ShareBean moreBean = new ShareBean(R.drawable.bs_icon_share_more_normal, R.string.tk_share_more, ShareBean.TAG_MORE);

        // WeChat and QQ are offered only when the settings location is "cn" and the matching Oem
        // flag equals 1; mail, SMS, copy and more are always added after them, in that order.
        if ("cn".equals(ServiceManager.getSettingsService().getLocation())) {

            if (Oem.getInstance().getShareWxEnable() == 1) {
                data.add(wechatBean);
            }

            if (Oem.getInstance().getShareQQEnable() == 1) {
                data.add(qqBean);
            }

        }

        data.add(mailBean);
        data.add(smsBean);
        data.add(copyBean);
        data.add(moreBean);
        mShareAdapter.setData(data);
    }

    private View.OnClickListener mOnClickLsnr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks on any other view id do nothing.
            if (id == R.id.window_bg) {
                if (mTouchCancleAble) {
                    dismiss();
                }
            } else if (id == R.id.button_cancel) {
                dismiss();
            }
        }
    };
    /**
     * The getters below can be overridden; by default they return the values set through the
     * setters.
     */
    protected String getShareContent() {
        return shareContent;
    }

    public ShareWindow setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    protected String getWXTitle() {
        return title;
    }

    protected String getWXContent() {
        return content;
    }

    protected String getWXUrl() {
        return url;
    }

    /**
     * Returns false, so touches are not consumed and click handling still runs.
     */
    private View.OnTouchListener mTouchLsnr = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    @Override
    public void onDestroy() {
        // Both stay null if initView never ran.
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        // Reset so the same instance can be shown again.
        mDismissed = true;

        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object data, View view, int position) {
        if (data instanceof ShareBean) {

            ShareBean item = (ShareBean) data;
            // The panel closes before any check, so it is gone even when sharing is then refused.
            dismiss();

            // Checked for every channel, WeChat included, although WeChat sends title, content and
            // URL instead.
            String shareContent = getShareContent();
            if (TextUtils.isEmpty(shareContent)) {
                ToastUtil.toast(mActivity, R.string.tk_shareinfo_loading);
                return;
            }

            // Resolved by route path; when it is missing, the tap ends here with only a log.
            IMainService mainService = (IMainService) ModuleManager.getService("/ylmain/service");
            if (mainService == null) {
                YLog.e(TAG, "onItemClick: mainService=" + mainService);
                return;
            }

            switch (item.getTagId()) {
                case ShareBean.TAG_WECHAT:
                    if (mChannelClickListener != null) {
                        mChannelClickListener.onWX();
                    }
                    mainService.shareToWechat(mActivity, getWXUrl(), getWXTitle(), getWXContent());
                    break;

                case ShareBean.TAG_QQ:
                    if (mChannelClickListener != null) {
                        mChannelClickListener.onQQ();
                    }
                    mainService.shareToQQ(mActivity, shareContent);
                    break;

                case ShareBean.TAG_EMAIL:
                    if (mChannelClickListener != null) {
                        mChannelClickListener.onEmail();
                    }
                    // The subject line comes from getConfSubject on the call service.
                    mainService.shareToEmail(mActivity, shareContent, ServiceManager.getCallService().getConfSubject());
                    break;

                case ShareBean.TAG_SMS:
                    if (mChannelClickListener != null) {
                        mChannelClickListener.onMessage();
                    }
                    // SMS is the one channel handled here directly instead of through the main
                    // service.
                    Uri uri = Uri.parse("smsto:");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.putExtra("sms_body", shareContent);
                    it.setType("vnd.android-dir/mms-sms");

                    // Checks that some activity can handle the intent before starting it; a device
                    // without one gets a toast instead of the exception startActivity would throw.
                    ResolveInfo info = getActivity().getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);

                    if (info != null) {
                        startActivity(it);
                    } else {
                        ToastUtil.toast(AppWrapper.getApp(), R.string.login_send_sms_failed);
                    }

                    break;

                case ShareBean.TAG_COPY:
                    if (mChannelClickListener != null) {
                        mChannelClickListener.onCopy();
                    }
                    mainService.shareToCopy(mActivity, shareContent);
                    break;

                case ShareBean.TAG_MORE:
                    if (mChannelClickListener != null) {
                        mChannelClickListener.onMore();
                    }
                    mainService.shareToMore(mActivity, shareContent);
                    break;
            }
        }
    }

}
