/*
 * Builds the list of video page models that the call screen shows for the current room members and
 * tracks which video window is maximized. A caller passes the member list to order, which in the
 * default free scene builds one picture-in-picture page and, unless the local user is a viewer, a
 * run of grid pages holding up to four members each. The pages live in one shared list that is
 * cleared and refilled on every ordering call. setMaxScaleVideId and setBigVideId toggle the
 * maximized video id, update the page flags and notify every registered scene listener with the
 * old and new ids. State is held in a lazily created singleton that release discards.
 */
package com.lanvilio.call.view.svc.scence;

import com.vc.sdk.DemoStateRole;
import com.vc.sdk.MediaBlockBy;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.MemberInfo;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.PresenterDemoStateRole;
import com.vc.sdk.RoomFeccAction;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomSharerType;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.listener.IScenceListener;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.ArrayList;
import java.util.List;

public class ScenceManager implements IScenceManager {

    public static final String TAG = "ScenceManager";
    /**
     * Created on the first getInstance call and set back to null by release, so the next
     * getInstance builds a fresh manager with the free scene, an empty page list and no listeners.
     */
    private static ScenceManager mInstance;
    //场景，默认自由模式
    private Scence mScence = Scence.FREE;
    //当前的放大窗口的VideoId
    private int mMaximizeVideoId = -100;
    //显示的面板的数据集
    List<PagerModel> pagerModelList = new ArrayList<>();
    //会议场景 切换监听
    private List<IScenceListener> mOnScenceChangeListenerList = new ArrayList<>();


