/*
 * Adds a page indicator on top of the call fragment's layout and keeps it in step with a
 * YLViewPager. bindPagerView attaches a page-change listener that marks the selected page.
 * refreshCount shows the indicator only for more than one page. A media listener hides the
 * indicator while a share is being sent and shows it again afterwards if it still counts more than
 * one page. init must run before bindPagerView or refreshCount, since both use mIndicatorView, and
 * destory removes the media listener that init added.
 */
package com.lanvilio.call.vwrapper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.call.CallFragment;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.module.common.view.indicator.IndicatorView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

public class IndicatorBar extends AbsViewWrapper{
    private IndicatorView mIndicatorView ;
    @Override
    public void init(CallFragment fragment, AbsTalkingState state, Bundle savedInstanceState) {
        super.init(fragment, state, savedInstanceState);
        ViewGroup rootLayout = (ViewGroup) fragment.getView();
        // Inflated with rootLayout so it gets that parent's layout params, but not attached, then
        // added explicitly as the last child.
        mIndicatorView = (IndicatorView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.tk_indicator_bar, rootLayout, false);
        rootLayout.addView(mIndicatorView);
        ServiceManager.getMediaService().addMediaListener(mMediaListener);
    }


    /**
     * A count of 1 or less hides the bar; for example 3 shows it with three marks, while 1 or 0
     * hides it.
     */
    public void refreshCount(int num){
        if(num>1){
            mIndicatorView.setVisibility(View.VISIBLE);
            mIndicatorView.setNum(num);
        }else{
            mIndicatorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onScreenOrientationChanged(int screenOrientaion) {
    }


    @Override
    public void destory() {
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
    }

    public void bindPagerView(YLViewPager pagerView){
        pagerView.addOnPageChangeListener(mPagerChangeLsnr);
    }

    private IMediaListener mMediaListener  = new MediaLsnrAdapter(){

        @Override
        public void onShareSendStart() {
            getIndicatorView().setVisibility(View.GONE);
        }

        // Shows the bar again only under the same rule as refreshCount, so a single page stays
        // hidden after sharing.
        @Override
        public void onShareSendStop() {
            if(getIndicatorView().getTotal()>1){
                getIndicatorView().setVisibility(View.VISIBLE);
            }
        }
    };

    private IMediaListener IMediaListenerAvc = new MediaLsnrAdapter() {

        @Override
        public void onScreenShare(boolean isStart) {
            if(isStart){
                getIndicatorView().setVisibility(View.VISIBLE);
            }else{
                getIndicatorView().setVisibility(View.GONE);
            }
        }
    };

    private ICallListener mCallListener = new CallLsnrAdapter() {
        @Override
        public void onShareFinish() {
            getIndicatorView().setVisibility(View.GONE);
        }
    };

    private YLViewPager.OnPageChangeListener mPagerChangeLsnr = new YLViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // The pager's selected position is forwarded so the highlighted mark follows swipes.
        @Override
        public void onPageSelected(int position) {
            mIndicatorView.setSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public IndicatorView getIndicatorView() {
        return mIndicatorView;
    }
}
