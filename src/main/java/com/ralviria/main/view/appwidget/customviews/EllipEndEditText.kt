/*
 * Shows an edit text's content cut to fit with a trailing "..." while unfocused, and restores the
 * full text on focus. The full string lives in originalText: losing focus runs applyEllipsis and
 * gaining focus runs restoreOriginalText. Each programmatic setText first raises setTextManually,
 * so the internal watcher swallows that one change instead of forwarding it to the inner watcher.
 * The view registers itself as its own focus listener, so outside code passes its focus listener
 * and text watcher through the setInner methods.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class EllipEndEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs), View.OnFocusChangeListener {
    private var originalText: String? = null
    private var maxWidth: Float = 0f
    /**
     * Set right before a programmatic setText. The next onTextChanged clears it and skips
     * innerTextWatcher.
     */
    var setTextManually = false
    private lateinit var paint: Paint

    private var innerFocusListener: OnFocusChangeListener?= null
    private var innerTextWatcher: TextWatcher? = null

    init {
        paint = Paint()
        paint.textSize = textSize
        onFocusChangeListener = this

        computeMaxWidth()
        addEllipsisWatcher()
    }

    /**
     * Grows the prefix one character at a time and keeps the longest one that, with "..." appended,
     * still fits within maxWidth, then appends "...".
     */
    fun truncateText(str: String): String {
        var lastT = ""
        // Example: if "ab..." fits but "abc..." does not, the loop breaks at i = 3 and returns
        // "ab...". The whole string is never tried, because i stays below str.length.
        for (i in 0 until str.length){
            if (textWidth(str.substring(0, i) + "...") > maxWidth) {
                break
            }
            lastT = str.substring(0, i)
        }
        return lastT + "..."
    }

    fun textWidth(str: String): Int {
        // Blank or whitespace-only text measures as 0, so it never triggers truncation.
        if (str.isBlank()) return 0
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(str).toInt()
    }

    fun restoreOriginalText() {
        if (!originalText.isNullOrBlank()) {
            setTextManually = true
            setText(originalText)
            setSelection(originalText?.length ?: 0)
        }
    }

    fun applyEllipsis(t: String) {
        originalText = t
        if (textWidth(t) > maxWidth) {
            val showText = truncateText(t)
            setTextManually = true
            setText(showText)
        }
    }

    fun computeMaxWidth() {
        // One "M" per em approximates the widest line. For example, maxEms 5 measures "MMMMM", and
        // maxEms of zero or less gives 0.
        val maxLen = maxEms
        var text = ""
        if (maxLen > 0) {
            for (i in 0 until maxLen) {
                text += "M"
            }
        }
        maxWidth = paint.measureText(text)
    }

    fun addEllipsisWatcher() {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (setTextManually) {
                    setTextManually = false
                } else {
                    innerTextWatcher?.onTextChanged(sequence, start, before, count)
                }
            }
        })
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            restoreOriginalText()
        } else {
            applyEllipsis(text.toString())
        }
        innerFocusListener?.onFocusChange(view, hasFocus)
    }

    fun setInitialText(str: String) {
        originalText = str
        setTextManually = true
        if (textWidth(str) > maxWidth) {
            setText(truncateText(str))
        } else {
            setText(str)
        }
    }

    fun setInnerOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        innerFocusListener = onFocusChangeListener
    }

    fun setInnerTextChangeListener(watcher: TextWatcher) {
        innerTextWatcher = watcher
    }
}
