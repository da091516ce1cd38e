/*
 * Passes the callback from openEditor through a static slot, which onCreate takes over and clears;
 * the holder with the layout and view ids travels in the Intent. Across a configuration change the
 * callback comes back through onRetainNonConfigurationInstance. The callback is cleared after
 * submit or cancel, so only one of onSubmit and onCancel reaches it.
 */
package com.allen.appframework.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * A floating input screen built from the caller's layout (EditorHolder): the submit view hands
 * the text to the callback, the cancel view or Back cancels, and either closes the screen.
 */
public class FloatEditorActivity extends Activity {

    private static final String KEY_HOLDER = "editor_holder";

    /** The callback of the editor that is open; a callback can't travel in the Intent. */
    private static EditorCallback sCallback;

    private EditorCallback callback;

    public static void openEditor(Context context, EditorCallback callback, EditorHolder holder) {
        // The slot holds one callback, so a second openEditor before the first screen's onCreate
        // replaces the first callback.
        sCallback = callback;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        intent.putExtra(KEY_HOLDER, holder);
        // A context that is not an activity can start an activity only with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object retained = getLastNonConfigurationInstance();
        // A retained callback wins after rotation; otherwise the static one is taken and the slot
        // is emptied so it keeps no stale reference.
        callback = retained != null ? (EditorCallback) retained : sCallback;
        sCallback = null;
        EditorHolder holder = (EditorHolder) getIntent().getSerializableExtra(KEY_HOLDER);
        // With no callback or holder, e.g. when the static slot is empty, the screen closes before
        // it inflates anything.
        if (callback == null || holder == null) {
            finish();
            return;
        }
        setContentView(holder.layoutResId);
        final EditText editText = findViewById(holder.editTextId);
        findViewById(holder.cancelViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(holder.submitViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSubmit(editText.getText().toString());
                // Cleared so that a later Back press cannot also call onCancel.
                callback = null;
                finish();
            }
        });
        // The first child of android.R.id.content is the root of the inflated holder layout.
        callback.onAttached((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return callback;
    }

    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
        super.onBackPressed();
    }
}
