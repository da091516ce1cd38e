/*
 * Serializable value holding four int ids: a layout resource and the cancel, submit and edit-text
 * view ids, stored as given without validation.
 */
package com.allen.appframework.floatingeditor;

import java.io.Serializable;

public class EditorHolder implements Serializable{

    int layoutResId;
    int cancelViewId;
    int submitViewId;
    int editTextId;

    public EditorHolder(int layoutResId, int cancelViewId, int submitViewId, int editTextId) {
        this.layoutResId = layoutResId;
        this.cancelViewId = cancelViewId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
    }
}
