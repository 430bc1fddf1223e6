/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a caller-supplied ad
 * view, a VIP text, a close button that appears after a delay, and an optional SmallBottomLoading
 * area. A Builder collects the ad view, width, orientation and loading settings, and build()
 * creates the dialog subclass and attaches itself as that instance's builder. In onViewCreated,
 * the dialog reads the builder to find its views, set the loading visibility and place the ad;
 * onStart then sizes the window and starts the loading text. popUpLoadingVisible is shared by the
 * loading methods, so onStart re-applies whatever visibility was last chosen. The builder is not
 * saved with the fragment, so a recreated instance that has no builder dismisses itself.
 */
package com.belvotro.baggins.view.popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.DialogFragment
import com.belvotro.baggins.R
import com.belvotro.baggins.defs.getDp
import com.belvotro.baggins.view.CommonPopUpAdView
import com.google.android.material.card.MaterialCardView

open class BasePopUpAdDialog : DialogFragment() {

    /**
     * Holds the settings the dialog reads during view setup and in onStart. Each setter returns
     * the same instance, so calls can be chained before build().
     */
    class Builder {
        private var adView: CommonPopUpAdView? = null
        /**
         * A value of 0 or less makes addAdView add the ad with its own layout params and leave the
         * container width untouched.
         */
        private var dialogWidth: Int = 0
        private var isVertical: Boolean = false
        private var isWithLoading: Boolean = false
        private var loadingPosition: ToastPosition = ToastPosition.Bottom
        private var loadingText: String? = null
        /**
         * Used as the loading view's layout width, in pixels, in onStart. A value of 0 is passed
         * through unchanged.
         */
        private var loadingWidth: Int = 0

        internal fun getAdView(): CommonPopUpAdView? {
            return adView
        }

        internal fun getDialogWidth(): Int {
            return dialogWidth
        }

        internal fun isVertical(): Boolean {
            return isVertical
        }

        internal fun isWithLoading(): Boolean {
            return isWithLoading
        }

        /**
         * 通过无参构造创建弹框并绑定当前 Builder
         */
        inline fun <reified D : BasePopUpAdDialog> build(): D {
            // Reflection also reaches a non-public no-argument constructor; getDeclaredConstructor
            // throws if D has none. The builder is stored in a plain field rather than in fragment
            // arguments.
            return D::class.java.getDeclaredConstructor().let { constructor ->
                constructor.isAccessible = true
                constructor.newInstance().also { instance: BasePopUpAdDialog ->
                    instance.builder = this
                } as D
            }
        }

        internal fun getLoadingText(): String? {
            return loadingText
        }

        internal fun getLoadingPosition(): ToastPosition {
            return loadingPosition
        }

        internal fun getLoadingWidth(): Int {
            return loadingWidth
        }

        fun setAdView(adView: CommonPopUpAdView?): Builder {
            return this.apply {
                this.adView = adView
            }
        }

        fun setDialogWidth(dialogWidth: Int): Builder {
            return this.apply {
                this.dialogWidth = dialogWidth
            }
        }

        fun setIsVertical(isVertical: Boolean): Builder {
            return this.apply {
                this.isVertical = isVertical
            }
        }

        fun setIsWidthLoading(isWithLoading: Boolean): Builder {
            return this.apply {
                this.isWithLoading = isWithLoading
            }
        }

        fun setLoadingPosition(loadingPosition: ToastPosition): Builder {
            return this.apply {
                this.loadingPosition = loadingPosition
            }
        }

        fun setLoadingText(loadingText: String?): Builder {
            return this.apply {
                this.loadingText = loadingText
            }
        }

        fun setLoadingWidth(loadingWidth: Int): Builder {
            return this.apply {
                this.loadingWidth = loadingWidth
            }
        }
    }

    enum class ToastPosition {
        Middle,
        Bottom
    }

    var builder: Builder? = null

    /**
     * Records the visibility the loading area should have; showPopUpLoadingView re-applies it from
     * onStart and from the show methods.
     */
    private var popUpLoadingVisible: Boolean = false
    var onDismissListener: DialogInterface.OnDismissListener? = null

