/*
 * Feeds an expandable conference member list. Group headers come from a group list, and the
 * children under group positions 0, 1 and 2 come from three member lists: joined, hall and
 * hand-up. Each update method replaces one list wholesale and then asks the list view to redraw.
 * Row views are built by render objects chosen from each child's type, and each render is kept in
 * its view's tag so it can be reused. Clicks from rendered rows reach the shared ListenerAdapter,
 * which maps the view id to one call on the EventListener set by the owner.
 */
package com.lanvilio.call.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.call.conference.render.GroupRender;
import com.lanvilio.call.conference.render.HallBarRender;
import com.lanvilio.call.conference.render.HallMemberRender;
import com.lanvilio.call.conference.render.HandupBarRender;
import com.lanvilio.call.conference.render.HandupMember;
import com.lanvilio.call.conference.render.HeaderRender;
import com.lanvilio.call.conference.render.IChildRender;
import com.lanvilio.call.conference.render.JoinedMemberRender;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "MemberAdapter";

    /**
     * Child lists backing group positions 0, 1 and 2 in that order; the position mapping lives in
     * getChildrenCount and getChild.
     */
    private List<MemberModel> mJoinedList = new ArrayList<>();
    private List<MemberModel> mHallList = new ArrayList<>();
    private List<MemberModel> mHandupList = new ArrayList<>();
    /**
     * Decides only how many groups exist and what each header shows; its size does not have to
     * match the three child lists, and groups past position 2 have no children.
     */
    private List<GroupModel> mGroupList = new ArrayList<>();
    private EventListener mEventListener;
    /**
     * Handed out by getListenerAdapter, so a single instance serves every row's buttons.
     */
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    /**
     * Copies the given items rather than keeping the caller's list, so later edits by the caller
     * show up only after the next update; a null argument fails in addAll.
     */
    public void updateJoinedList(List<MemberModel> data){
        mJoinedList.clear();
        mJoinedList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void updateHallList(List<MemberModel> data){
        mHallList.clear();
        mHallList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void updateHandupList(List<MemberModel> data){
        mHandupList.clear();
        mHandupList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void updateGroupList(List<GroupModel> data){
        mGroupList.clear();
        mGroupList.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed mapping: group 0 shows joined members, 1 hall members and 2 hand-up members; any
        // other position reports no children even when it has a header.
        switch (groupPosition) {
            case 0:
                return mJoinedList.size();
            case 1:
                return mHallList.size();
            case 2:
                return mHandupList.size();
            default:
                return 0;

        }
    }

    @Override
    public GroupModel getGroup(int groupPosition) {
        // A position past the end gives null rather than an exception.
        if (groupPosition>= mGroupList.size()){
            return null;
        }
        return mGroupList.get(groupPosition);
    }

    @Override
    public MemberModel getChild(int groupPosition, int childPosition) {

        // An out-of-range child index throws inside get, is caught here and logged with its stack
        // trace, and then becomes null; any group past 2 also gives null.
        try {
            switch (groupPosition) {
                case 0:
                    return mJoinedList.get(childPosition);
                case 1:
                    return mHallList.get(childPosition);
                case 2:
                    return mHandupList.get(childPosition);
                default:
                    return null;
            }
        } catch (Exception e) {
            YLog.e(TAG, "getChild: " + StringUtils.getStackTraceDetail(e));
        }
        return null;
    }

    /**
     * Every id is 0 and hasStableIds is false, so the list cannot track rows by id across updates
     * and binds rows by position instead.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The render is stored in the row's tag when the view is created and read back when the
        // view is recycled, so building happens once per view and only binding repeats.
        GroupRender render;
        if (convertView == null) {
            render = new GroupRender();
            convertView = render.create(parent.getContext(), parent);
            convertView.setTag(render);
        } else {
            render = (GroupRender) convertView.getTag();
        }
        // A group header has no child index, so 0 is passed in its place.
        render.setData(this, groupPosition, 0, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IChildRender render;
        // A new row gets a render chosen from its child's type; a recycled row reuses its tagged
        // render, which works because getChildType lets the list recycle views only within the
        // same type.
        if (convertView == null) {
            int type = getChildType(groupPosition, childPosition);
            render = null;
            switch (type){
                case MemberModel.TYPE_JOINED_MEMBER:
                    render = new JoinedMemberRender();
                    break;
                case MemberModel.TYPE_HEADER_MEMBER:
                    render = new HeaderRender();
                    break;
                case MemberModel.TYPE_HALL_MEMBER:
                    render = new HallMemberRender();
                    break;
                case MemberModel.TYPE_HANDUP_MEMBER:
                    render = new HandupMember();
                    break;
                case MemberModel.TYPE_HALL_BAR:
                    render = new HallBarRender();
                    break;
                case MemberModel.TYPE_HANDUP_BAR:
                    render = new HandupBarRender();
                    break;
            }
            convertView = render.create(parent.getContext(), parent);
            convertView.setTag(render);
        } else {
            render = (IChildRender) convertView.getTag();
        }
        render.setData(this, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition){
        // The type comes from the MemberModel itself, e.g. a bar made by
        // MemberModel.createLobbyBar reports TYPE_HALL_BAR and so gets a HallBarRender.
        return getChild(groupPosition, childPosition).getType();
    }

    @Override
    public int getChildTypeCount(){
        // Type values go up to 6, and Android needs every child type to be below this count, so
        // TYPE_MAX (7) is returned.
        return MemberModel.TYPE_MAX;
    }

    public ListenerAdapter getListenerAdapter(){
        return mListenerAdapter;
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Routes clicks by view id. For per-member and per-group buttons, the clicked view's tag must
     * hold the matching MemberModel or GroupModel, because it is cast without a check; the bulk
     * buttons need no tag. Each branch does nothing when no EventListener is set.
     */
    public class ListenerAdapter implements View.OnClickListener{

        /**
         * Private constructor, so the only instance is the one this adapter creates.
         */
        private ListenerAdapter() {
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.more) {
                GroupModel data = (GroupModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickGroupMore(data);
                }

            } else if (i == R.id.camera_mute) {
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickMuteCamera(data);
                }

            } else if (i == R.id.handup) {
                // The handup button reports through onClickMuteMic.
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickMuteMic(data);
                }

            } else if (i == R.id.lobby_allow) {
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickHobbyArrow(data);
                }

            } else if (i == R.id.lobby_refuse) {
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickLobbyRefuse(data);
                }

            } else if (i == R.id.handup_allow) {
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickHandupAllow(data);
                }

            } else if (i == R.id.handup_refuse) {
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickHandupRefuse(data);
                }

            } else if (i == R.id.lobby_refuse_all) {
                if (mEventListener != null) {
                    mEventListener.onClickLobbyRefuseAll();
                }

            } else if (i == R.id.lobby_allow_all) {
                if (mEventListener != null) {
                    mEventListener.onClickLobbyAllowAll();
                }

            } else if (i == R.id.handup_refuse_all) {
                if (mEventListener != null) {
                    mEventListener.onClickHandupRefuseAll();
                }

            }
        }
    }

    /**
     * Implemented by the owner of the list; each method matches one button id handled in
     * ListenerAdapter.
     */
    public interface EventListener{
        void onClickMuteMic(MemberModel data);

        void onClickMuteCamera(MemberModel data);

        void onClickGroupMore(GroupModel data);

        void onClickHobbyArrow(MemberModel data);

        void onClickLobbyRefuse(MemberModel data);

        void onClickHandupAllow(MemberModel data);

        void onClickHandupRefuse(MemberModel data);

        void onClickLobbyRefuseAll();

        void onClickLobbyAllowAll();

        void onClickHandupRefuseAll();
    }

}
