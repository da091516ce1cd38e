/*
 * Drop-down edit text for joining a meeting. After the parent's own focus handling runs, it swaps
 * its whole background between a focused and an unfocused drawable each time the inner edit text
 * gains or loses focus.
 */
package com.lanvilio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvilio.module.common.view.YDropEditText;
import com.lanvilio.yltalk.R;

public class JoinMeetingDropEditText extends YDropEditText {
    public JoinMeetingDropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onEditTextFocusChange(boolean hasFocus) {
        super.onEditTextFocusChange(hasFocus);
        if (hasFocus) {
            setBackgroundResource(R.drawable.bg_join_meeting_drop_edittext_focused);
        }else {
            setBackgroundResource(R.drawable.bg_join_meeting_drop_edittext_unfocused);
        }
    }
}
