/*
 * Builds a PopupWindow through chained setters and shows it beside an anchor view. build()
 * inflates the layout and applies the focus, outside-touch and animation settings.
 * showAtAnchorView measures the content, turns the two gravities into drop-down offsets,
 * optionally dims the screen behind through the root view's overlay, and shows the window. The
 * dismiss listener set in build() removes that dim.
 */
package popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.ralviria.main.view.popup.HGravity
import com.ralviria.main.view.popup.VGravity

/**
 * A PopupWindow built in steps and shown next to an anchor view, placed by VGravity and HGravity
 * values (CENTER for anything else).
 */
class BubblePopup private constructor() {

    /**
     * Called from build() with the freshly inflated content view, so its views can be bound.
     */
    interface OnViewListener {
        fun initViews(view: View, popup: BubblePopup)
    }

    private var context: Context? = null
    @LayoutRes
    private var layoutId: Int = 0
    @StyleRes
    private var animationStyle: Int = 0
    private var onViewListener: OnViewListener? = null
    private var focusAndOutsideEnable = true
    private var backgroundDimEnable = false
    private var focusable = true
    private var popupWindow: PopupWindow? = null
    private var dimRoot: ViewGroup? = null
    /**
     * 0.7 × 255 gives an alpha of 178.
     */
    private val dimDrawable = ColorDrawable(Color.BLACK).apply { alpha = (0.7f * 255).toInt() }

    fun setContext(context: Context) = apply { this.context = context }

    fun setContentView(@LayoutRes layoutId: Int) = apply { this.layoutId = layoutId }

    fun setAnimationStyle(@StyleRes style: Int) = apply { animationStyle = style }

    fun setOnViewListener(listener: OnViewListener?) = apply { onViewListener = listener }

    /**
     * Also sets focus, so call setFocusable afterwards to choose focus separately.
     */
    fun setFocusAndOutsideEnable(enable: Boolean) = apply {
        focusAndOutsideEnable = enable
        focusable = enable
    }

    fun setBackgroundDimEnable(enable: Boolean) = apply { backgroundDimEnable = enable }

    fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

    /**
     * Needs setContext first, or requireNotNull throws. Each call inflates the layout again and
     * makes a new window.
     */
    fun build() = apply {
        val ctx = requireNotNull(context) { "BubblePopup needs a context before build()" }
        val contentView = LayoutInflater.from(ctx).inflate(layoutId, null, false)
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // 0 means no style was set, so the default animation stays.
            if (animationStyle != 0) {
                this.animationStyle = this@BubblePopup.animationStyle
            }
            isFocusable = focusable
            isOutsideTouchable = focusAndOutsideEnable
            // A background is what lets a touch outside dismiss the window.
            setBackgroundDrawable(if (focusAndOutsideEnable) ColorDrawable(Color.TRANSPARENT) else null)
            setOnDismissListener { clearDim() }
        }
        onViewListener?.initViews(contentView, this)
    }

    fun isShowing(): Boolean = popupWindow?.isShowing == true

    fun showAtAnchorView(anchor: View, @VGravity vertGravity: Int, @HGravity horizGravity: Int, x: Int, y: Int) {
        // Builds on first show if build() was not called.
        val window = popupWindow ?: build().popupWindow ?: return
        val content = window.contentView
        // The offsets need the popup's size before it is shown, so the content is measured
        // unconstrained.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupWidth = content.measuredWidth
        val popupHeight = content.measuredHeight
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left, then adds the offsets.
        val yOff = when (vertGravity) {
            // Example: with an anchor 40 px high and a popup 100 px high this gives −140, lifting
            // the popup from below the anchor to just above it.
            VGravity.ABOVE -> -(anchor.height + popupHeight)
            VGravity.BELOW -> 0
            VGravity.ALIGN_TOP -> -anchor.height
            VGravity.ALIGN_BOTTOM -> -popupHeight
            else -> -(anchor.height / 2 + popupHeight / 2)
        } + y
        // Example: with an anchor 200 px wide and a popup 80 px wide, the centre default gives 60,
        // LEFT gives −80 and ALIGN_RIGHT gives 120.
        val xOff = when (horizGravity) {
            HGravity.LEFT -> -popupWidth
            HGravity.RIGHT -> anchor.width
            HGravity.ALIGN_LEFT -> 0
            HGravity.ALIGN_RIGHT -> anchor.width - popupWidth
            else -> (anchor.width - popupWidth) / 2
        } + x
        applyDim(anchor)
        window.showAsDropDown(anchor, xOff, yOff, Gravity.NO_GRAVITY)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    private fun applyDim(anchor: View) {
        if (!backgroundDimEnable) return
        // Prefers the activity's decor view and falls back to the anchor's root view; there is no
        // dim if neither is a ViewGroup.
        val root = ((anchor.context as? Activity)?.window?.decorView ?: anchor.rootView) as? ViewGroup ?: return
        dimDrawable.setBounds(0, 0, root.width, root.height)
        root.overlay.add(dimDrawable)
        // Kept so clearDim removes the drawable from the same root.
        dimRoot = root
    }

    private fun clearDim() {
        dimRoot?.overlay?.remove(dimDrawable)
        dimRoot = null
    }

    companion object {
        fun create(): BubblePopup = BubblePopup()
    }
}
