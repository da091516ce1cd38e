package com.pelrevia.videomeeting.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text with a clear button at its end, shown while it holds text. Tapping the button
 * empties the field and tells the listener.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnClearTextClickListener {
        fun onClick()
    }

    private var onClearTextClickListener: OnClearTextClickListener? = null
    private val clearDrawable = context.resources.getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null).apply {
        setBounds(0, 0, intrinsicWidth / 2, intrinsicHeight / 2)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                showClearIcon(!s.isNullOrEmpty())
            }
        })
        showClearIcon(!text.isNullOrEmpty())
    }

    fun setOnClearTextClickListener(listener: OnClearTextClickListener?) {
        onClearTextClickListener = listener
    }

    private fun showClearIcon(show: Boolean) {
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], if (show) clearDrawable else null, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            setText("")
            onClearTextClickListener?.onClick()
            return true
        }
        return super.onTouchEvent(event)
    }
}
