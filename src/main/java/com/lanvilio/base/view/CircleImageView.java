package com.lanvilio.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * Round avatar: the picture is clipped to a circle. A view without a picture but with a default
 * text draws the text's last characters (default text count) on a filled circle instead.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDefaultText;
    private int mDefaultTextCount = 1;
    private int mDirection;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFillPaint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setDefaultText(String text) {
        mDefaultText = text;
        setImageDrawable(null);
        invalidate();
    }

    public void setDefaultTextCount(int count) {
        mDefaultTextCount = count;
        invalidate();
    }

    public void setDefaultTextSize(int px) {
        mTextPaint.setTextSize(px);
        invalidate();
    }

    /**
     * @param colorRes a colour resource id
     */
    public void setDefaultTextColor(int colorRes) {
        mTextPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setDefaultColorBackground(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    /**
     * Which part of the circle the view shows: 0 the whole circle, 1 its left half, 2 its right
     * half (the halves of a two-picture combined avatar).
     */
    public void setDirection(int direction) {
        mDirection = direction;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float radius = Math.min(w, h) / 2f;
        float cx = mDirection == 1 ? w : mDirection == 2 ? 0 : w / 2f;
        if (mDirection != 0) {
            radius = Math.max(w, h) / 2f;
        }
        mClipPath.reset();
        mClipPath.addCircle(cx, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        Drawable drawable = getDrawable();
        if (drawable == null && !TextUtils.isEmpty(mDefaultText)) {
            canvas.drawCircle(cx, h / 2f, radius, mFillPaint);
            String text = mDefaultText.length() > mDefaultTextCount
                    ? mDefaultText.substring(mDefaultText.length() - mDefaultTextCount) : mDefaultText;
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(text, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
        } else {
            super.onDraw(canvas);
        }
        canvas.restore();
    }
}