    var popUpbtnClose: ImageView? = null
    var popUpLoading: SmallBottomLoading? = null
    var adContainer: MaterialCardView? = null
    var adTobeVip: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless style takes its look from the given theme. Because isCancelable is false,
        // the back key does not dismiss the dialog, and the close button or code has to.
        setStyle(STYLE_NO_FRAME, R.style.AnimatedDialog_TransparentBackground)
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The external listener runs before the fragment's own dismiss handling.
        onDismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adContainer = null
    }

    /**
     * The container and the VIP text become visible only here. Old children are cleared, and the
     * ad is detached from any earlier parent because a view can have only one parent. Example:
     * width 900 sets the container to 900 px and centres the ad at 900 px wide with wrap-content
     * height. The close button appears 500 ms later.
     */
    private fun addAdView(view: CommonPopUpAdView, width: Int) {
        adContainer?.let {
            it.visibility = View.VISIBLE
            adTobeVip?.visibility = View.VISIBLE
            it.removeAllViews()
            if (view.parent != null) {
                (view.parent as? ViewGroup)?.removeView(view)
            }
            if (width > 0) {
                it.layoutParams.width = width
                it.addView(
                    view, FrameLayout.LayoutParams(
                        width,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    })
            } else {
                it.addView(view)
            }
            it.postDelayed({
                popUpbtnClose?.visibility = View.VISIBLE
            }, SHOW_CLOSE_DELAY_IN_MS)
        }
    }

    /**
     * Cloning the layout's current constraints first means that only the connections changed by
     * function differ once they are applied back.
     */
    private fun applyToTheSame(
        set: ConstraintSet,
        layout: ConstraintLayout,
        function: (ConstraintSet) -> Unit,
    ) {
        set.clone(layout)
        function(set)
        set.applyTo(layout)
    }

    private fun initAdContent() {
        // Does nothing if there is no builder or no ad view, so the container and the VIP text
        // stay invisible.
        builder?.getAdView()?.let { adView: CommonPopUpAdView ->
            val adWidth = builder?.getDialogWidth() ?: 0
            val isVertical = builder?.isVertical() ?: false
            addAdContent(
                adView = adView,
                adWidth = adWidth,
                isVertical = isVertical
            )
            verticalUiChange(isVertical)
            addAdView(adView, adWidth)
        }
    }

    private fun initViews(view: View) {
        adContainer = view.findViewById(R.id.home_popup_ad_container)
        adTobeVip = view.findViewById(R.id.adTobeVip)
        popUpbtnClose = view.findViewById(R.id.popUpbtnClose)
        popUpLoading = view.findViewById(R.id.popUpLoading)

        // INVISIBLE keeps the views' space in the layout until an ad is attached.
        adContainer?.visibility = View.INVISIBLE
        adTobeVip?.visibility = View.INVISIBLE

        // A missing builder counts as no loading.
        if (builder?.isWithLoading() ?: false) {
            popUpLoading?.visibility = View.VISIBLE
            popUpLoadingVisible = true
        } else {
            popUpLoading?.visibility = View.INVISIBLE
            popUpLoadingVisible = false
        }

        initAdContent()
        // The button only dismisses the dialog; its visibility comes from the delayed post in
        // addAdView.
        popUpbtnClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun showPopUpLoadingView() {
        popUpLoading?.visibility = if (popUpLoadingVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Acts only when the VIP text's parent is a ConstraintLayout. Vertical puts the ad container
     * at the top with the VIP text 12 dp below it; otherwise the VIP text is at the top with the
     * container 12 dp below it.
     */
    private fun verticalUiChange(isVertical: Boolean = false) {
        adTobeVip?.parent?.let { adVipParent: ViewParent ->
            (adVipParent as? ConstraintLayout)?.let { constraintLayout: ConstraintLayout ->
                applyToTheSame(ConstraintSet(), constraintLayout) { set ->
                    if (isVertical) {
                        set.connect(
                            adContainer!!.id,
                            TOP,
                            constraintLayout.id,
                            TOP,
                            0
                        )
                        set.connect(
                            adTobeVip!!.id,
                            TOP,
                            adContainer!!.id,
                            BOTTOM,
                            VERTICAL_MARGIN_VIP_ENTRY_IN_DP.getDp()
                        )
                    } else {
                        set.connect(
                            adContainer!!.id,
                            TOP,
                            adTobeVip!!.id,
                            BOTTOM,
                            VERTICAL_MARGIN_VIP_ENTRY_IN_DP.getDp()
                        )
                        set.connect(
                            adTobeVip!!.id,
                            TOP,
                            constraintLayout.id,
                            TOP,
                            0
                        )
                    }
                }
            }
        }
    }

    /**
     * Subclasses can override this hook. Constraints are re-applied only when the requested
     * orientation differs from the builder's and the views exist. With no builder the receiver is
     * null, which differs from either Boolean, so the constraints are applied.
     */
    open fun addAdContent(
        adView: CommonPopUpAdView,
        adWidth: Int,
        isVertical: Boolean = false,
    ) {
        with(builder?.isVertical()) {
            if (this != isVertical) {
                if (adContainer != null) {
                    verticalUiChange(isVertical)
                }
            }
        }
        addAdView(adView, adWidth)
    }

    fun hideLoading() {
        // Clearing the flag keeps the area hidden when a later onStart calls showPopUpLoadingView.
        popUpLoadingVisible = false
        popUpLoading?.hide()
    }


    override fun onStart() {
        super.onStart()
        // The window is resized on every start, not only the first.
        setupDialogSize()
        builder?.let { builder ->
            if (builder.isWithLoading()) {

                popUpLoading?.let { loading ->
                    loading.layoutParams?.width = builder.getLoadingWidth()
                }

                popUpLoading?.let { loading ->
                    loading.layoutParams?.width = builder.getLoadingWidth()
                }

                // SmallBottomLoading ignores this once finish content has been shown.
                popUpLoading?.showLoading(builder.getLoadingText())
            }
        }
        // Re-applies the stored flag, so an earlier hideLoading still wins after showLoading.
        showPopUpLoadingView()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated fragment has lost its builder and ad view, so it closes instead of
        // staying open empty.
        if (savedInstanceState != null && builder == null) {
            dismissAllowingStateLoss()
            return
        }
        initViews(view)
    }

    /**
     *设置 Dialog 宽度为满屏，高度为屏幕高度减去状态栏高度
     */
    fun setupDialogSize() {
        // Example: a 2400 px screen with a 72 px status bar gives a window that is 2328 px high
        // and matches the parent's width, placed at the bottom.
        dialog?.apply {
            window?.let { w ->

                //获取状态栏高度
                val statusBarHeightId = w.context.resources
                    .getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = w.context.resources
                    .getDimensionPixelSize(statusBarHeightId)

                //获取屏幕的高度
                val height = w.context.resources.displayMetrics.heightPixels

                //弹框高度为屏幕高度减去状态栏高度
                val dialogHeight: Int = height - statusBarHeight

                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
                w.setGravity(Gravity.BOTTOM)
            }
        }
    }

    /**
     * needCancelable only enables cancelling on an outside touch; false leaves the existing
     * setting as it is. After this call, the loading view refuses further showLoading calls.
     */
    fun showFinishContent(content: String?, needCancelable: Boolean = false) {
        popUpLoadingVisible = true
        showPopUpLoadingView()
        if (needCancelable) {
            dialog?.setCanceledOnTouchOutside(true)
        }
        popUpLoading?.showFinishContent(content)
    }

    /**
     * Shows the area with whatever content it already holds.
     */
    fun showLoadingArea() {
        popUpLoadingVisible = true
        showPopUpLoadingView()
    }

    companion object {
        /**
         * Converted to pixels with getDp before use as the gap between the ad container and the
         * VIP text.
         */
        const val VERTICAL_MARGIN_VIP_ENTRY_IN_DP = 12
        const val SHOW_CLOSE_DELAY_IN_MS = 500L
    }
}
