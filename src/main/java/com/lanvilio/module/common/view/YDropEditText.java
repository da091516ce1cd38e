/*
 * Swaps the background of the delete view inside the inherited DropEditText layout for a close
 * icon once inflation finishes.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvilio.base.view.DropEditText;
import com.lanvilio.module.common.R;

public class YDropEditText extends DropEditText {
    public YDropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup runs after super.onFinishInflate so the children exist; if the layout has no
        // view with the delete id, nothing changes.
        View view = findViewById(com.lanvilio.module.common.R.id.delete);
        if (view!=null) {
            view.setBackgroundResource(R.drawable.bs_icon_close);
        }
    }
}
