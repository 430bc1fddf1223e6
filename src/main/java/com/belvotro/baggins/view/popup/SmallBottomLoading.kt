/*
 * A ConstraintLayout that switches between a loading layout and a finished-content layout,
 * inflating each only once and caching it by layout id. The two layout ids and an initial text
 * come from the SmallLoadLayout styleable, falling back to default layouts, and onFinishInflate
 * shows the loading layout with that text. After showFinishContent has run, hasFinished stays
 * true, so later showLoading calls do nothing. A companion helper picks a toast width from the
 * message length.
 */
package com.belvotro.baggins.view.popup

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvotro.baggins.R
import com.belvotro.baggins.defs.getDp

class SmallBottomLoading @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Maps each layout id to its inflated child. addViewWithResourceId keeps at most one of them
     * visible.
     */
    private val views: SparseArray<View>

    private var contentLayoutId: Int = 0

    private var loadingLayoutId: Int = 0

    private val mInflater: LayoutInflater

    private var viewText: String? = null

    /**
     * Nothing in this class ever resets it to false.
     */
    private var hasFinished = false

    /**
     * Returns null for a non-positive id. On first use the layout is inflated and added with full
     * width and wrap-content height, and later calls reuse it. The chosen view is shown and every
     * other cached view is set to GONE.
     */
    private fun addViewWithResourceId(@LayoutRes layoutId: Int): View? {
        if (layoutId <= 0) {
            return null
        }
        val view = views[layoutId] ?: run {
            mInflater.inflate(layoutId, null).also { view ->
                addView(
                    view,
                    ConstraintLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                )
                views.put(layoutId, view)
            }
        }
        view.visibility = View.VISIBLE
        (0 until views.size()).forEach { index: Int ->
            val key = views.keyAt(index)
            val curView = views.valueAt(index)
            if (key != layoutId) {
                curView.visibility = View.GONE
            }
        }
        return view
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        showLoading(viewText)
    }

    fun showFinishContent(content: String?) {
        hasFinished = true
        // Visibility is forced on, so this also undoes an earlier hide().
        visibility = View.VISIBLE
        addViewWithResourceId(
            layoutId = contentLayoutId
        )?.let { v ->
            if (v is ViewGroup) {
                // The text is set only if the content layout contains a contentText view.
                val textView = v.findViewById<TextView>(R.id.contentText)
                textView?.text = content
            }
        }
    }


    /**
     * Does not change this view's own visibility, so after hide() the loading layout stays
     * invisible.
     */
    fun showLoading(text: String?) {
        if (hasFinished.not()) {
            addViewWithResourceId(layoutId = loadingLayoutId)?.let { v ->
                if (v is ViewGroup) {
                    val textView = v.findViewById<TextView>(R.id.loadingText)
                    textView?.text = text
                }
            }
        }
    }

    init {
        mInflater = LayoutInflater.from(context)
        views = SparseArray()

        // recycle must come after all reads. Missing layout attributes fall back to the default
        // layouts, and a missing text leaves viewText null.
        context.obtainStyledAttributes(attrs, R.styleable.SmallLoadLayout).apply {
            contentLayoutId = getResourceId(
                R.styleable.SmallLoadLayout_contentView,
                R.layout.baggins_loading_content
            )
            loadingLayoutId =
                getResourceId(R.styleable.SmallLoadLayout_loadingView, R.layout.baggins_loading_load)
            viewText = getString(R.styleable.SmallLoadLayout_viewText)
            recycle()
        }
    }

    companion object {

        const val SHOW_STATUS_DURATION_SHORT_IN_MS = 1500L

        const val SHOW_STATUS_DURATION_LONG_IN_MS = 3000L

        const val MIN_LOADING_TIME_IN_MS = 300L

        const val TAG = "SmallBottomLoading"

        /**
         * in dp
         */
        const val TOAST_WIDTH_IN_DP = 200

        /**
         * in dp
         */
        const val TOAST_WIDTH_2_IN_DP = 76

        /**
         * in dp
         * 3个字
         */
        const val TOAST_WIDTH_3_IN_DP = 96

        /**
         * in dp
         * 4个字
         */
        const val TOAST_WIDTH_4_IN_DP = 116

        /**
         * in dp
         * 5个字
         */
        const val TOAST_WIDTH_5_IN_DP = 136

        /**
         * in dp
         * 6个字
         */
        const val TOAST_WIDTH_6_IN_DP = 150

        /**
         * Length is counted in UTF-16 chars, and the result is in pixels via getDp. Example: a
         * 3-character message gives 96 dp, 6 characters give 150 dp, and 7 characters give 200 dp.
         * An empty string falls into the first branch and gets 96 dp.
         */
        fun getToastWidth(msg: String): Int {
            return when {
                msg.length <= 3 -> TOAST_WIDTH_3_IN_DP
                msg.length <= 4 -> TOAST_WIDTH_4_IN_DP
                msg.length <= 5 -> TOAST_WIDTH_5_IN_DP
                msg.length <= 6 -> TOAST_WIDTH_6_IN_DP
                else -> TOAST_WIDTH_IN_DP
            }.getDp()
        }
    }
}
