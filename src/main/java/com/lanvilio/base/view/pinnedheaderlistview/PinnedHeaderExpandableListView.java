/*
 * After the list draws its own rows, dispatchDraw finds the group of the top visible row and, if
 * that group is expanded, draws one more copy of its group row over the top of the list. The copy
 * comes from the adapter only when the group changes. It is measured, laid out and shifted on
 * every draw.
 */
package com.lanvilio.base.view.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the group row of the top expanded group drawn at its top
 * while the group's children scroll under it.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    private View mHeader;
    private int mHeaderGroup = -1;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // When the top visible row is a child row, this gives its parent group, so the pinned row
        // stays while the children scroll. A collapsed group, or a position with no row, gets no
        // pinned copy.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0 || !isGroupExpanded(group)) {
            return;
        }
        if (mHeader == null || group != mHeaderGroup) {
            // The old header is passed as convertView so the adapter can rebind it instead of
            // making a new view. The true flag draws the row in its expanded state.
            mHeader = adapter.getGroupView(group, true, mHeader, this);
            mHeaderGroup = group;
        }
        // The copy is never added as a child, so no layout pass reaches it. It has to be measured
        // and laid out here before it can draw, at full list width and at its natural height.
        mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeader.layout(0, 0, getWidth(), mHeader.getMeasuredHeight());
        // The next group's row pushes the pinned one up.
        int offset = 0;
        if (getChildCount() > 1) {
            long next = getExpandableListPosition(getFirstVisiblePosition() + 1);
            if (getPackedPositionType(next) == PACKED_POSITION_TYPE_GROUP) {
                // Child 1 is the row just below the top one. Example: a header 48 px tall and a
                // next group row whose top is at 30 give an offset of 30 - 48 = -18, so the copy
                // slides up 18 px. At a top of 60 the offset stays 0.
                offset = Math.min(0, getChildAt(1).getTop() - mHeader.getMeasuredHeight());
            }
        }
        // Saving and restoring keeps the translation from carrying over to later drawing on the
        // same canvas.
        canvas.save();
        canvas.translate(0, offset);
        mHeader.draw(canvas);
        canvas.restore();
    }
}
