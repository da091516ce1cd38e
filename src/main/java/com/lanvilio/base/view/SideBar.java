/*
 * Draws a vertical column of letters (A to Z plus "#" by default) spread evenly over the view's
 * height and turns touches on it into a chosen letter. dispatchTouchEvent maps the touch Y to an
 * index into mLetterList, stores it in mChoose for onDraw to highlight, shows the letter in an
 * optional TextView and reports it to the listener; lifting or cancelling the touch clears the
 * choice and reports an empty string. bindToListView installs a listener that finds the matching
 * section header in a PinnedHeaderListView's sectioned adapter and scrolls the list to it.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.R;
import com.lanvilio.base.view.pinnedheaderlistview.PinnedHeaderListView;
import com.lanvilio.base.view.pinnedheaderlistview.SectionedBaseAdapter;
import com.lanvilio.base.view.swipemenulistview.SwipeMenuAdapter;

import java.util.List;

public class SideBar extends View {
    private static final String TAG = SideBar.class.getSimpleName();
    /**
     * Letters shown top to bottom; setLetterList replaces them. onDraw divides the height by this
     * array's length, so an empty array would throw there.
     */
    String[] mLetterList = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, or -1 when nothing is pressed; written by
     * dispatchTouchEvent and read by onDraw.
     */
    private int mChoose = -1;
    private boolean mBold = true;
    private Paint mPaint = new Paint();
    private int mPressColor;
    private int mNorColor;
    private int mTextSize;

    private TextView mTextView;
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    private ListView mListView;


    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SideBar, R.attr.SideBarStyle, 0);

        try {
            mNorColor = a.getColor(R.styleable.SideBar_normalColor, 0);
            mPressColor = a.getColor(R.styleable.SideBar_pressColor, 0);
            // The fallback of 14 is in pixels, not sp, because getDimensionPixelSize returns the
            // default unchanged.
            mTextSize = a.getDimensionPixelSize(R.styleable.SideBar_letterTextSize, 14);
            mBold = a.getBoolean(R.styleable.SideBar_bold, true);
        } finally {
            a.recycle();
        }

    }


    /**
     * Optional label that shows the current letter while the finger is down and is hidden on
     * release.
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setLetterList(String[] letterList) {
        mLetterList = letterList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each letter gets an equal integer band; a 540px view with 27 letters gives 20px rows,
        // and any remainder is left unused at the bottom.
        int height = getHeight() / mLetterList.length;
        for (int i = 0; i < mLetterList.length; ++i) {
            // The paint is reset after every letter, so every attribute is set again here; without
            // the reset the pressed colour and fake bold would carry over to later letters.
            mPaint.setColor(mNorColor);
            if (mBold) {
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(mTextSize);
            if (i == mChoose) {
                mPaint.setColor(mPressColor);
                mPaint.setFakeBoldText(true);
            }
            // x centres the text horizontally; y is the baseline at the middle of row i plus top
            // padding, so with 20px rows and no padding row 2 draws at y = 50.
            float x = getWidth() / 2 - mPaint.measureText(mLetterList[i]) / 2;
            float y = getPaddingTop() + height * i + height / 2;
            canvas.drawText(mLetterList[i], x, y, mPaint);
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When a bound list has no items, touches fall through to the default View handling and
        // nothing is selected or reported.
        if (mListView != null && mListView.getAdapter().isEmpty()) {
            return super.dispatchTouchEvent(event);
        }

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
        // Scales the touch Y into a row index: y = 210 on a 540px view with 27 letters gives (int)
        // 10.5 = 10, the letter "K". Touches far above or below give out-of-range values that the
        // check further down ignores.
        final int c = (int) (y / getHeight() * mLetterList.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                if (mTextView != null) {
                    mTextView.setVisibility(GONE);
                }
                if (null != listener) {
                    // An empty string, instead of a letter, tells the listener the touch has
                    // ended.
                    listener.onTouchingLetterChanged("");
                }
                break;

            default:
                // Down and move events both come here; callbacks fire only when the finger enters
                // a different row, so moving within one row does not repeat them.
                if (oldChoose != c) {
                    if ((c >= 0) && (c < mLetterList.length)) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mLetterList[c]);
                        }
                        if (mTextView != null) {
                            mTextView.setVisibility(VISIBLE);
                            mTextView.setText(mLetterList[c]);
                        }
                        mChoose = c;
                        invalidate();
                    }
                }
                break;
        }

        // Every touch is consumed unless the bound list is empty.
        return true;
    }

    /**
     * Returns the pixel Y of the centre of the letter's row, or -1 if the letter is absent; if it
     * appears twice the last match wins. With 540px and 27 letters, index 3 gives 20 * 3.5 = 70.
     */
    public int getLetterY(String letter) {
        int index = -1;
        for (int i = 0; i < mLetterList.length; i++) {
            if (mLetterList[i].equals(letter)) {
                index = i;
            }
        }

        if (index != -1) {
            return (int) (getHeight() / mLetterList.length * (index + 0.5));
        } else {
            return -1;
        }

    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mOnTouchingLetterChangedListener = listener;
    }

    /**
     * Unwraps the list's adapter from either a HeaderViewListAdapter or a SwipeMenuAdapter; the
     * inner adapter must be a SectionedBaseAdapter or the cast throws. Replaces any listener set
     * earlier through setOnTouchingLetterChangedListener.
     */
    public void bindToListView(final PinnedHeaderListView listView) {
        mListView = listView;
        SectionedBaseAdapter mAdapter;
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            mAdapter = (SectionedBaseAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            mAdapter = (SectionedBaseAdapter) ((SwipeMenuAdapter) adapter).getWrappedAdapter();
        }

        final SectionedBaseAdapter adapter2 = mAdapter;
        setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters with no matching header are ignored, so the list does not move.
                int position = getHeaderPosition(s, adapter2);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

    }

    /**
     * 获取header在listview中真实的位置
     *
     * @param name ‘A'和‘B’等等
     */
    private int getHeaderPosition(String name, SectionedBaseAdapter adapter) {
        // Counts rows as all items plus one header per section, e.g. sections of 3 and 2 items
        // give 7 rows, then scans positions for headers and returns the first whose title,
        // upper-cased, equals name. Only the header is upper-cased, so name must already be upper
        // case, as the default letters are. Returns -1 when there are no headers or none match.
        int sectionCount = adapter.getSectionCount();
        int length = 0;

        for (int i = 0; i < sectionCount; i++) {
            length += adapter.getCountForSection(i);
        }
        length = length + sectionCount;

        List<String> headers = adapter.getHeaders();
        if (headers != null) {
            for (int i = 0; i < length - 1; i++) {
                if (adapter.isSectionHeader(i)) {
                    int sectionForPosition = adapter.getSectionForPosition(i);
                    if (name.equals(headers.get(sectionForPosition).toUpperCase())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
