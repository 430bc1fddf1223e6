/*
 * Shows a bottom-anchored, full-width dialog that previews one StandbyStyle and offers its editor.
 * standbyStyle and the listeners must be set before the view is created, since onViewCreated reads
 * them through setupViews. The preview view built from the style is attached to cardView and
 * passed to setupEditor, which adds a ClockEditor for a ClockStyle with editable entries, or a
 * placeholder when there are none. Tapping the confirm flow disables it and hands the style to the
 * selected-style listener; enableConfirmButton or onStart re-enables it. onStart also refreshes a
 * permission hint, and dismissal runs the dismiss listener and then drops both listeners.
 */
package com.ralviria.main.business.standby.editor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.isVisible
import com.belvotro.davinci.R
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.DialogStandbyEditorBinding
import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.permission.canDrawOverlays
import com.ralviria.main.util.permission.hasUsageStatsPermission
import com.ralviria.main.util.permission.isAccessibilityServiceEnabled
import com.ralviria.main.view.standby.StandbyView

class StandbyEditorDialog : BaseDialogFragment() {

    /**
     * Null until onCreateView assigns it.
     */
    private var binding: DialogStandbyEditorBinding? = null

    private var onDismiss: (() -> Unit)? = null
    fun setOnDismissListener(block: (() -> Unit)?) {
        onDismiss = block
    }

    var standbyStyle: StandbyStyle? = null
    private var onStyleSelected: ((StandbyStyle) -> Unit)? = null
    fun setOnStyleSelectedListener(block: ((StandbyStyle) -> Unit)?) {
        onStyleSelected = block
    }

    private fun onClick(view: View) {
        // The flow disables itself before calling back, so repeated taps cannot confirm twice; if
        // standbyStyle is null it returns after disabling, and the flow stays off until
        // enableConfirmButton or the next onStart.
        when {
            view == binding?.iconImage -> dismissSafely("StandbyEditorDialog", true)
            view == binding?.flow -> {
                (view as Flow).isEnabled = false
                onStyleSelected?.invoke(standbyStyle ?: return)
            }
            view == binding?.secondText -> StandbyPermissionDialog()
                .showSelf(safeParentFragmentManager, "PermissionDialog")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        binding?.run {
            secondText.setOnClickListener { onClick(it) }
            iconImage.setOnClickListener { onClick(it) }
            // When the style is null or its layout call returns null, the card stays empty and
            // neither an editor nor the placeholder is added.
            standbyStyle?.let { style ->
                style.layout(safeContext)?.let {
                    it.attachTo(cardView)
                    it.adaptToView(cardView, 0F)
                    setupEditor(it)
                }
            }
            // The touch handler consumes every event and clicks only on ACTION_UP while enabled,
            // so a disabled flow ignores taps.
            flow.setOnTouchListener { view, event -> view.performClickOnTouch(event) }
            flow.setOnClickListener { onClick(it) }
            firstText.text = standbyStyle?.name
            closeImage.isVisible = standbyStyle?.isVip ?: false
        }
    }

    private fun setupEditor(standbyView: StandbyView) {
        val editable = standbyStyle?.editable
        // A null or empty editable list gets the placeholder instead of an editor.
        if (editable.isNullOrEmpty()) {
            requireBinding().bottomLayout.addView(createPlaceholderView())
        } else {
            // The explicit cast is needed because standbyStyle is a mutable property, which Kotlin
            // will not smart-cast; any other style with editable entries gets neither editor nor
            // placeholder.
            val editor = when(standbyStyle) {
                is ClockStyle -> {
                    ClockEditor().bind(standbyStyle as ClockStyle, standbyView)
                }
                else -> null
            }
            editor?.run {
                requireBinding().bottomLayout.let {
                    // inflate must come first, because setupEditors reads the binding that inflate
                    // assigns; attaching to bottomLayout places the editor below the preview.
                    inflate(it, true)
                    setupEditors()
                }
            }
        }
    }

    private fun createPlaceholderView(): View {
        // The placeholder is a centred vertical column holding an image and a one-line grey hint,
        // with 32dp top and bottom margins.
        return LinearLayout(safeContext).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                topMargin = dpToPxInt(32)
                bottomMargin = dpToPxInt(32)
            }
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL

            addView(ImageView(safeContext).apply {
                layoutParams = ViewGroup.LayoutParams(
                    dpToPxInt(84),
                    dpToPxInt(82)
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.placeholder_standby_editor)
            })

            addView(TextView(safeContext).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setText(R.string.common_hint_layout_customization)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(context.getColorCompat(R.color.grey))
                textSize = 12F
            })

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so back presses and outside taps do not dismiss it; the icon image,
        // which calls dismissSafely, is the close path handled in onClick.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogStandbyEditorBinding.inflate(inflater)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()

        // Both listeners are cleared after the dismiss callback runs, so the dialog keeps no
        // reference to caller code and a later dismiss calls nothing.
        onDismiss = null
        onStyleSelected = null
    }

    fun enableConfirmButton() {
        binding?.flow?.isEnabled = true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a confirm button left disabled by an earlier tap works again
        // when the dialog returns.
        enableConfirmButton()
        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
        // Checked on each start, so the hint reflects permissions granted while the dialog was in
        // the background.
        updatePermissionHint()
    }

    fun updatePermissionHint() {
        val hasOverlayPermission = safeContext.canDrawOverlays
        val hasAccessibilityPermission = safeContext.isAccessibilityServiceEnabled

        binding?.layer?.let {
            // Below Android Q (API 29) usage-stats access is not checked; from Q on, missing any
            // one of the three shows the layer, so granting overlay and accessibility without
            // usage-stats access still shows it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                it.isVisible = !hasOverlayPermission || !hasAccessibilityPermission
            } else {
                it.isVisible = !hasOverlayPermission
                        || !hasAccessibilityPermission
                        || !safeContext.hasUsageStatsPermission
            }
        }
    }

    /**
     * Throws if called before onCreateView has set binding.
     */
    private fun requireBinding(): DialogStandbyEditorBinding =
        binding ?: throw IllegalStateException("Required value was null.")


    companion object {
        private fun View.performClickOnTouch(motionEvent: MotionEvent?): Boolean {
            // Returns true for every event, including a null one, so the view's own touch handling
            // never runs and clicks come only from performClick below.
            motionEvent ?: return true
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    if (isEnabled) {
                        performClick()
                    }
                }
                else -> {

                }
            }
            return true
        }
    }
}
