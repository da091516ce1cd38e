/*
 * A RelativeLayout that inflates up to four CircleImageView children plus divider views and masks
 * everything they draw to a circle. setup() builds the circle path from a centered square inside
 * the padding once the view has a size, and dispatchDraw() applies that path to the children in an
 * offscreen layer. layout() hands the arrangement of several images to an IImageLayoutManager,
 * while the single-image setters force the one-image arrangement before forwarding to the first
 * child. Default text size, color and count come from XML attributes and are pushed to each child
 * when it is inflated.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.base.R;
import com.lanvilio.base.imageloader.IImageLayoutManager;
import com.lanvilio.base.utils.LayoutMarginHelper;

import java.util.List;

/**
 * 圆形头像，最多四张图片的组合头像
 */
public class CircleCombineImageView extends RelativeLayout {

    private static final String TAG = CircleCombineImageView.class.getSimpleName();
    private static final int DEFAULT_FILL_COLOR = android.graphics.Color.WHITE;
    /**
     * Paint color of the mask; under the DST_OUT and DST_IN modes used in dispatchDraw only its
     * alpha affects the result.
     */
    private int mFillColor = DEFAULT_FILL_COLOR;

    private Context mContext;
    private ViewGroup mContentView;
    private final RectF mDrawableRect = new RectF();
    private final Paint mFillPaint = new Paint();
    private final Path mPath = new Path();
    /**
     * Area of the circle clipped to the square bounds, rebuilt on every setup() that gets past its
     * early returns.
     */
    public Region mAreaRegion = new Region();
    private float mDrawableRadius;
    /**
     * setup() returns early until init() has set this.
     */
    private boolean mReady;

    /**
     * 大字体大小
     */
    private int mDefaultBigTextSize;
    /**
     * 小字体大小
     */
    private int mDefaultSmallTextSize;
    private int mDefaultTextColor;
    private int mDefaultTextCount;

    /**
     * Only stored and returned here.
     */
    private boolean mInitDefaultImage = false;

    private CircleImageView mOneImageView;
    private CircleImageView mTwoImageView;
    private CircleImageView mThreeImageView;
    private CircleImageView mFourImageView;
    private View mVerticalLine;
    private View mVerticalStartLine;
    private View mVerticalEndLine;
    private View mHorizontalLine;
    private View mHorizontalStartLine;
    private View mHorizontalEndLine;

    /**
     * Without attributes, the text size, color and count fields keep their Java default of 0 when
     * initView pushes them to the children.
     */
    public CircleCombineImageView(Context context) {
        super(context);
        mContext = context;

        initView();
        init();
    }

