/*
 * Collects an activity, an optional label, the alwaysShow flag and the pages in call order. show()
 * then hands them to a new Controller, shows it and returns it, so the caller can remove pages
 * later.
 */
package com.lanvilio.module.common.guide;

import android.app.Activity;

import com.lanvilio.module.common.guide.core.Controller;
import com.lanvilio.module.common.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a guide over an activity: Guide.with(activity).setLabel(..).addGuidePage(..).show().
 */
public class Guide {
    private final Activity activity;
    private String label;
    private boolean alwaysShow;
    /**
     * Pages show in the order they were added; this list itself is passed to the Controller.
     */
    private final List<GuidePage> guidePages = new ArrayList<>();

    private Guide(Activity activity) {
        this.activity = activity;
    }

    public static Guide with(Activity activity) {
        return new Guide(activity);
    }

    /**
     * Names the guide; a guide that is not always shown appears once per label.
     */
    public Guide setLabel(String label) {
        // With a null label the Controller neither checks nor records that the guide was shown, so
        // it shows every time.
        this.label = label;
        return this;
    }

    public Guide alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Guide addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(activity, label, alwaysShow, guidePages);
        controller.show();
        return controller;
    }
}
