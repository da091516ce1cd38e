/*
 * A notice container built like the banner: each constructor inflates item_ytms_notice into itself
 * and keeps the close image and the notice item, whose click listeners callers set. Both setters
 * use the views found in init, so the layout must contain close_image and notice_item.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvilio.module.common.R;

public class YtmsNoticeView extends RelativeLayout {
    private RelativeLayout noticeView;
    private ImageView close;
    private Context mcontext;


    public YtmsNoticeView(Context context) {
        super(context);
        this.mcontext = context;
        init();
    }

    public YtmsNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init();
    }

    public YtmsNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated views directly, so the later lookups and
        // listeners act on this view's own children.
        View view = View.inflate(mcontext, R.layout.item_ytms_notice, this);
        close = view.findViewById(R.id.close_image);
        noticeView = view.findViewById(R.id.notice_item);
    }

    public void setCloseClickListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void setNoticeClickListener(OnClickListener listener) {
        noticeView.setOnClickListener(listener);
    }

    /**
     * Overrides View.setBackground, so the drawable goes on the inner notice item, not on this
     * container, once the item is inflated.
     */
    public void setBackground(Drawable background){
        // The null case covers calls made by a superclass constructor before init has found the
        // notice item.
        if (noticeView == null) {
            super.setBackground(background);
            return;
        }
        noticeView.setBackground(background);
    }

}
