// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout, not served): says what
// releasing does while pulling down, spins while refreshing, and shows when the list was last refreshed.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    protected final TextView mLastUpdateText;
    private RefreshState lastState = RefreshState.None;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(12);
        mLastUpdateText.setVisibility(GONE);
        mCenterLayout.addView(mLastUpdateText);
    }

    /** The last-update line's text size, in sp. */
    public ClassicsHeader setTextSizeTime(float size) {
        mLastUpdateText.setTextSize(size);
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        super.setPrimaryColors(colors);
        if (colors.length > 1) {
            mLastUpdateText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshState state) {
        // The library keeps the last refresh time across restarts and shows that line from the
        // start, while this stub hides it until a refresh in this view ends.
        if (lastState == RefreshState.Refreshing && state != RefreshState.Refreshing) {
            mLastUpdateText.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
            mLastUpdateText.setVisibility(VISIBLE);
        }
        lastState = state;
        if (state == RefreshState.PullDownToRefresh) {
            show("下拉可以刷新", false);
        } else if (state == RefreshState.ReleaseToRefresh) {
            show("释放立即刷新", false);
        } else if (state == RefreshState.Refreshing) {
            show("正在刷新...", true);
        }
    }
}
