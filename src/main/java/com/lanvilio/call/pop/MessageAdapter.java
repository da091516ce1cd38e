/*
 * Binds a list of MessageModel entries to three row layouts chosen by the model's type: type 0 for
 * tip rows, type 1 for plain prompts and type 2 for chat lines. getView picks and fills the row.
 * The fill helpers store the model on each clickable view under R.id.selected_tag, and onClick
 * reads it back to send the tap to the OnItemClick listener, either as a row click or as a close
 * or check button click. Until setOnItemClick is called the listener is null and taps do nothing.
 */
package com.lanvilio.call.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.adapter.CommonAdapter;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.yltalk.R;

public class MessageAdapter extends CommonAdapter<MessageModel> implements View.OnClickListener {

    /**
     * Receives taps; onClick ignores every tap while this is null.
     */
    private OnItemClick onItemClick;

    private Context mcontext;

    public MessageAdapter(Context context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns MessageModel.getType() unchanged, so every model type must fall
        // in 0 to 2, because ListView expects view types below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);

        View view = convertView;
        switch (itemViewType) {
            // Type 0 covers two different layouts, so convertView is not reused here: a recycled
            // handup_tip row could come back for a toast row, or the reverse. A fresh view is
            // inflated on every call instead.
            case 0:
                if (getItem(position).getTag().equals(MessageModel.TAG.TAG_CONF_OTHER_HANDUP)||
                        getItem(position).getTag().equals(MessageModel.TAG.TAG_CONF_OTHER_HOLDON)){
                    view = LayoutInflater.from(mContext).inflate(R.layout.handup_tip, parent, false);
                    initShowView(view, getItem(position));
                }else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.tk_message_prompt, parent, false);
                    initToastView(view, getItem(position));
                }
                break;
            case 1:
                // Types 1 and 2 each have a single layout, so a recycled view of the same type can
                // be refilled in place.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.tk_message_prompt, parent, false);
                }
                initPromptView(view, getItem(position));
                break;
            case 2:
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.tk_message_chat, parent, false);
                }
                initChatView(view, getItem(position));
                break;
        }
        return view;
    }

    private void initChatView(View view, MessageModel MessageModel) {
        ((TextView) view.findViewById(R.id.message_name)).setText(MessageModel.getUserName());
        ((TextView) view.findViewById(R.id.message_text)).setText(MessageModel.getMsg());
        // A tap on a chat row reaches onItemClick, using the model stored on the row just below.
        view.setOnClickListener(this);
        view.setTag(R.id.selected_tag, MessageModel);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Sets the text and keeps the model on the view. Only the two tip tags get a row listener; any
     * other tag has its listener cleared, so a tap on that row does nothing.
     */
    private void initToastView(View view, MessageModel MessageModel) {
        ((TextView) view.findViewById(R.id.message_text)).setText(MessageModel.getMsg());
        view.setTag(R.id.selected_tag, MessageModel);
        switch (MessageModel.getTag()) {
            case TAG_CONF_OTHER_HANDUP:
            case TAG_CONF_OTHER_HOLDON:
                view.setOnClickListener(this);
                break;
            default:
                view.setOnClickListener(null);
                break;
        }
    }

    private void initShowView(View view, MessageModel messageModel){
        TextView tipDescView = (TextView) view.findViewById(R.id.tv_tipDesc);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        ImageView tipIconView = (ImageView) view.findViewById(R.id.iv_tipIcon);
        TextView checkView = (TextView) view.findViewById(R.id.tv_clickToCheck);

        // The check and close views get their own listeners and tags below, so onClick can tell
        // them apart by id. Example: for TAG_CONF_OTHER_HANDUP with message text X, the
        // description becomes X followed by the apply_to_speak string.
        view.setTag(R.id.selected_tag, messageModel);
        switch (messageModel.getTag()) {
            case TAG_CONF_OTHER_HANDUP:
                tipDescView.setText(messageModel.getMsg() + mcontext.getResources().getString(R.string.apply_to_speak));
                checkView.setOnClickListener(this);
                closeView.setOnClickListener(this);
                checkView.setTag(R.id.selected_tag, messageModel);
                closeView.setTag(R.id.selected_tag, messageModel);
                break;
            case TAG_CONF_OTHER_HOLDON:
                // Only the hold-on tip changes the icon. Because type 0 rows are always freshly
                // inflated, a hand-up tip keeps the layout's default icon.
                tipIconView.setBackground(mcontext.getResources().getDrawable(R.drawable.ic_wait));
                tipDescView.setText(messageModel.getMsg() + mcontext.getResources().getString(R.string.join_meetting));
                checkView.setOnClickListener(this);
                closeView.setOnClickListener(this);
                checkView.setTag(R.id.selected_tag, messageModel);
                closeView.setTag(R.id.selected_tag, messageModel);
                break;
            default:
                view.setOnClickListener(null);
                break;
        }
    }

    /**
     * This adapter sets no listener and no tag on prompt rows.
     */
    private void initPromptView(View view, MessageModel MessageModel) {
        ((TextView) view.findViewById(R.id.message_text)).setText(MessageModel.getMsg());
    }

    @Override
    public void onClick(View v) {
        if (onItemClick != null) {
            // The order of checks decides the route: the close icon gives isClose=true, the check
            // text gives false, and any other view, such as a chat or toast row, falls through to
            // onItemClick.
            if (v.getId() == R.id.iv_close){
                onItemClick.onItemBtnClick((MessageModel) v.getTag(R.id.selected_tag), true);
            }else if (v.getId() == R.id.tv_clickToCheck){
                onItemClick.onItemBtnClick((MessageModel) v.getTag(R.id.selected_tag), false);
            }
            else {
                onItemClick.onItemClick((MessageModel) v.getTag(R.id.selected_tag));
            }
        }
    }

    /**
     * Callback for taps; only the hand-up and hold-on tips trigger onItemBtnClick.
     */
    public interface OnItemClick{
        void onItemClick(MessageModel model);
        void onItemBtnClick(MessageModel model, boolean isClose);
    }
}
