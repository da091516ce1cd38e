/*
 * Turns edits of one TextView into an RxJava stream: addTextViewWatcher picks the view, then each
 * subscription adds its own watcher.
 */
package com.pelrevia.videomeeting.business.maillist

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the text of the watched TextView after every change, for as long as the subscription
 * lasts.
 */
class TextViewChangedOnSubscribe : ObservableOnSubscribe<String> {
    private var textView: TextView? = null

    /**
     * Call this before subscribing; a subscription made while textView is null adds no watcher and
     * never emits.
     */
    fun addTextViewWatcher(textView: TextView) {
        this.textView = textView
    }

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, because RxJava rejects null items.
                emitter.onNext(s?.toString() ?: "")
            }
        }
        textView?.addTextChangedListener(watcher)
        emitter.setCancellable { textView?.removeTextChangedListener(watcher) }
    }
}
