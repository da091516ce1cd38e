/*
 * Plain holder of public view references for a title bar, grouped into left, center and right
 * containers that each have two image slots and one text slot, plus a divider, a status-bar view
 * and the bar's own container.
 */
package com.allen.appframework.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of the custom title bar, filled by BaseActivity and BaseFragment once its ViewStub is
 * inflated.
 */
public class TitleViews {
    /**
     * Every field starts null and the class assigns none itself, so a reader must handle a view
     * that was never set.
     */
    public View title_divider;
    public View status_bar_view;
    public RelativeLayout title_bar_container;

    public LinearLayout left_container;
    public ImageView left_container_left_image;
    public ImageView left_container_right_image;
    public TextView left_container_title_text;

    public LinearLayout center_container;
    public ImageView center_container_left_image;
    public TextView center_container_title_text;
    public ImageView center_container_right_image;

    public LinearLayout right_container;
    public ImageView right_container_left_image;
    public TextView right_container_title_text;
    public ImageView right_container_right_image;
}