    public CircleCombineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCombineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleCombineImageView, defStyleAttr, 0);
        mFillColor = a.getColor(R.styleable.CircleCombineImageView_cciv_fill_color, DEFAULT_FILL_COLOR);
        // Stored as a color resource id rather than a resolved color; the default is the id of
        // bs_white.
        mDefaultTextColor = a.getResourceId(R.styleable.CircleCombineImageView_cciv_default_text_color, R.color.bs_white);
        // 单位: sp
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics());
        mDefaultSmallTextSize = a.getDimensionPixelSize(R.styleable.CircleCombineImageView_cciv_default_small_text_size,
                defaultSize);

        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mDefaultBigTextSize = a.getDimensionPixelSize(R.styleable.CircleCombineImageView_cciv_default_big_text_size,
                defaultSize);
        // Defaults to one character of default text.
        mDefaultTextCount = a.getInteger(R.styleable.CircleCombineImageView_cciv_default_text_count, 1);
        a.recycle();

        initView();
        init();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children here and returns
        // this view, which makes the ViewGroup cast valid.
        mContentView = (ViewGroup) View.inflate(mContext, R.layout.bs_layout_circle_combine_image, this);
        mOneImageView = (CircleImageView) mContentView.findViewById(R.id.one_image_view);
        mTwoImageView = (CircleImageView) mContentView.findViewById(R.id.two_image_view);
        mThreeImageView = (CircleImageView) mContentView.findViewById(R.id.three_image_view);
        mFourImageView = (CircleImageView) mContentView.findViewById(R.id.four_image_view);

        mVerticalStartLine = mContentView.findViewById(R.id.divider_vertical_start);
        mVerticalEndLine = mContentView.findViewById(R.id.divider_vertical_end);
        mVerticalLine = mContentView.findViewById(R.id.divider_vertical_center);
        mHorizontalLine = mContentView.findViewById(R.id.divider_horizontal_center);
        mHorizontalStartLine = mContentView.findViewById(R.id.divider_horizontal_start);
        mHorizontalEndLine = mContentView.findViewById(R.id.divider_horizontal_end);

        // Every child starts with the big text size; the small size is not used here.
        setDefaultTextAttrs(mOneImageView);
        setDefaultTextAttrs(mTwoImageView);
        setDefaultTextAttrs(mThreeImageView);
        setDefaultTextAttrs(mFourImageView);
    }

    private void setDefaultTextAttrs(CircleImageView imageView) {
        imageView.setDefaultTextSize(mDefaultBigTextSize);
        imageView.setDefaultTextColor(mDefaultTextColor);
        imageView.setDefaultTextCount(mDefaultTextCount);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer makes the transfer mode below combine only with the children's
        // pixels, not with what lies behind the view; restore() then draws the masked layer.
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);
        // Above API 26 the square minus the circle is painted with DST_OUT, erasing everything
        // outside the circle; otherwise the circle itself is drawn with DST_IN, keeping only what
        // lies inside it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            mFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            final Path drawPath = new Path();
            drawPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            drawPath.op(mPath, Path.Op.DIFFERENCE);
            canvas.drawPath(drawPath, mFillPaint);
        } else {
            mFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(mPath, mFillPaint);
        }

        canvas.restore();
    }

    /**
     * Called at the end of both constructors, when the width and height are still 0, so setup()
     * does no geometry here; onSizeChanged does it later.
     */
    private void init() {
        mReady = true;
        setup();
    }

    private void setup() {
        if (!mReady) {
            return;
        }

        // Skips only when both dimensions are zero.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        this.mFillPaint.setStyle(Paint.Style.FILL);
        this.mFillPaint.setAntiAlias(true);
        this.mFillPaint.setColor(mFillColor);

        mDrawableRect.set(calculateBounds());

        // Radius is half the square's side. Example: a 200 by 120 view without padding gives the
        // square (40, 0, 160, 120), radius 60 and center (100, 60).
        this.mDrawableRadius = Math.min(mDrawableRect.height() / 2.0f, mDrawableRect.width() / 2.0f);

        mPath.reset();

        PointF center = new PointF(mDrawableRect.centerX(), mDrawableRect.centerY());
        // Both branches add the same circle, since top + radius equals center.y; the moveTo calls
        // only start contours and add no filled area.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // The circle's vertical center is the vertical center of the padded square.
            float top = center.y - mDrawableRadius;
            mPath.moveTo(mDrawableRect.left, top);
            mPath.addCircle(center.x, top + mDrawableRadius, mDrawableRadius, Path.Direction.CW);
        } else {
            mPath.addCircle(center.x, center.y, mDrawableRadius, Path.Direction.CW);
            mPath.moveTo(0, 0);
            mPath.moveTo(mDrawableRect.width(), mDrawableRect.height());
        }

        // Float bounds are truncated to ints, e.g. a left edge of 40.5 becomes 40.
        Region clip = new Region((int) mDrawableRect.left, (int) mDrawableRect.top, (int) mDrawableRect.right, (int) mDrawableRect.bottom);
        mAreaRegion.setPath(mPath, clip);

        // Redraw so dispatchDraw uses the new path.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first point at which the view has a real size, so this is where the mask is actually
        // built.
        setup();
    }

    /**
     * Returns the largest square that fits inside the padding, centered along the longer axis.
     */
    private RectF calculateBounds() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(left, top, left + sideLength, top + sideLength);
    }

    /**
     * Passes this view and the count to the manager and returns the manager's list unchanged.
     */
    public List<CircleImageView> layout(IImageLayoutManager imageLayoutManager, int count) {
        return imageLayoutManager.combineImageView(this, count);
    }

    /**
     * Shows only the first child, hides the center dividers and constrains that child to the four
     * edge dividers through LayoutMarginHelper.
     */
    private void layoutOneImageView() {
        mOneImageView.setVisibility(View.VISIBLE);
        mTwoImageView.setVisibility(View.GONE);
        mThreeImageView.setVisibility(View.GONE);
        mFourImageView.setVisibility(View.GONE);

        mVerticalLine.setVisibility(View.GONE);
        mHorizontalLine.setVisibility(View.GONE);

        LayoutMarginHelper.makeConstraints(mOneImageView)
                .ofLeft(mVerticalEndLine.getId())
                .ofRight(mVerticalStartLine.getId())
                .toAbove(mHorizontalEndLine.getId())
                .toBelow(mHorizontalStartLine.getId())
                .layout();
        // Always uses the big text size and a text count of 2, whatever the XML count was.
        mOneImageView.setDefaultTextSize(mDefaultBigTextSize);
        mOneImageView.setDefaultTextCount(2);
        mOneImageView.setDirection(0);
    }

    /**
     * Each single-image setter applies the one-image arrangement first, so calling one after a
     * multi-image layout() hides the second to fourth children.
     */
    public void setDefaultColorBackground(int defaultColorBackground) {
        layoutOneImageView();
        mOneImageView.setDefaultColorBackground(defaultColorBackground);
    }

    public void setDefaultTextColor(int defaultTextColor) {
        layoutOneImageView();
        mOneImageView.setDefaultTextColor(defaultTextColor);
    }

    public void setDefaultText(String text) {
        layoutOneImageView();
        mOneImageView.setDefaultText(text);
    }

    public void setImageBitmap(Bitmap bitmap) {
        layoutOneImageView();
        mOneImageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        layoutOneImageView();
        mOneImageView.setImageDrawable(drawable);
    }

    public void setImageResource(int imageResource) {
        layoutOneImageView();
        mOneImageView.setImageResource(imageResource);
    }

    public void setInitDefaultImage(boolean initDefaultImage) {
        mInitDefaultImage = initDefaultImage;
    }

    public boolean isInitDefaultImage() {
        return mInitDefaultImage;
    }

    /**
     * 设置默认头像小文字大小
     */
    public void setDefaultSmallTextSize(int defaultTextSize) {
        mDefaultSmallTextSize = defaultTextSize;
    }

    public int getDefaultSmallTextSize() {
        return mDefaultSmallTextSize;
    }

    /**
     * 设置默认头像大文字大小
     */
    public void setDefaultBigTextSize(int defaultTextSize) {
        // Only the first child picks up the new size, and only on the next call that applies the
        // one-image arrangement; the other children keep the size they got when inflated.
        mDefaultBigTextSize = defaultTextSize;
    }

    public int getDefaultBigTextSize() {
        return mDefaultBigTextSize;
    }

    /**
     * The getters return the same child and divider instances that initView looked up, for the
     * whole life of the view.
     */
    public CircleImageView getOneImageView() {
        return mOneImageView;
    }

    public CircleImageView getTwoImageView() {
        return mTwoImageView;
    }

    public CircleImageView getThreeImageView() {
        return mThreeImageView;
    }

    public CircleImageView getFourImageView() {
        return mFourImageView;
    }

    public View getVerticalLine() {
        return mVerticalLine;
    }

    public View getVerticalStartLine() {
        return mVerticalStartLine;
    }

    public View getVerticalEndLine() {
        return mVerticalEndLine;
    }

    public View getHorizontalLine() {
        return mHorizontalLine;
    }

    public View getHorizontalStartLine() {
        return mHorizontalStartLine;
    }

    public View getHorizontalEndLine() {
        return mHorizontalEndLine;
    }
}
