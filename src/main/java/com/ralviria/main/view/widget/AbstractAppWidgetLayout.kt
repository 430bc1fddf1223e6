/*
 * Base for app-widget layouts built from an AppWidgetEntity. It fixes the measured size from the
 * entity's size code and exposes the entity's settings as the subclass's settings type. It also
 * owns a LifecycleHandler that calls back into this layout, and that handler follows the host's
 * lifecycle only when the context is a LifecycleOwner. The style hooks are empty here for
 * subclasses to override.
 */
package com.ralviria.main.view.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.model.entity.AppWidgetEntity
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.settings.BaseSettings
import com.ralviria.main.util.dpToPxInt

abstract class AbstractAppWidgetLayout<S : BaseSettings>(
    context: Context,
    private val appWidget: AppWidgetEntity
) : ConstraintLayout(context), AppWidgetLayoutContract, LifecycleHandler.MessageCallback {

    /**
     * 默认的主题色
     */
    val colorD: Int get() = Color.WHITE

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Declared final, so subclasses share this handler and cannot replace it.
     */
    final override val h: LifecycleHandler = LifecycleHandler(callback = this)

    @Suppress("UNCHECKED_CAST")
    val s: S get() = appWidget.settings as S
    val size: Int get() = appWidget.size ?: 0

    /**
     * A null size counts as 0, which gives 155x155dp. Any code other than 0, 1 or 2 throws during
     * construction.
     */
    private val sizePair: Pair<Int, Int> = when (size) {
        0 -> dpToPxInt(155) to dpToPxInt(155)
        1 -> dpToPxInt(329) to dpToPxInt(155)
        2 -> dpToPxInt(329) to dpToPxInt(345)
        else -> throw IllegalArgumentException("missed widget size!")
    }

    init {
        if (context is LifecycleOwner) h.setLifecycle(context.lifecycle)
    }

    override val defWidth = sizePair.first
    override val defHeight = sizePair.second

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measures the children normally, then forces the fixed widget size whatever specs the
        // parent passed.
        setMeasuredDimension(defWidth, defHeight)
    }

    override fun previewStyle(appWidget: AppWidgetStyle) {}
    override fun applyStyle(appWidget: AppWidgetStyle) { }
    override fun getView(): View { return super.getView() }
}
