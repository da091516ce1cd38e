package com.lanvilio.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows an icon given as text (a glyph string set with setText).
 */
public class YLIconFontView extends AppCompatTextView {

    public YLIconFontView(Context context) {
        super(context);
    }

    public YLIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YLIconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