    /**
     * Private so that instances come only from getInstance.
     */
    private ScenceManager() {

    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create a separate
     * instance; the lock covers only creation and lookup, not later method calls.
     */
    synchronized public static IScenceManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScenceManager();
        }
        return mInstance;
    }


    @Override
    public Scence getScence() {
        return mScence;
    }

    @Override
    public void updateScence(Scence scence) {
        // Only changes which branch the next order call takes; it neither rebuilds the pages nor
        // notifies listeners.
        mScence = scence;
    }

    @Override
    public List<PagerModel> order(List<RoomMember> data) {
        // Picks the ordering strategy from the current scene, which defaults to FREE until
        // updateScence changes it.
        switch (mScence) {
            case EXCLUSIVE:
                //TODO 独占模式
                return null;
            case EQUAL:
                //TODO equal
                return null;
            case PRESENTATION:
                //TODO 主持模式
                return null;
            // Both FREE and any scene without its own case go through the free-mode ordering, so a
            // new enum value falls back to it.
            case FREE:
                return orderInFree(data);
            default:
                return orderInFree(data);
        }
    }

    @Override
    public void setMaxScaleVideId(int videoId, PagerModel pagerModel) {
        // Works as a toggle on the maximized id, where -100 means that nothing is maximized. For
        // example, with 5 maximized, calling with 5 resets the id to -100, while calling with 7
        // clears every page and makes 7 the maximized id.
        int cache = mMaximizeVideoId;
        //取消了
        if (cache == videoId) {
            // Cancel path: the stored id and the passed page are both reset to the -100 "none"
            // value and the page loses its maximized flag.
            mMaximizeVideoId = -100;
            pagerModel.setMaximizeVideId(-100);
            pagerModel.setIsMaximize(false);
            YLog.i("SvcPagerController", "cancel setMaxScacleVideId ");
        } else {
            // Clears the flags on every page first, so at most one page is marked maximized after
            // the new id is applied.
            for (PagerModel item : pagerModelList) {
                item.setMaximizeVideId(-100);
                item.setIsMaximize(false);
            }
            // The new id is stored before the null check, so a null page still changes the
            // manager's id but returns before any listener is notified.
            mMaximizeVideoId = videoId;
            if (pagerModel == null) {
                YLog.e("SvcPagerController", "setSelectView pagerModel is null");
                return;
            }
            YLog.i("SvcPagerController", "setMaxScacleVideId " + videoId);
            pagerModel.setMaximizeVideId(videoId);
            pagerModel.setIsMaximize(true);
        }
        // Listeners receive the id from before the call and the id after it, for example (5, -100)
        // on a cancel or (5, 7) on a switch.
        notifyMaximizeChange(cache, mMaximizeVideoId, pagerModel);
    }

    /**
     * Follows the same toggle steps as setMaxScaleVideId: cancel on a repeated id, otherwise clear
     * all pages, store the id, mark the given page and notify listeners.
     */
    public void setBigVideId(int videoId, PagerModel pagerModel) {
        int cache = mMaximizeVideoId;
        //取消了
        if (cache == videoId) {
            mMaximizeVideoId = -100;
            pagerModel.setMaximizeVideId(-100);
            pagerModel.setIsMaximize(false);
            YLog.i("SvcPagerController", "cancel setMaxScacleVideId ");
        } else {
            for (PagerModel item : pagerModelList) {
                item.setMaximizeVideId(-100);
                item.setIsMaximize(false);
            }
            mMaximizeVideoId = videoId;
            if (pagerModel == null) {
                YLog.e("SvcPagerController", "setSelectView pagerModel is null");
                return;
            }
            YLog.i("SvcPagerController", "setMaxScacleVideId " + videoId);
            pagerModel.setMaximizeVideId(videoId);
            pagerModel.setIsMaximize(true);
        }
        notifyMaximizeChange(cache, mMaximizeVideoId, pagerModel);


    }

    private void notifyMaximizeChange(int old, int change, PagerModel pagerModel) {
        // Walks the listener list in the order listeners were added and skips null entries.
        for (IScenceListener listener : mOnScenceChangeListenerList) {
            if (listener != null) {
                listener.onMaximizeChange(old, change, pagerModel);
            }
        }
    }

    @Override
    public void addScenceChangeListener(IScenceListener listener) {
        // No duplicate check is made, so a listener added twice is notified twice per change.
        mOnScenceChangeListenerList.add(listener);
    }

    @Override
    public void removeScenceChangeListener(IScenceListener listener) {
        // ArrayList.remove drops only the first matching entry, so a listener added twice needs
        // two removals.
        mOnScenceChangeListenerList.remove(listener);
    }

    @Override
    public void release() {
        // Drops the singleton reference and resets the maximized id; any caller still holding this
        // object keeps using it with its pages and listeners intact.
        mInstance = null;
        mMaximizeVideoId = -100;
    }

    /**
     * 自由模式
     *
     * @param roomMembers 人员列表
     */
    private List<PagerModel> orderInFree(List<RoomMember> roomMembers) {
        // A null member list leaves the pages from the previous call untouched and returns them as
        // they are.
        if (roomMembers == null) {
            return pagerModelList;
        }
        YLog.i("SvcPagerController", "orderInFree roomMembers " + roomMembers.size());
        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes along with it.
        pagerModelList.clear();
        // Whether the local user's own role is cast viewer decides whether local video slots are
        // added and whether grid pages are built at all.
        boolean isViewer = PermissionRole.CAST_VIEWER.equals(ServiceManager.getCallService().curGetRole());
        // addPagePip also rewrites roomMembers by removing hidden members and moving the current
        // user to index 0; addPageSplite depends on that order.
        addPagePip(roomMembers, isViewer);
        if (!isViewer) {
            addPageSplite(pagerModelList, roomMembers, isViewer);
        }

        // Returns the shared page list: the picture-in-picture page first, followed by any grid
        // pages.
        return pagerModelList;
    }

    /**
     * 画中画
     *
     * @param roomMembers 人员列表
     * @param isViewer    我自己是否是观众
     */
    private void addPagePip(List<RoomMember> roomMembers, boolean isViewer) {
        // The current and previous audio-incentive speaker ids, compared with each member's parsed
        // user entity to find who spoke last and who spoke before that.
        int curInspireId = ServiceManager.getCallService().getAudioIncentiveId();
        int preInspireId = ServiceManager.getCallService().getPreAudioIncentiveId();

        // A screen share counts only when the media service reports one and a member is also in an
        // application or cooperative share state; a whiteboard counts on its own.
        boolean hasShare = ServiceManager.getMediaService().hasScreenShare();
        boolean hasWhiteBoard = ServiceManager.getCoopService().isReceivingWhiteBoard();

        List<RoomMember> needRemove = new ArrayList<>();
        RoomMember shareMember = null;
        RoomMember focusMember = null;
        RoomMember curMember = null;
        RoomMember inspireAudioMember = null;
        boolean hasFocus = false;
        boolean hasShareMember = false;
        boolean hasInspire = false;
        boolean hasLast = false;
        RoomMember preInspireAudioMember = null;
        boolean hasPreInspire = false;
        RoomMember lastJoinMember = null;
        // A single pass records the focus, sharer, current user, current and previous speaker and
        // the last other member; when several members match one role, the later one in the list
        // wins.
        for (RoomMember item : roomMembers) {
            // Null, invalid-role, cast-viewer, on-hold, not-in-meeting and still-dialing members
            // are collected for removal and take no part in role selection.
            if (item == null || PermissionRole.INVALID.equals(item.getPermissionRole())
                    || PermissionRole.CAST_VIEWER.equals(item.getPermissionRole())
                    || item.isHoldOn() || !item.inMeeting()
                    || item.isDialingIn() || item.isDialingOut()) {
                needRemove.add(item);
                // The current user is remembered even when filtered out, so it can still be put
                // back at the head of the list at the end.
                if (item != null && item.isCurrentUser()) {
                    curMember = item;
                }
                continue;
            }
            if (item.isFocus()) {
                focusMember = item;
                hasFocus = true;
            }
            if (RoomSharerType.APPLICATION_SHARE.equals(item.getSharerState())
                    || RoomSharerType.COOP_SHARE.equals(item.getSharerState())) {
                shareMember = item;
                hasShareMember = true;
            }
            if (item.isCurrentUser()) {
                //自己
                curMember = item;
            }
            // Integer.valueOf parses the user entity string, so a non-numeric entity throws
            // NumberFormatException and aborts the whole ordering.
            if (Integer.valueOf(item.getUserEntity()) == curInspireId) {
                inspireAudioMember = item;
                hasInspire = true;
            }
            if (Integer.valueOf(item.getUserEntity()) == preInspireId) {
                preInspireAudioMember = item;
                hasPreInspire = true;
            }
            // The current user is skipped only for last-member tracking; it was still checked
            // above for focus, share and speaker roles.
            if (item.isCurrentUser()) {
                continue;
            }
            // Holds the last non-self visible member in list order, used as the fallback whenever
            // no focus or speaker is available.
            lastJoinMember = item;
            hasLast = true;

        }
        //所有的与会方已经处理，移除不需要显示的与会方
        roomMembers.removeAll(needRemove);
        // Taking the current user out as well leaves roomMembers with only visible other members,
        // so an empty list below means nobody else is present.
        roomMembers.remove(curMember);
        // Builds a single log line naming the sharer, focus, current and previous speakers and
        // last member with each one's display number and text.
        StringBuffer debug = new StringBuffer();
        debug.append("orderInFree {");
        if (hasShare && hasShareMember) {
            debug.append("辅流:")
                    .append(shareMember.getMemberInfo().getDisplayNumber())
                    .append("-")
                    .append(shareMember.getMemberInfo().getDisplayText())
                    .append(";");
        }
        if (hasFocus) {
            debug.append("焦点:")
                    .append(focusMember.getMemberInfo().getDisplayNumber())
                    .append("-")
                    .append(focusMember.getMemberInfo().getDisplayText())
                    .append(";");
        }
        if (hasInspire) {
            debug.append("语音激励:")
                    .append(inspireAudioMember.getMemberInfo().getDisplayNumber())
                    .append("-")
                    .append(inspireAudioMember.getMemberInfo().getDisplayText())
                    .append(";");
        }
        if (hasPreInspire) {
            debug.append("Pre语音激励:")
                    .append(preInspireAudioMember.getMemberInfo().getDisplayNumber())
                    .append("-")
                    .append(preInspireAudioMember.getMemberInfo().getDisplayText())
                    .append(";");
        }
        if (hasLast) {
            debug.append("最后入会者:")
                    .append(lastJoinMember.getMemberInfo().getDisplayNumber())
                    .append("-")
                    .append(lastJoinMember.getMemberInfo().getDisplayText())
                    .append(";}");
        }
        YLog.i(TAG, debug.toString());


        PagerModel pagerModel = new PagerModel();
        // Type 2 marks the picture-in-picture page; addPageSplite builds type 3 grid pages.
        pagerModel.setType(2);
        // 没有与会人员（只有自己）
        if (roomMembers.size() < 1) {
            // With no other visible member, the page shows only local video under id -1, and a
            // viewer gets an empty page.
            if (!isViewer) {
                pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
            }
        } else if ((hasShareMember && hasShare) || hasWhiteBoard) {
            // The first slot is the shared content: a whiteboard uses id -100, and a screen share
            // uses the sharer's parsed id.
            if (hasWhiteBoard) {
                pagerModel.add(-100, VideoSession.VideoType.SHARE, shareMember);
            } else {
                pagerModel.add(Integer.valueOf(shareMember.getUserEntity()), VideoSession.VideoType.SHARE, shareMember);
            }
            // The second slot is picked in this order: focus member, current speaker if not self,
            // previous speaker if not self, then a fallback that depends on whether the local user
            // is a viewer.
            if (hasFocus) {
                YLog.i(TAG, "有辅流，有焦点");
                // 有焦点人
                if (focusMember.isCurrentUser()) {
                    if (!isViewer) {
                        pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                    }
                } else {
                    pagerModel.add(Integer.valueOf(focusMember.getUserEntity()), VideoSession.VideoType.REMOTE, focusMember);

                }
            } else if (hasInspire && !inspireAudioMember.isCurrentUser()) {
                // 无焦点人，有语音激励人,且非自己(大图)
                YLog.i(TAG, "有辅流，无焦点，有语音激励，且非自己");
                pagerModel.add(Integer.valueOf(inspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, inspireAudioMember);
            } else if (hasPreInspire && !preInspireAudioMember.isCurrentUser()) {
                // 无焦点人，自己语音激励，前一路语音激励不是自己(大图)
                YLog.i(TAG, "有辅流，无焦点，自己是语音激励，前一路语音激励不是自己");
                pagerModel.add(Integer.valueOf(preInspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, preInspireAudioMember);
            } else {
                // A viewer has no local video, so the fallback order is the last member when more
                // than one remain, then the sharer, then the only remaining member.
                if (isViewer) {
                    //最后入会者，非自己
                    if (roomMembers.size() > 1 && hasLast && lastJoinMember != null) {
                        YLog.i(TAG, "有辅流，无焦点，自己是观众，有多个与会方，显示最后一个参会者");
                        pagerModel.add(Integer.valueOf(lastJoinMember.getUserEntity()), VideoSession.VideoType.REMOTE, lastJoinMember);
                    } else if (shareMember != null) {
                        //只有一个与会方
                        YLog.i(TAG, "有辅流，无焦点，自己是观众，只有一个与会方，显示该与会方（辅流发起方）");
                        pagerModel.add(Integer.valueOf(shareMember.getUserEntity()), VideoSession.VideoType.REMOTE, shareMember);
                    } else if (roomMembers.size() == 1) {
                        //只有一个与会方但是辅流被关闭了
                        YLog.i(TAG, "有白板，无焦点，自己是观众，只有一个与会方，显示该与会方（白板发起方）");
                        RoomMember member = roomMembers.get(0);
                        pagerModel.add(Integer.valueOf(member.getUserEntity()), VideoSession.VideoType.REMOTE, member);
                    }
                } else {
                    YLog.e(TAG, "有辅流，无焦点，无语音激 励，不显示最后入会者，显示自己");
                    // A non-viewer falls back to its own local video under id -1.
                    pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                }

            }

        } else {
            //大图视频流：焦点、语音激励、最后入会者
            //小图显示：通用原则是说话人画面，先辅流后本地画面
            boolean isAdd = false;
            // Without shared content, the first slot is the focus member (local video if the focus
            // is self) and the next slot is a speaker, previous speaker or last member, chosen so
            // that it repeats neither the focus nor the local user.
            if (hasFocus) {
                //焦点不为空
                // 有焦点人视频,且是自己(大图)
                if (focusMember.isCurrentUser()) {
                    if (!isViewer) {
                        pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                        // isAdd records that local video already fills a slot, so the later
                        // branches do not add it a second time.
                        isAdd = true;
                    }
                } else {
                    pagerModel.add(Integer.valueOf(focusMember.getUserEntity()), VideoSession.VideoType.REMOTE, focusMember);
                }
                // With a focus member present, the speaker state decides the second slot: self as
                // both focus and speaker falls back to the previous speaker then the last member,
                // and a non-self speaker equal to the focus falls back likewise.
                if (hasInspire) {
                    //语音激励人
                    if (focusMember.isCurrentUser() && inspireAudioMember.isCurrentUser()) {
                        //焦点人是自己,语音激励人是自己
                        //小图显示：语音激励(备选)，更新语音激励画面--显示前一路语音激励【Pre语音激励】）
                        if (hasPreInspire) {
                            //显示前一路语音激励【Pre语音激励】
                            YLog.i(TAG, "无辅流，有焦点视频(自己)，有语言激励(自己)"
                                    + "；有前一路语音激励");
                            if (preInspireAudioMember.isCurrentUser()) {
                                //有前一路语音激励，但是是自己
                                YLog.e(TAG, "preInspireAudioMember.isCurrentUser error");
                            }
                            pagerModel.add(Integer.valueOf(preInspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, preInspireAudioMember);
                        } else if (hasLast) {
                            //无前一路语音激励，显示最后一个非自己入会者
                            YLog.i(TAG, "无辅流，有焦点视频(自己)，有语言激励(自己)"
                                    + "；无前一路语音激励，有最后一个非自己入会者");
                            pagerModel.add(Integer.valueOf(lastJoinMember.getUserEntity()), VideoSession.VideoType.REMOTE, lastJoinMember);
                        } else {
                            //无前一路语音激励，无最后一个非自己入会者
                            YLog.e(TAG, "无辅流，有焦点视频(自己)，有语言激励(自己)"
                                    + "；无前一路语音激励，没有最后一个非自己入会者");
                        }
                    } else if (inspireAudioMember.isCurrentUser()) {
                        //焦点不是自己，语音激励是自己，显示本地画面
                        YLog.i(TAG, "有焦点，有语音激励(自己)");
                        if (!isViewer && !isAdd) {
                            pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                        }
                    } else {
                        //语音激励人不是自己
                        YLog.i(TAG, "有焦点，有语音激励(非自己)");
                        // When the speaker is also the focus, the previous speaker is used only if
                        // it differs from both the speaker and the local user, then the last
                        // member under the same test, and otherwise local video.
                        if (inspireAudioMember.getUserEntity().equals(focusMember.getUserEntity())) {
                            //焦点与语音激励相同，显示前一路语音激励或者最后一个入会者
                            if (preInspireAudioMember != null && !preInspireAudioMember.getUserEntity().equals(inspireAudioMember.getUserEntity())
                                    && !preInspireAudioMember.getUserEntity().equals(curMember.getUserEntity())) {
                                pagerModel.add(Integer.valueOf(preInspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, preInspireAudioMember);
                            } else if (lastJoinMember != null && !lastJoinMember.getUserEntity().equals(inspireAudioMember.getUserEntity())
                                    && !lastJoinMember.getUserEntity().equals(curMember.getUserEntity())) {
                                pagerModel.add(Integer.valueOf(lastJoinMember.getUserEntity()), VideoSession.VideoType.REMOTE, lastJoinMember);
                            } else {
                                if (!isAdd) {
                                    pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                                }
                            }

                        } else {
                            //焦点与语音激励不同
                            if (!inspireAudioMember.getUserEntity().equals(curMember.getUserEntity())) {
                                pagerModel.add(Integer.valueOf(inspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, inspireAudioMember);
                            } else {
                                if (!isAdd) {
                                    pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                                }
                            }
                        }

                    }
                } else if (hasLast) {
                    //无语音激励，显示最后一个非自己入会者
                    if (!lastJoinMember.getUserEntity().equals(focusMember.getUserEntity()) || isAdd) {
                        // The last member is added if it differs from the focus, or if local video
                        // already took the first slot because the focus is self.
                        YLog.i(TAG, "有焦点，最后一个非自己入会者");
                        pagerModel.add(Integer.valueOf(lastJoinMember.getUserEntity()), VideoSession.VideoType.REMOTE, lastJoinMember);
                    } else {
                        if (!isAdd) {
                            pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                        }
                    }


                } else {
                    //最后入会者为空，基本不存在
                    YLog.e(TAG, "焦点是自己，最后一个非自己入会者为空");
                }
            } else {
                //没有焦点视频
                if (hasInspire) {
                    //有语音激励
                    if (inspireAudioMember.isCurrentUser()) {
                        // 语音激励是自己
                        if (hasPreInspire) {
                            //有前一路语音激励，显示前一路语音激励【Pre语音激励】）
                            YLog.i(TAG, "无辅流，无焦点，自己语音激励，有上一个语音激励");
                            pagerModel.add(Integer.valueOf(preInspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, preInspireAudioMember);
                        } else if (hasLast) {
                            //无前一路语音激励，显示最后一个非自己入会者
                            YLog.i(TAG, "无辅流，无焦点，自己语音激励，无上一个语音激励,有最后一个非自己入会者");
                            pagerModel.add(Integer.valueOf(lastJoinMember.getUserEntity()), VideoSession.VideoType.REMOTE, lastJoinMember);
                        } else {
                            //无前一路语音激励，无最后一个非自己入会者，显示本地画面
                            YLog.e(TAG, "无辅流，无焦点，语音激励是自己，无上一个语音激励，无最后一个入会者");
                        }
                    } else {
                        //有语音激励，且非自己
                        YLog.i(TAG, "无辅流，无焦点，有非自己语音激励");
                        pagerModel.add(Integer.valueOf(inspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, inspireAudioMember);
                    }

                } else {
                    //无语音激励
                    if (hasPreInspire) {
                        if (preInspireAudioMember.isCurrentUser()) {
                            //前一路语音激励是自己
                            if (hasLast) {
                                //显示最后一个非自己入会者
                                YLog.i(TAG, "无辅流，无焦点，无语音激励，语音激励最后一个人是自己,有最后一个非自己入会者");
                                pagerModel.add(Integer.valueOf(lastJoinMember.getUserEntity()), VideoSession.VideoType.REMOTE, lastJoinMember);
                            } else {
                                //无最后一个非自己入会者，显示本地画面
                                YLog.e(TAG, "无辅流，无焦点，无语音激励，上一路语音激励是自己,无最后一个入会者");
                            }
                        } else {
                            //前一路语音激励不是自己
                            YLog.i(TAG, "无辅流，无焦点，无语音激励，上一路语音激励非自己");
                            pagerModel.add(Integer.valueOf(preInspireAudioMember.getUserEntity()), VideoSession.VideoType.REMOTE, preInspireAudioMember);
                        }

                    } else {
                        //无前一路语音激励
                        if (hasLast) {
                            //有最后一个非自己入会者
                            YLog.i(TAG, "无辅流，无焦点，无语音激励，有最后一个非自己入会者");
                            pagerModel.add(Integer.valueOf(lastJoinMember.getUserEntity()), VideoSession.VideoType.REMOTE, lastJoinMember);
                        } else {
                            //无前一路语音激励，无最后一个非自己入会者，显示本地画面
                            YLog.e(TAG, "无辅流，无焦点，无语音激励，上一路语音激励是自己");
                        }
                    }
                }
                // In the no-focus path, local video always follows the chosen remote video unless
                // the local user is a viewer.
                if (!isViewer) {
                    pagerModel.add(-1, VideoSession.VideoType.LOCAL, curMember);
                }
            }
            //是观众移除本地视频小画面
            if (curMember != null && PermissionRole.CAST_VIEWER.equals(curMember.getPermissionRole())) {
                // When the current member's own role is cast viewer, removeSmallWindow is called
                // on the page so no local small window remains.
                pagerModel.removeSmallWindow();
            }
        }

        // The picture-in-picture page always goes first in the shared list, even when it ends up
        // empty.
        pagerModelList.add(pagerModel);
        //把自己放在第一个
        if (curMember == null) {
            YLog.e("SvcPagerController", "orderInFree currentMember is null!");
        } else {
            // Putting the current user back at index 0 makes it the first tile of the first grid
            // page built by addPageSplite.
            roomMembers.add(0, curMember);
        }


    }


    /**
     * 添加分页布局
     *
     * @param pagerModelList 模型
     * @param roomMembers    与会方列表
     * @param hideLocalView  是否隐藏本地画面
     */
    private void addPageSplite(List<PagerModel> pagerModelList, List<RoomMember> roomMembers, boolean hideLocalView) {
        // A list of one member, normally the current user just put back in front, produces no grid
        // pages.
        if (roomMembers.size() == 1) {
            return;
        }
        PagerModel pagerModel = null;
        //是否有放大的窗口
        boolean hasMax = false;
        for (int i = 0; i < roomMembers.size(); i++) {
            // A new type 3 page starts at every fourth member. For example, 10 members fill pages
            // at indexes 0, 4 and 8, giving pages of 4, 4 and 2.
            if (i % 4 == 0) {
                pagerModel = new PagerModel();
                pagerModel.setType(3);
                pagerModelList.add(pagerModel);
            }
            RoomMember item = roomMembers.get(i);
            // A page is marked maximized when one of its members' parsed ids equals the stored
            // maximized id, which lets the maximized state survive a rebuild.
            if (Integer.valueOf(item.getUserEntity()) == mMaximizeVideoId) {
                pagerModel.setIsMaximize(true);
                pagerModel.setMaximizeVideId(mMaximizeVideoId);
                hasMax = true;
            }
            if (item.isCurrentUser()) {
                // The current user's tile uses its real user entity id with local video type,
                // while the picture-in-picture page uses -1; at the only call site hideLocalView
                // is false, so the tile is always added there.
                if (!hideLocalView) {
                    pagerModel.add(Integer.valueOf(item.getUserEntity()), VideoSession.VideoType.LOCAL, item);
                }
            } else {
                pagerModel.add(Integer.valueOf(item.getUserEntity()), VideoSession.VideoType.REMOTE, item);
            }
        }
        //没有所放大的窗口
        if (!hasMax) {
            // If no member on any page matches the stored id, it resets to -100, so a departed
            // member cannot stay maximized.
            mMaximizeVideoId = -100;
        }
    }

    /**
     * 测试数据
     */
    public List<RoomMember> getTestData() {
        // Builds 25 in-memory members with ids 111110 to 111134 for exercising the layout without
        // a live room.
        List<RoomMember> roomMembers = new ArrayList<>();
        RoomMember roomMember = null;

        for (int i = 0; i < 25; i++) {
            final int finalI = i;
            // Each member is remote, in the meeting, not dialing, not on hold, not focused and has
            // a null role, so none of them is filtered out by addPagePip; as grid input the 25
            // members fill 7 pages of up to four.
            roomMember = new RoomMember() {
                @Override
                public MemberInfo getMemberInfo() {
                    // A new MemberInfo is built on every call, pairing the numeric id with a
                    // display name formed from the loop index.
                    return new MemberInfo(String.valueOf(finalI + 111110), "用户" + finalI, null, null, null,
                            null, null, null, null, null,
                            null, null, null);
                }

                @Override
                public String getUserEntity() {
                    return String.valueOf(finalI + 111110);
                }

                @Override
                public PermissionRole getPermissionRole() {
                    return null;
                }

                @Override
                public DemoStateRole getDemoStateRole() {
                    return null;
                }

                @Override
                public PresenterDemoStateRole getPresenterDemoStateRole() {
                    return null;
                }

                @Override
                public boolean isCurrentUser() {
                    return false;
                }

                @Override
                public boolean inMeeting() {
                    return true;
                }

                @Override
                public boolean isDialingOut() {
                    return false;
                }

                @Override
                public boolean isDialingIn() {
                    return false;
                }

                @Override
                public MediaFilter getAudioIngressFilter() {
                    return MediaFilter.BLOCK;
                }

                @Override
                public MediaBlockBy getAudioIngressBlockBy() {
                    return null;
                }

                @Override
                public MediaFilter getAudioEgressFilter() {
                    return null;
                }

                @Override
                public MediaFilter getVideoIngressFilter() {
                    return MediaFilter.UNBLOCK;
                }

                @Override
                public MediaFilter getVideoEgressFilter() {
                    return null;
                }

                @Override
                public boolean isFocus() {
                    return false;
                }

                @Override
                public long getHandUpTimestamp() {
                    return 0;
                }

                @Override
                public long getLobbyTimestamp() {
                    return 0;
                }

                @Override
                public RoomSharerType getSharerState() {
                    return null;
                }

                @Override
                public long getAnswerTime() {
                    return 0;
                }

                @Override
                public boolean available() {
                    return false;
                }

                @Override
                public int modifyUserName(String name) {
                    return 0;
                }

                @Override
                public int modifyRole(PermissionRole toRole) {
                    return 0;
                }

                @Override
                public int setVideoState(boolean enable) {
                    return 0;
                }

                @Override
                public int setAudioState(boolean enable) {
                    return 0;
                }

                @Override
                public int setFocus(boolean focus) {
                    return 0;
                }

                @Override
                public int setFecc(RoomFeccAction feccAction) {
                    return 0;
                }

                @Override
                public int setAccess(boolean join) {
                    return 0;
                }

                @Override
                public int setDemonstrator(boolean stateRole) {
                    return 0;
                }

                @Override
                public int kickOut() {
                    return 0;
                }

                @Override
                public int hold() {
                    return 0;
                }

                @Override
                public boolean isHoldOn() {
                    return false;
                }

                @Override
                public boolean isSupportFecc() {
                    return false;
                }

                @Override
                public boolean isSupportChat() {
                    return false;
                }

                @Override
                public int setAudioEgressState(boolean mute) {
                    return 0;
                }

                @Override
                public boolean equal(RoomMember roomMember) {
                    return false;
                }

                @Override
                public int getBizCode() {
                    return 0;
                }

                @Override
                public String getRequestUri() {
                    return null;
                }

                @Override
                public String getRequestUuid() {
                    return null;
                }
            };
            roomMembers.add(roomMember);
        }
        return roomMembers;
    }
}
