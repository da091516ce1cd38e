/*
 * After the rows are drawn, dispatchDraw maps the top visible row to its section through the
 * SectionedBaseAdapter and draws that section's header over the top of the list. The header view
 * is fetched again only when the section changes, with the last one passed back as convertView. It
 * is measured and laid out by hand each frame, then pushed up as the next section's header
 * arrives.
 */
package com.lanvilio.base.view.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedBaseAdapter that keeps the header of the top section drawn at its
 * top while the section's rows scroll under it.
 */
public class PinnedHeaderListView extends ListView {
    private View mHeader;
    private int mHeaderSection = -1;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are added.
     * SwipeMenuAdapter is also one of these. Unwrapping finds the sectioned adapter inside. Any
     * other adapter gives null, and pinning is off.
     */
    private SectionedBaseAdapter sectionedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = sectionedAdapter();
        // List header views sit before adapter row 0, so the first visible position is moved into
        // adapter terms. While a list header view is still at the top, the value is negative and
        // nothing is pinned.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        int section = adapter.getSectionForPosition(position);
        if (mHeader == null || section != mHeaderSection) {
            mHeader = adapter.getSectionHeaderView(section, mHeader, this);
            mHeaderSection = section;
        }
        // The pinned view is not a child of the list, so it is measured to the list width and its
        // natural height, then laid out at the top, on every draw.
        mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeader.layout(0, 0, getWidth(), mHeader.getMeasuredHeight());
        // The next section's header pushes the pinned one up.
        int offset = 0;
        // The offset changes only when the row just below the top one is the next section's
        // header. Example: a pinned header 40 px tall and a next header whose top is at 25 give
        // min(0, 25 - 40) = -15, so the pinned header is drawn 15 px higher.
        if (getChildCount() > 1 && position + 1 < adapter.getCount() && adapter.isSectionHeader(position + 1)) {
            offset = Math.min(0, getChildAt(1).getTop() - mHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        mHeader.draw(canvas);
        canvas.restore();
    }
}
