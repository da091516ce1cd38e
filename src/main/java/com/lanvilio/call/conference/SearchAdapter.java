/*
 * Backs the flat search result list with MemberModel rows. Joined-member rows and header rows are
 * drawn through the same render classes the conference list uses, and each render is cached in its
 * view's tag. Mic and camera button clicks come back through ListenerAdapter and go on to the
 * EventListener set by the activity.
 */
package com.lanvilio.call.conference;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.base.adapter.CommonAdapter;
import com.lanvilio.call.conference.render.HeaderRender;
import com.lanvilio.call.conference.render.IChildRender;
import com.lanvilio.call.conference.render.JoinedMemberRender;
import com.lanvilio.yltalk.R;

public class SearchAdapter extends CommonAdapter<MemberModel> {

    private EventListener mEventListener;
    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }


    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Search results hold only joined-member (0) and header (1) rows, so two types cover every
        // value getItemViewType returns here.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IChildRender render;
        // A new view gets a render chosen by its type; a recycled view reuses the render stored in
        // its tag.
        if (convertView == null) {
            int type = getItemViewType(position);
            render = null;
            switch (type){
                case MemberModel.TYPE_JOINED_MEMBER:
                    render = new JoinedMemberRender();
                    break;
                case MemberModel.TYPE_HEADER_MEMBER:
                    render = new HeaderRender();
                    break;
            }
            convertView = render.create(parent.getContext(), parent);
            convertView.setTag(render);
        } else {
            render = (IChildRender) convertView.getTag();
        }
        // Passes this adapter and the row position to the render for binding.
        render.setData(this, position);
        return convertView;
    }

    public ListenerAdapter getListenerAdapter(){
        return mListenerAdapter;
    }

    public class ListenerAdapter implements View.OnClickListener {
        private ListenerAdapter() {
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The clicked view's tag must hold the row's MemberModel; as in MemberAdapter, the
            // handup button maps to onClickMuteMic.
            if (i == R.id.camera_mute) {
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickMuteCamera(data);
                }

            } else if (i == R.id.handup) {
                MemberModel data = (MemberModel) v.getTag();
                if (mEventListener != null) {
                    mEventListener.onClickMuteMic(data);
                }

            }
        }
    }

    public interface EventListener{
        void onClickMuteMic(MemberModel data);

        void onClickMuteCamera(MemberModel data);
    }

}
