/*
 * Each page becomes a GuideLayout added at full size to android.R.id.content; current holds the
 * page index and currentLayout its layer. show() does nothing when there are no pages or, unless
 * alwaysShow is set, when the preferences file "Guide" already holds true for the label. remove()
 * detaches the layer, after its exit animation if it has one, and shows the next page. The label
 * is written only when the last page is removed, so a guide left midway shows again from page 0.
 */
package com.lanvilio.module.common.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lanvilio.module.common.guide.model.GuidePage;
import com.lanvilio.module.common.guide.model.HighLight;

import java.util.List;

/**
 * Shows the pages of a guide one after the other as a layer over the activity's content, with
 * holes cut where the page highlights views. remove() takes the current page away and shows the
 * next one; after the last page the guide counts as shown for its label.
 */
public class Controller {
    private static final String PREFS = "Guide";
    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    /**
     * Stays -1 until the first page shows; remove uses it to find the exit animation and the next
     * page.
     */
    private int current = -1;
    /**
     * Null before show and after the last remove, so a remove with no page showing returns at
     * once.
     */
    private GuideLayout currentLayout;

    public Controller(Activity activity, String label, boolean alwaysShow, List<GuidePage> guidePages) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.guidePages = guidePages;
    }

    public void show() {
        if (guidePages.isEmpty()) {
            return;
        }
        // A null label is never looked up, so such a guide always shows.
        if (!alwaysShow && label != null && prefs().getBoolean(label, false)) {
            return;
        }
        showPage(0);
    }

    public void remove() {
        final GuideLayout layout = currentLayout;
        if (layout == null) {
            return;
        }
        // Cleared before the animation starts, so a second remove during the exit animation
        // returns early instead of removing twice.
        currentLayout = null;
        Animation exit = guidePages.get(current).getExitAnimation();
        if (exit != null) {
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Detaching waits for the animation's end, so the layer stays visible while it
                    // animates out.
                    detach(layout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layout.startAnimation(exit);
        } else {
            detach(layout);
        }
        // The next page is added at once, so both layers are on screen while the old one animates
        // out. With 2 pages, the first remove shows page 1 and the second writes the label.
        if (current + 1 < guidePages.size()) {
            showPage(current + 1);
        } else if (label != null) {
            prefs().edit().putBoolean(label, true).apply();
        }
    }

    private void detach(View layout) {
        // Does nothing when the layer is no longer attached to a parent.
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = guidePages.get(index);
        ViewGroup content = activity.findViewById(android.R.id.content);
        GuideLayout layout = new GuideLayout(activity, page);
        // 0 means no custom layout: only the dimmed layer with its holes.
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), layout, false);
            layout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                // The listener gets the inflated view and this controller, so a control inside the
                // layout can call remove.
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the layer moves on to the next page.
                    remove();
                }
            });
        } else {
            // swallows the touches so the screen below stays still while the guide shows
            layout.setClickable(true);
        }
        // Added last to content, so it draws above the activity's views.
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getEnterAnimation() != null) {
            layout.startAnimation(page.getEnterAnimation());
        }
        currentLayout = layout;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Dims the screen and clears the highlighted areas.
     */
    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {
        /**
         * ARGB black with alpha 0xb2 (178 of 255, about 70%).
         */
        private static final int BACKGROUND = 0xb2000000;
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            // CLEAR erases the pixels under each shape, which cuts the holes in the dimming.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // FrameLayout skips onDraw unless this is turned off.
            setWillNotDraw(false);
            // A software layer gives the view its own bitmap, so CLEAR erases only this layer's
            // dimming and the content below shows through.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND);
            for (HighLight highLight : page.getHighLights()) {
                // The rectangle is relative to this layout, so it matches the canvas coordinates.
                RectF rect = highLight.getRectF(this);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        // Centred on the rectangle, with the radius from getRadius; a 100x60 view
                        // gives a radius of 50.
                        canvas.drawCircle(rect.centerX(), rect.centerY(), highLight.getRadius(), clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
                        break;
                    // Every other shape is drawn as a plain rectangle.
                    default:
                        canvas.drawRect(rect, clearPaint);
                        break;
                }
            }
        }
    }
}
