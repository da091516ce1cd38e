/*
 * Renders the meeting ID dropdown with two row kinds chosen by HistoryRecord.type: a record row
 * showing display name, ID and a remove control, and a clear row inflated from its own layout.
 * Each remove control is tagged with its JoinConferenceRecord and shares one click listener, so
 * the listener reads the record back from the tag.
 */
package com.lanvilio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.CommonAdapter;
import com.lanvilio.yltalk.R;

public class JoinMeetingAdapter extends CommonAdapter<HistoryRecord> {
    private View.OnClickListener mRemoveClickListener;

    public JoinMeetingAdapter(Context context) {
        super(context);
    }

    public void setRemoveClickListener(View.OnClickListener listener) {
        mRemoveClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns type directly, so this count must exceed the largest type value,
        // here 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HistoryRecord record = getItem(position);
        return record.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == HistoryRecord.TYPE_RECORD) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_join_history_record_item, parent, false);
            }
            TextView nameTxt = convertView.findViewById(R.id.text);
            HistoryRecord record = getItem(position);
            String display = record.data.getDisplayName();
            if (!TextUtils.isEmpty(display)) {
                // A title containing one of these phrases at index above 1 is rebuilt as a
                // localized title from the text before it. Example: "Lab's video conference" gives
                // index 3 and prefix "Lab". A one-character prefix gives index 1 and is kept as
                // is.
                int indexVmr = display.indexOf("'s video conference");
                int indexCsRoom = display.indexOf("'s Cloud Meeting Room");
                if (indexVmr > 1) {
                    display = AppWrapper.getString(R.string.calllog_default_video_meetting_title, display.substring(0, indexVmr));
                } else if (indexCsRoom > 1) {
                    display = AppWrapper.getString(R.string.calllog_default_vmr_title, display.substring(0, indexCsRoom));
                }
                nameTxt.setText(display);
            } else {
                nameTxt.setText("");
            }
            TextView numTxt = convertView.findViewById(R.id.number);
            numTxt.setText(record.data.getId());
            View removeView = convertView.findViewById(R.id.iv_remove);
            // The tag is reset on every bind, so a recycled row never removes its previous record.
            removeView.setTag(record.data);
            removeView.setOnClickListener(mRemoveClickListener);
        } else if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_join_meeting_history_clear, parent, false);
        }
        return convertView;
    }
}
