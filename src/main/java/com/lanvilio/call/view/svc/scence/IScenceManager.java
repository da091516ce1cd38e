package com.lanvilio.call.view.svc.scence;

import com.vc.sdk.RoomMember;
import com.lanvilio.call.listener.IScenceListener;
import com.lanvilio.call.view.svc.PagerModel;

import java.util.List;

/**
 * Turns the room members into pager models for the current scene and keeps the listeners that
 * follow scene changes.
 */
public interface IScenceManager {

    /**
     * 根据当前与会成员构建视频用户对象
     *
     * @param roomMembers 剔除本地用户后的与会成员列表
     * @return 视频用户对象
     */
    List<PagerModel> order(List<RoomMember> roomMembers);

    /**
     * 获取场景
     * @return 场景
     */
    Scence getScence();

    /**
     * 添加Scence场景变化监听
     * @param listener
     */
    void addScenceChangeListener(IScenceListener listener);


    /**
     * 删除Scence场景变化监听
     * @param listener
     */
    void removeScenceChangeListener(IScenceListener listener);

    /**
     * 资源回收
     */
    void release();

    /**
     * 场景
     * @param scence 场景
     */
    void updateScence(Scence scence);

    /**
     * Takes a video id together with its pager model.
     */
    void setMaxScaleVideId(int videoId, PagerModel model);
}
