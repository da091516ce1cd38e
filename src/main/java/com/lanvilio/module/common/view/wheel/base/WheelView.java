/*
 * Wheel picker that always has exactly VISIBLE_ITEMS child rows, laid out again by rebuild() from
 * currentItem, isCyclic and the adapter. Every change path ends in rebuild: setCurrentItem, a new
 * adapter, the cyclic flag, adapter data changes through dataObserver, and onResume. Touches are
 * intercepted from the rows and sent to a GestureDetector. It turns drags into whole-item steps
 * and taps into row offsets, and both go through setCurrentItem, which wraps or ignores the index
 * and then notifies listeners.
 */
package com.lanvilio.module.common.view.wheel.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows the current item in the middle with up to VISIBLE_ITEMS / 2 neighbours on
 * each side. Dragging moves the current item one step per item height; a tap on a neighbour makes
 * it current. With cyclic set, the wheel wraps around at both ends.
 */
public class WheelView extends LinearLayout {
    /**
     * Five rows put the current item in row VISIBLE_ITEMS / 2 = 2, with two neighbours above and
     * two below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private boolean isCyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    /**
     * Holds the part of one drag smaller than an item height, carried between onScroll calls so
     * slow drags still add up to a step.
     */
    private float scrollRest;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Reset on each new touch, so leftover distance from an earlier drag cannot add a
                // step.
                scrollRest = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int itemHeight = getItemHeight();
                // distanceY is positive when the finger moves up, so dragging up moves to higher
                // indexes. With an item height of 40, a rest of 95 gives 2 steps and leaves 15; a
                // rest of -95 gives -2 steps, because the cast truncates toward zero. At the end
                // of a non-cyclic wheel, the steps are used up even though setCurrentItem ignores
                // them.
                scrollRest += distanceY;
                int steps = (int) (scrollRest / itemHeight);
                if (steps != 0) {
                    scrollRest -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With an item height of 40, a tap at y = 130 is row 3, so current + 1 is
                // selected. A tap on row 2 selects the same item and changes nothing.
                int row = (int) (e.getY() / getItemHeight());
                setCurrentItem(currentItem + row - VISIBLE_ITEMS / 2);
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // Detaches from the old adapter so its data changes no longer rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index current (wrapped when cyclic, else ignored outside the items) and tells the
     * changing listeners when it differs from the old one.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Example with count 12: -1 becomes ((-1 % 12) + 12) % 12 = 11, and 13 becomes 1.
            // Adding count before the second modulo makes negative remainders positive.
            index = ((index % count) + count) % count;
        }
        // An unchanged index causes neither a rebuild nor a listener call.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The rows are rebuilt before listeners run, and the listener list is copied, so a
        // listener can add another listener during the call.
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Shows the items again, for a wheel whose data was changed while it was hidden.
     */
    public void onResume() {
        rebuild();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps the item views from consuming taps or drags, so all of them
        // reach the gesture detector.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Stops a scrolling parent from taking over a vertical drag on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int height = child == null ? 0 : child.getHeight();
        // Before layout, child heights are 0, so the wheel uses a fifth of its own height. The
        // minimum of 1 keeps the divisions in onScroll and onSingleTapUp from dividing by zero.
        return height > 0 ? height : Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    private void rebuild() {
        int count = itemsCount();
        // Clamps when the data has shrunk: with 3 items and currentItem 7, the current item
        // becomes 2. Listeners are not told about this change.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        // The old children are kept by row, so each row hands the adapter its previous view to
        // reuse.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            // Row 0 shows currentItem - 2 and row 4 shows currentItem + 2; without cyclic, these
            // can fall outside the data.
            int index = currentItem + row - VISIBLE_ITEMS / 2;
            if (isCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View convert = row < old.size() ? old.get(row) : null;
            View item = count == 0 ? null : viewAdapter.getItem(index, convert, this);
            if (item == null) {
                // keeps the rows in place at the ends of a non-cyclic wheel
                item = viewAdapter == null ? new View(getContext()) : viewAdapter.getItem(0, convert, this);
                if (item == null) {
                    item = new View(getContext());
                }
                // INVISIBLE keeps the row's space, where GONE would collapse it and shift the
                // current item out of the middle.
                item.setVisibility(INVISIBLE);
            } else {
                item.setVisibility(VISIBLE);
            }
            // Only the middle row is fully opaque; the neighbours are dimmed to 0.4.
            item.setAlpha(row == VISIBLE_ITEMS / 2 ? 1f : 0.4f);
            addView(item);
        }
    }
}
