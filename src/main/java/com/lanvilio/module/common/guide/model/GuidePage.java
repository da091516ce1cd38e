/*
 * Holds the settings of one page that Controller reads; each setter returns this so calls can be
 * chained. addHighLight wraps the view in a ViewHighLight that measures it again each time it is
 * asked, so the holes follow the view's size and position when drawn. A new page has no layout
 * (0), no animations, and closes on a tap anywhere.
 */
package com.lanvilio.module.common.guide.model;

import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilio.module.common.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the views it highlights, the layout laid over the screen, and how it
 * enters, leaves and may be dismissed.
 */
public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    /**
     * True by default; false makes the layer swallow touches, so only remove() ends the page.
     */
    private boolean everywhereCancelable = true;
    /**
     * Layout resource inflated over the dimmed layer; 0 means none.
     */
    private int layoutRes;
    private OnLayoutInflatedListener onLayoutInflatedListener;
    private Animation enterAnimation;
    private Animation exitAnimation;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * Highlights view with the given shape; round is the corner radius in px for ROUND_RECTANGLE.
     */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round) {
        // Keeps the view itself rather than a snapshot of its bounds.
        highLights.add(new ViewHighLight(view, shape, round));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public GuidePage setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    public GuidePage setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    public List<HighLight> getHighLights() {
        // Returns the live list rather than a copy, so changes show at the next draw.
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    /**
     * A highlight around a view; its bounds are the view's on-screen rectangle relative to the
     * guide layer's view.
     */
    private static class ViewHighLight implements HighLight {
        private final View view;
        private final Shape shape;
        private final int round;

        ViewHighLight(View view, Shape shape, int round) {
            this.view = view;
            this.shape = shape;
            this.round = round;
        }

        @Override
        public Shape getShape() {
            return shape;
        }

        @Override
        public float getRadius() {
            // Half the longer side, so the circle covers the whole view: 120x80 gives 60.
            return Math.max(view.getWidth(), view.getHeight()) / 2f;
        }

        @Override
        public int getRound() {
            return round;
        }

        @Override
        public HighlightOptions getOptions() {
            // This highlight carries no options.
            return null;
        }

        @Override
        public RectF getRectF(View targetView) {
            // Both positions are in window coordinates; subtracting the target's origin makes them
            // relative to targetView. A view at (200,500) over a layer at (0,80) gives a top-left
            // of (200,420).
            int[] viewLocation = new int[2];
            int[] targetLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            targetView.getLocationInWindow(targetLocation);
            float left = viewLocation[0] - targetLocation[0];
            float top = viewLocation[1] - targetLocation[1];
            // Size and position are read on each call, so layout changes after show are followed.
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }
    }
}
