/*
 * A banner container that inflates item_ytms_banner into itself in every constructor and exposes
 * click listeners for its close image and notice item. Background calls go to the notice item once
 * it exists.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvilio.module.common.R;

public class YtmsBanner extends RelativeLayout {
    private RelativeLayout noticeView;
    private ImageView close;
    private Context mcontext;


    public YtmsBanner(Context context) {
        super(context);
        this.mcontext = context;
        init();
    }

    public YtmsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init();
    }

    public YtmsBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views to the banner, so the lookups
        // below search its own children.
        View view = View.inflate(mcontext, R.layout.item_ytms_banner, this);
        noticeView = view.findViewById(R.id.notice_item);
        close = view.findViewById(R.id.close_image);
    }

    public void setCloseClickListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }


    public void setNoticeClickListener(OnClickListener listener) {
        noticeView.setOnClickListener(listener);
    }

    public void setBackground(Drawable background) {
        // noticeView is still null while a superclass constructor runs, before init, so a
        // background set at that point lands on this container.
        if (noticeView == null) {
            super.setBackground(background);
            return;
        }
        noticeView.setBackground(background);
    }


}
