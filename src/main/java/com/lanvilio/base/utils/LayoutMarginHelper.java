package com.lanvilio.base.utils;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Re-anchors a child of a RelativeLayout between sibling views:
 * makeConstraints(v).ofLeft(a).ofRight(b).toAbove(c).toBelow(d).layout().
 */
public class LayoutMarginHelper {
    private final View mView;
    private final RelativeLayout.LayoutParams mParams;

    private LayoutMarginHelper(View view) {
        mView = view;
        mParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) view.getLayoutParams());
    }

    public static LayoutMarginHelper makeConstraints(View view) {
        return new LayoutMarginHelper(view);
    }

    /** The view starts to the right of the given sibling. */
    public LayoutMarginHelper ofLeft(int anchorId) {
        mParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
        return this;
    }

    /** The view ends to the left of the given sibling. */
    public LayoutMarginHelper ofRight(int anchorId) {
        mParams.addRule(RelativeLayout.LEFT_OF, anchorId);
        return this;
    }

    public LayoutMarginHelper toAbove(int anchorId) {
        mParams.addRule(RelativeLayout.ABOVE, anchorId);
        return this;
    }

    public LayoutMarginHelper toBelow(int anchorId) {
        mParams.addRule(RelativeLayout.BELOW, anchorId);
        return this;
    }

    public void layout() {
        mView.setLayoutParams(mParams);
    }
}
