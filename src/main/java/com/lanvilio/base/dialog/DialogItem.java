/*
 * Base for a clickable dialog entry; subclasses supply text and handle clicks, and the other
 * getters return 0.
 */
package com.lanvilio.base.dialog;

import android.view.View;

public abstract class DialogItem implements View.OnClickListener {

    public abstract String getText();

    public int getBackgroundRes() {
        return 0;
    }

    public int getViewId() {
        return 0;
    }

    public int getTextColorRes() {
        return 0;
    }

    public int getTextSize() {
        return 0;
    }
}
