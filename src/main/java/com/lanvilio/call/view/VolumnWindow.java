/*
 * Shows a square popup centred on a given parent view, with a percentage label and an icon for the
 * current volume. The constructor inflates the layout and sizes the window once; callers set the
 * value with setVolumn and toggle the popup with show and dismiss.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilio.yltalk.R;

public class VolumnWindow {

    private PopupWindow mWindow;
    private Context mContext;
    private View mLayout;
    private TextView mVolumnText;
    private ImageView mVolumnIcon;
    private int mLayoutSize;

    public VolumnWindow(Context context) {

        mContext = context;
        // The same pixel size is used for width and height below.
        mLayoutSize = context.getResources().getDimensionPixelSize(R.dimen.tk_volumn_layout_size);

        mLayout = LayoutInflater.from(mContext).inflate(R.layout.tk_volumn, null);
        mVolumnText = (TextView) mLayout.findViewById(R.id.volumnText);
        mVolumnIcon = (ImageView) mLayout.findViewById(R.id.volumnIcon);
        mWindow = new PopupWindow(context);
        mWindow.setBackgroundDrawable(null);
        mWindow.setContentView(mLayout);
        mWindow.setWidth(mLayoutSize);
        mWindow.setHeight(mLayoutSize);
        mWindow.setAnimationStyle(R.style.bs_anim_pop_window);
    }

    /**
     * Any int is shown as is with a percent sign; only exactly 0 selects the zero icon, so 5 shows
     * 5% with the normal icon.
     */
    public void setVolumn(int volumn) {
        mVolumnText.setText(volumn + "%");
        mVolumnIcon.setImageResource(volumn == 0 ? R.drawable.tk_vol_zero : R.drawable.tk_vol_nor);
    }

    public void show(View parent) {
        mWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
