// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh.layout, not served): says what
// releasing does while pulling up, spins while loading, and says when there is nothing more to load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        if (state == RefreshState.PullUpToLoad) {
            show("上拉加载更多", false);
        } else if (state == RefreshState.ReleaseToLoad) {
            show("释放立即加载", false);
        } else if (state == RefreshState.Loading) {
            show("正在加载...", true);
        } else if (state == RefreshState.NoMoreData) {
            show("没有更多数据了", false);
        }
    }
}
