package com.ralviria.main.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.ralviria.main.R
import com.ralviria.main.databinding.ViewCenterTitleBarBinding

/**
 * Title bar with a back (left) button, a centred title and buttons, menus or views on the right.
 */
class CenterTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class CompoundRelativeDrawableLocation { Start, Top, End, Bottom }

    private val binding = ViewCenterTitleBarBinding.inflate(LayoutInflater.from(context), this)

    private val rightContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, 0, dp(4), 0)
    }

    init {
        minimumHeight = dp(48)
        addView(
            rightContainer,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL)
        )
    }

    /**
     * A title bar spans the width it is given, also when laid out with wrap_content.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpec = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        } else {
            widthMeasureSpec
        }
        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    var title: CharSequence?
        get() = binding.title.text
        @JvmName("setTitleText")
        set(value) {
            binding.title.text = value
        }

    fun setTitle(text: CharSequence?) {
        title = text
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.setText(resId)
    }

    /**
     * @param size text size in sp
     */
    fun setTitleSize(size: Float) {
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
    }

    fun setStyleBold(bold: Boolean) {
        binding.title.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setTitleClickListener(listener: OnClickListener) {
        binding.title.setOnClickListener(listener)
    }

    /**
     * Puts [drawable] beside the title, e.g. an arrow after it.
     */
    fun setCompoundDrawable(location: CompoundRelativeDrawableLocation, drawable: Drawable?) {
        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable.takeIf { location == CompoundRelativeDrawableLocation.Start },
            drawable.takeIf { location == CompoundRelativeDrawableLocation.Top },
            drawable.takeIf { location == CompoundRelativeDrawableLocation.End },
            drawable.takeIf { location == CompoundRelativeDrawableLocation.Bottom }
        )
        binding.title.compoundDrawablePadding = dp(4)
    }

    /**
     * Shows the back button on the left; a tap calls [listener].
     */
    fun setLeftButton(listener: OnClickListener) {
        setLeftAction(listener = listener)
    }

    /**
     * Shows a left button with [iconResId] (the back arrow if 0) and, when [titleResId] is set,
     * that title.
     */
    fun setLeftAction(
        @StringRes titleResId: Int = 0,
        @DrawableRes iconResId: Int = 0,
        listener: OnClickListener
    ) {
        if (titleResId != 0) setTitle(titleResId)
        binding.icon.setImageResource(if (iconResId != 0) iconResId else R.drawable.ic_center_title_bar_back)
        binding.icon.isVisible = true
        binding.icon.setOnClickListener(listener)
    }

    fun setBackButton(onBackClick: OnClickListener) = setLeftButton(onBackClick)

    fun setBackAction(listener: OnClickListener) = setLeftButton(listener)

    fun setBackBtn(listener: OnClickListener) = setLeftButton(listener)

    fun setBackClickListener(listener: OnClickListener) = setLeftButton(listener)

    fun setOnBackClickListener(listener: OnClickListener) = setLeftButton(listener)

    fun setLeftClickListener(listener: OnClickListener) = setLeftButton(listener)

    fun setNavigationOnClickListener(listener: OnClickListener) = setLeftButton(listener)

    fun setOnLeftClick(onLeftClicked: () -> Unit) = setLeftButton { onLeftClicked() }

    /**
     * Adds an icon button with the id [id] on the right.
     */
    fun addRightButton(@IdRes id: Int, @DrawableRes iconRes: Int, listener: OnClickListener) {
        val button = ImageView(context).apply {
            this.id = id
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(iconRes)
            setPadding(dp(8), 0, dp(8), 0)
            setOnClickListener(listener)
        }
        rightContainer.addView(button, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setAction(@IdRes id: Int, @DrawableRes iconRes: Int, listener: OnClickListener) =
        addRightButton(id, iconRes, listener)

    fun addMenu(@IdRes menuId: Int, @DrawableRes resId: Int, onClick: OnClickListener) =
        addRightButton(menuId, resId, onClick)

    fun findMenuView(@IdRes menuId: Int): View? = rightContainer.findViewById(menuId)

    fun setMenuSelected(@IdRes menuId: Int, selected: Boolean) {
        findMenuView(menuId)?.isSelected = selected
    }

    /**
     * Adds a text button on the right, with [iconRes] before the text unless it is 0.
     */
    fun setRightText(
        text: CharSequence?,
        @DrawableRes iconRes: Int,
        bold: Boolean,
        @ColorInt color: Int,
        listener: OnClickListener
    ) {
        val textView = TextView(context).apply {
            this.text = text
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
            if (bold) typeface = Typeface.DEFAULT_BOLD
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            setPadding(dp(12), 0, dp(12), 0)
            setOnClickListener(listener)
        }
        rightContainer.addView(textView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Adds [view] on the right, [marginEnd] px before the next one.
     */
    fun addRightView(view: View, marginEnd: Int) {
        rightContainer.addView(view, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            this.marginEnd = marginEnd
        })
    }

    /**
     * Adds [view] with the id [id] and the given size in px on the right.
     */
    fun addRightView(@IdRes id: Int, view: View, width: Int, height: Int) {
        view.id = id
        rightContainer.addView(view, LinearLayout.LayoutParams(width, height).apply { marginEnd = dp(8) })
    }

    /**
     * Puts [trailingView] on the right in place of the view with the id [id], if any.
     */
    fun replace(@IdRes id: Int, trailingView: View, trailingHeight: Int, trailingWidth: Int) {
        rightContainer.findViewById<View>(id)?.let { rightContainer.removeView(it) }
        addRightView(id, trailingView, trailingWidth, trailingHeight)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
