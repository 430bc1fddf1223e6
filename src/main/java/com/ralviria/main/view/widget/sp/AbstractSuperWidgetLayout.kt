/*
 * Base layout for app widget views: a ConstraintLayout that also receives widget events and
 * handler messages. Event callbacks default to no-ops and handleMessage to true, so subclasses
 * override only what they use. The contract members call the AppWidgetLayoutContract
 * implementations explicitly. registerReceiver ties the event receiver and the main-looper handler
 * to the hosting lifecycle, and subclasses must supply defWidth and defHeight.
 */
package com.ralviria.main.view.widget.sp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.appwidget.LifecycleHandler
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.receiver.WidgetEventListener
import com.ralviria.main.receiver.WidgetEventReceiverLocal
import com.ralviria.main.view.widget.AppWidgetLayoutContract

@SuppressLint("ViewConstructor")
abstract class AbstractSuperWidgetLayout(context: Context) : ConstraintLayout(context),
    AppWidgetLayoutContract, WidgetEventListener, LifecycleHandler.MessageCallback {
    companion object {}

    open override fun onTimeTick(time: Long) {
        super.onTimeTick(time)
    }

    open override fun onPlayingChanged(isPlaying: Boolean) = Unit
    open override fun onVisibilityChanged(visible: Boolean) = Unit
    open override fun onSizeChanged2(w: Int, h: Int) = Unit
    /**
     * Reports every message as handled unless a subclass overrides it.
     */
    open override fun handleMessage(msg: Message): Boolean = true
    open override fun onProgressChanged(progress: Int, max: Int) = Unit
    override val onAppWidgetLayoutStateListener: AppWidgetLayoutContract?
        get() = super<AppWidgetLayoutContract>.onAppWidgetLayoutStateListener
    /**
     * Exposes the handler created below, which runs on the main looper and calls back into this
     * layout.
     */
    override val h: LifecycleHandler get() = widgetHandler
    override fun getRemoteViewId(): Int = super<AppWidgetLayoutContract>.getRemoteViewId()
    override fun getView(): View = super<AppWidgetLayoutContract>.getView()
    override val viewBitmap: Bitmap get() = super<AppWidgetLayoutContract>.viewBitmap

    override fun applyStyle(style: AppWidgetStyle) =
        super<AppWidgetLayoutContract>.applyStyle(style)

    override fun previewStyle(style: AppWidgetStyle) =
        super<AppWidgetLayoutContract>.previewStyle(style)

    override fun scaleToView(view: View, desiredWidth: Float?, desiredHeight: Float?) =
        super<AppWidgetLayoutContract>.scaleToView(view, desiredWidth, desiredHeight)

    override fun setViewParent(viewParent: ViewParent?) =
        super<AppWidgetLayoutContract>.setViewParent(viewParent)

    private val widgetHandler = LifecycleHandler(Looper.getMainLooper(), this)

    fun registerReceiver() {
        // The local copy lets the is-check smart-cast context, which the inherited property does
        // not allow.
        val context = context
        // With a context that is not a LifecycleOwner, nothing is registered and the handler gets
        // no lifecycle.
        if (context !is LifecycleOwner) return
        WidgetEventReceiverLocal(context.lifecycle)
            .addCallback(this)
        // The receiver and the handler are bound to the same lifecycle.
        h.setLifecycle(context.lifecycle)
    }

    abstract override val defHeight: Int

    abstract override val defWidth: Int
}
