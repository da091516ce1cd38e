/*
 * Callbacks for an editor: its view group being attached, the submitted input text, and
 * cancellation.
 */
package com.allen.appframework.floatingeditor;

import android.view.ViewGroup;

public interface EditorCallback {
    void onAttached(ViewGroup editor);
    void onSubmit(String inputMsg);
    void onCancel();
}
