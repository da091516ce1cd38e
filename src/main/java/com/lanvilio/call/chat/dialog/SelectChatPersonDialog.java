/*
 * Bottom-sheet dialog for choosing whom to chat with privately. setData keeps only the members
 * that support chat. For an attendee, it splits them under header items according to the current
 * chat permission mode, keeps the result in mList and shows it. Typing filters a copy of mList on
 * a ThreadPool job, and a result is shown only if its keyword still matches the box; clearing the
 * box restores the full list. Row clicks reach listeners set on the adapter.
 */
package com.lanvilio.call.chat.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.BaseRecyclerAdapter;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.BaseDialog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.call.chat.ChatPermissionUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择聊天人物
 */
public class SelectChatPersonDialog extends BaseDialog {
    private static final String TAG = "SelectChatPersonDialog";
    private ImageView mIvClose;
    private EditText mEtSearch;
    private RecyclerView mRecyclerView;
    private SelectChatPersonAdapter mAdapter;
    /**
     * Full list as last built by setData, headers included; searching never changes it.
     */
    private List<ChatMemberItem> mList = new ArrayList<>();
    private List<ChatMemberItem> mSearchList = new ArrayList<>();
    private OnClickListener mOnClickListener;

    public SelectChatPersonDialog(Context context) {
        super(context);
    }

    /**
     * The adapter is created in initView, so these setters only work after the dialog's view has
     * been set up.
     */
    public void setOnItemHolderClickListener(BaseRecyclerAdapter.OnItemHolderClickListener onItemHolderClickListener) {
        mAdapter.setOnItemHolderClickListener(onItemHolderClickListener);
    }

    public void setOnItemChildHolderClickListener(BaseRecyclerAdapter.OnItemChildHolderClickListener onItemChildHolderClickListener) {
        mAdapter.setOnItemChildHolderClickListener(onItemChildHolderClickListener);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_chat_person;
    }

