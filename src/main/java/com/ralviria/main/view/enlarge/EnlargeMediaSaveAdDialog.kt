/*
 * Popup ad dialog that also shows save progress: a circular indicator, and an optional message
 * under it, are added in code on top of the inherited layout. The host sets message before the
 * view is created, calls updateProgress as bytes arrive, and sets the two callbacks. The progress
 * views are hidden once the transfer completes or the ad view is shown. Ad load failure runs
 * onPositiveCallback and a successful load runs onNegativeCallback; neither one shows the ad by
 * itself.
 */
package com.ralviria.main.view.enlarge

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ralviria.main.R
import com.ralviria.main.util.dp
import com.ralviria.main.view.ad.BasePopupAdDialog

class EnlargeMediaSaveAdDialog : BasePopupAdDialog() {

    var duration: Long = 0L
    var message: String? = null
    var onPositiveCallback: (() -> Unit)? = null
    var onNegativeCallback: (() -> Unit)? = null

    private var progressIndicator: CircularProgressIndicator? = null
    private var messageView: TextView? = null

    companion object {}

    /**
     * The dialog is not dismissed here, so closing it is left to the callback.
     */
    override fun onAdLoadFailed() {
        onPositiveCallback?.invoke()
    }

    override fun onAdLoaded() {
        onNegativeCallback?.invoke()
    }

    /**
     * Showing the ad also hides the progress views, so they never sit on top of the ad.
     */
    override fun showAdView() {
        super.showAdView()
        hideProgress()
    }

    /**
     * The ConstraintSet is cloned from the root before any view is added. Each new view then gets
     * its own constraints, and applyTo writes all of them back in a single pass. If the binding is
     * already gone, nothing is added.
     */
    fun addProgressViews() {
        val rootView = binding?.root ?: return
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootView)
        // A determinate indicator starts at 0 and only moves when updateProgress is called.
        val indicator = CircularProgressIndicator(requireContext()).apply {
            id = View.generateViewId()
            isIndeterminate = false
            progressIndicator = this
        }
        binding?.root?.addView(indicator)
        constraintSet.apply {
            connect(indicator.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(indicator.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(indicator.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(indicator.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constrainWidth(indicator.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(indicator.id, ConstraintSet.WRAP_CONTENT)
        }
        // The message label is created only for a non-blank message, so messageView can stay null
        // and every later use has to be null-safe.
        if (!message.isNullOrBlank()) {
            val textView = TextView(requireContext()).apply {
                id = View.generateViewId()
                text = message
                setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimensionPixelSize(R.dimen.download_message_size).toFloat())
                setTextColor(Color.WHITE)
                messageView = this
            }
            binding?.root?.addView(textView)
            constraintSet.apply {
                // The label is pinned 8dp below the indicator and centred on it by sharing its
                // start and end edges.
                connect(textView.id, ConstraintSet.TOP, indicator.id, ConstraintSet.BOTTOM, 8.dp)
                connect(textView.id, ConstraintSet.START, indicator.id, ConstraintSet.START)
                connect(textView.id, ConstraintSet.END, indicator.id, ConstraintSet.END)
                constrainWidth(textView.id, ConstraintSet.WRAP_CONTENT)
                constrainHeight(textView.id, ConstraintSet.WRAP_CONTENT)
            }
        }
        constraintSet.applyTo(rootView)
    }

    fun hideProgress() {
        progressIndicator?.visibility = View.GONE
        messageView?.visibility = View.GONE
    }

    /**
     * The percentage uses float division, so 50 of 200 gives 25. If total is 0, the division gives
     * NaN or infinity and the conversion gives 0 or Int.MAX_VALUE. In that case progress >= total
     * is true whenever progress is not negative, so the views are hidden at once. The call does
     * nothing before addProgressViews has run or after the view is destroyed.
     */
    fun updateProgress(progress: Long, total: Long) {
        progressIndicator?.apply {
            val value = (progress.toFloat() / total * 100).toInt()
            this.setProgressCompat(value, true)
            if (progress >= total) {
                hideProgress()
            }
        }
    }

    /**
     * The view references are dropped here so later progress calls do nothing instead of touching
     * a detached view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.progressIndicator = null
        this.messageView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress views are built only while a context is attached, because they need
        // requireContext.
        context ?: return
        this.addProgressViews()
    }
}
