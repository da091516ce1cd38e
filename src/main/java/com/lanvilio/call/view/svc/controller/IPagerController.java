/*
 * Defines what a pager controller must do for a video pager view: it is initialized with a
 * VideoPagerView and its inner pager, and released through release. The host forwards touch,
 * configuration, visibility and detach events to it. It reports drag-target and finger state,
 * whether there are several pages, and the small-video visibility. It also hands out the
 * YLViewPager, indicator bar and double-video window it manages.
 */
package com.lanvilio.call.view.svc.controller;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.call.vwrapper.IndicatorBar;

public interface IPagerController {
    /**
     * 响应事件传递
     */
    boolean intercept(MotionEvent event);

    /**
     * 初始化
     */
    void initialize(VideoPagerView pagerView, VideoPagerView.MyViewPager pagerViews);

    /**
     * 释放
     */
    boolean release();

    /**
     * Receives configuration changes forwarded from the host view, the same kind of change that
     * alters the landscape or portrait answer from isInSide.
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 横屏还是竖屏
     */
    boolean isInSide();

    /**
     * 设置是否显示小视频
     */
    void setSmallVideoVisiable(boolean visiable);

    /**
     * 获取是否显示小视频
     */
    boolean isSmallVideoVisiable();

    /**
     * 点是否触摸到指定区域
     */
    boolean isInDragTargetRect(MotionEvent ev);

    /**
     * 当前是否按下单指
     */
    boolean isDragTargetTouchDown();

    /**
     * 是否当前使用单指操作
     */
    boolean isSingleFinger();

    /**
     * 是否为多页模式
     */
    boolean isMultiPage();

    /**
     * 获取实现视频切换的ViewPager对象
     */
    YLViewPager getViewPager();

    /**
     * 设置指示条
     */
    public void setIndicatorBar(IndicatorBar mIndicatorBar);

    /**
     * onDetachedFromWindow
     */
    void onDetachedFromWindow();

    /**
     * 获取双视频窗口
     */
    IDoubleVideoView getDoubleVideoView();

    /**
     * 当前的viewpager是否可见
     *
     * @param changedView
     * @param visibility
     */
    void onVisibilityChanged(View changedView, int visibility);
}