    @Override
    protected void initView(View view) {
        // Docks the window at the bottom at full screen width and two thirds of the screen height;
        // for example, a 1920 px tall screen gives 1280 px.
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtils.getScreenWidth(getContext());
        layoutParams.height = DisplayUtils.getScreenHeight(getContext()) * 2 / 3;
        mDialog.getWindow().setAttributes(layoutParams);

        mIvClose = view.findViewById(R.id.iv_close);
        mEtSearch = view.findViewById(R.id.et_search);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the close callback runs.
                dismiss();
                if (null != mOnClickListener) {
                    mOnClickListener.onClickClose();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectChatPersonAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                YLog.i(TAG, "onTextChanged: " + s);
                // An empty box shows mList itself, headers included; non-empty text starts an
                // asynchronous search.
                if (TextUtils.isEmpty(s)) {
                    mAdapter.setData(mList);
                } else {
                    searchList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void searchList(final String keyWord) {
        // The snapshot lets the background job iterate without seeing setData clear and refill
        // mList in the meantime.
        final List<ChatMemberItem> source = new ArrayList<>(mList);
        ThreadPool.post(new Job<List<ChatMemberItem>>("searchList") {
            @Override
            public List<ChatMemberItem> run() {
                List<ChatMemberItem> list = new ArrayList<>();
                for (ChatMemberItem data : source) {
                    // Headers are skipped, so search results are a flat list of members.
                    if (data.getViewType() == ChatMemberItem.TYPE_GROUP_HEADER) {
                        continue;
                    }

                    // Matching reads the dialog's live target member rather than the cached name,
                    // so every non-header item needs a ChatDialog here.
                    String displayText = data.getChatDialog().getTargetMember().getMemberInfo().getDisplayText();
                    String displayTextPinyin = data.getChatDialog().getTargetMember().getMemberInfo().getDisplayTextPinyin();
                    String displayNumber = data.getChatDialog().getTargetMember().getMemberInfo().getDisplayNumber();

                    // Display text and its pinyin form go through StringUtils.match, while the
                    // display number is matched by plain substring; for example, the keyword "23"
                    // matches "12345".
                    if (StringUtils.match(keyWord, displayText)
                            || StringUtils.match(keyWord, displayTextPinyin)) {
                        list.add(data);
                        continue;
                    }

                    if (!TextUtils.isEmpty(displayNumber)) {
                        if (displayNumber.contains(keyWord)) {
                            list.add(data);
                            continue;
                        }
                    }
                }
                return list;
            }

            @Override
            public void finish(List<ChatMemberItem> list) {
                // Results for a keyword no longer in the box are dropped, so a slow search cannot
                // overwrite a newer one. For example, if the user types "ab" and then "abc", and
                // the "ab" job finishes last, its list is ignored.
                if (!keyWord.equals(mEtSearch.getText().toString())) {
                    return;
                }
                mAdapter.setData(list);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Clearing the box on every show fires onTextChanged with empty text, which resets the
        // adapter to the full list.
        mEtSearch.setText("");
    }

    public List<ChatMemberItem> getData() {
        // Returns mList itself rather than a copy.
        return mList;
    }

    /**
     * A null list leaves the current data untouched; otherwise mList is rebuilt from scratch.
     */
    public void setData(List<ChatMemberItem> data) {
        if (data == null) {
            return;
        }
        mList.clear();
        List<ChatMemberItem> list = new ArrayList<>();
        for (ChatMemberItem member : data) {
            RoomMember roomMember = member.getRoomMember();
            // Items without a RoomMember, including any header items passed in, are dropped along
            // with members that do not support chat.
            if (roomMember != null && roomMember.isSupportChat()) {
                //过滤不支持聊天的成员
                list.add(member);
            }
        }

        // Two fresh header items are built on each call. The second, labelled with the chat
        // history string, heads the whole list in the group-only and all-forbidden modes, and
        // heads the non-presenters in the presenter-only mode.
        int windowTag = ChatPermissionUtils.getPermissionWindowTag();
        ChatMemberItem onlyPresenter = new ChatMemberItem();
        onlyPresenter.setViewType(ChatMemberItem.TYPE_GROUP_HEADER);
        onlyPresenter.setName(AppWrapper.getString(R.string.chat_allow_only_with_presenter));
        ChatMemberItem allForbid = new ChatMemberItem();
        allForbid.setViewType(ChatMemberItem.TYPE_GROUP_HEADER);
        allForbid.setName(AppWrapper.getString(R.string.chat_history));

        // Only an attendee sees grouping; any other role, and an attendee in any other mode, gets
        // the filtered members with no header.
        if (PermissionRole.ATTENDEE.equals(ServiceManager.getCallService().curGetRole())) {
            switch (windowTag) {
                case ChatPermissionWindow.TAG_ALLOW_GROUP:
                    //仅允许群聊
                    mList.add(allForbid);
                    mList.addAll(list);
                    break;
                // Organizers and presenters go under the presenter header and everyone else under
                // the second header; each header is added only when its group is non-empty. For
                // example, one presenter and two attendees give: header, presenter, header,
                // attendee, attendee.
                case ChatPermissionWindow.TAG_ALLOW_ONLY_WITH_PRESENTER:
                    //只允许与主持人聊天
                    List<ChatMemberItem> allow = new ArrayList<>();
                    List<ChatMemberItem> forbid = new ArrayList<>();
                    for (ChatMemberItem item : list) {
                        PermissionRole permissionRole = item.getPermissionRole();
                        if (PermissionRole.ORGANIZER.equals(permissionRole)
                                || PermissionRole.PRESENTER.equals(permissionRole)) {
                            //只允许和主持人聊天
                            allow.add(item);
                        } else {
                            forbid.add(item);
                        }
                    }
                    if (!com.lanvilio.ylservice.utils.StringUtils.isEmpty(allow)) {
                        mList.add(onlyPresenter);
                        mList.addAll(allow);
                    }

                    if (!com.lanvilio.ylservice.utils.StringUtils.isEmpty(forbid)) {
                        mList.add(allForbid);
                        mList.addAll(forbid);
                    }
                    break;
                case ChatPermissionWindow.TAG_ALL_FORBID:
                    //全体禁止
                    mList.add(allForbid);
                    mList.addAll(list);
                    break;
                default:
                    mList.addAll(list);
                    break;
            }
        } else {
            mList.addAll(list);
        }

        // Any search result on screen is replaced by the full list, even while the search box
        // still holds text.
        mAdapter.setData(mList);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClickClose();
    }
}
