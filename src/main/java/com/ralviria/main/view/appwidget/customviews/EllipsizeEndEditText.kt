/*
 * An edit text that shows its full text while focused and a shortened copy ending in "..." while
 * unfocused, keeping the full text in originalText. It registers itself as its own focus listener
 * to swap the two texts. It passes focus changes on to the listener given to
 * setInnerOnFocusChangeListener. Before each setText it makes itself, it raises setTextManually,
 * so its watcher drops that one change and forwards the rest to the inner watcher. Focus also
 * drives the same ThreadUtils2 keyboard scheduling as AutoKeyboardEditText.
 */
package com.ralviria.main.view.appwidget.customviews

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.ralviria.main.util.ThreadUtils2
import com.ralviria.main.util.hideSoftKeyboard

class EllipsizeEndEditText(ctx: Context, attrs: AttributeSet?) :
    AppCompatEditText(ctx, attrs),
    View.OnFocusChangeListener {
    private var originalText: String? = null
    private var maxTextWidth = 0f
    /**
     * Raised just before a setText made by this class. The next onTextChanged clears it and is not
     * forwarded.
     */
    var setTextManually = false
    /**
     * Takes textSize only once, at init. maxTextWidth therefore reflects that size, while
     * measureTextWidth reads the current textSize.
     */
    private val measurePaint = Paint()
    private var innerFocusListener: OnFocusChangeListener? = null
    private var innerTextWatcher: TextWatcher? = null

    init {
        measurePaint.textSize = textSize
        // The text swapping depends on this listener. Assigning onFocusChangeListener from outside
        // replaces it, so other code observes focus through setInnerOnFocusChangeListener.
        onFocusChangeListener = this
        calculateMaxWidth()
        initTextWatcher()
    }

    /**
     * Grows a prefix one character at a time and keeps the last one not wider than maxTextWidth.
     * "..." is then appended after it.
     */
    fun ellipsize(label: String): String {
        var tmp = ""
        for (i in 0 until label.length) {
            // substring(0, i) reaches at most length - 1 characters, so the full label is never a
            // candidate. Example: with room for "abc", the label "abcdef" becomes "abc...".
            val next = label.substring(0, i)
            if (measureTextWidth(next) > maxTextWidth) {
                break
            }
            tmp = next
        }
        return "$tmp..."
    }

    fun measureTextWidth(str: String): Int {
        // A blank string counts as 0 wide. The float width is truncated to Int before callers
        // compare it with maxTextWidth.
        if (str.isBlank()) return 0
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(str).toInt()
    }

    fun restoreOriginalText() {
        originalText?.let {
            // A null or blank original leaves the current text untouched.
            if (it.isBlank()) return

            setTextManually = true
            setText(originalText)
            setSelection(originalText?.length ?: 0)
        }
    }

    fun setEllipsizedText(label: String) {
        // originalText is updated even when the label fits. In that case the shown text is left as
        // it is and no flag is raised.
        originalText = label
        if (measureTextWidth(label) > maxTextWidth) {
            val ellipText = ellipsize(label)
            setTextManually = true
            setText(ellipText)
        }
    }

    fun showKeyboard() {
        hideSoftKeyboard(true)
    }

    fun calculateMaxWidth() {
        var tmp = ""
        // Example: maxEms 5 measures "MMMMM". If maxEms is 0 or negative, the loop does not run
        // and maxTextWidth is 0.
        for (i in 0 until maxEms) tmp = "$tmp".plus("M")
        maxTextWidth = measurePaint.measureText(tmp)
    }

    fun initTextWatcher() {
        val innerTextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (setTextManually) {
                    setTextManually = false
                    return
                }
                // Only onTextChanged is forwarded; beforeTextChanged and afterTextChanged never
                // reach the inner watcher.
                this@EllipsizeEndEditText.innerTextWatcher
                    ?.onTextChanged(s, start, before, count)
            }
        }

        addTextChangedListener(innerTextWatcher)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Gaining focus shows the full text for editing. Losing it stores the current text as the
        // original and may shorten what is shown.
        when (hasFocus) {
            true -> {
                restoreOriginalText()
            }
            false -> {
                setEllipsizedText(text.toString())
            }
        }

        innerFocusListener?.onFocusChange(v, hasFocus)
    }

    override fun onFocusChanged(
        focused: Boolean, direction: Int, previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            ThreadUtils2.cancelAll()
        } else {
            ThreadUtils2.postDelayed(128) {
                showKeyboard()
            }
        }
    }

    fun setInitialText(str: String) {
        originalText = str
        // Raised before either branch, so whichever setText runs is not forwarded to the inner
        // watcher.
        setTextManually = true
        if (measureTextWidth(str) > maxTextWidth) {
            setText(ellipsize(str))
        } else {
            setText(str)
        }


    }

    fun setInnerOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener) {
        innerFocusListener = onFocusChangeListener
    }

    fun setInnerTextChangeListener(textWatcher: TextWatcher?) {
        innerTextWatcher = textWatcher
    }
}
