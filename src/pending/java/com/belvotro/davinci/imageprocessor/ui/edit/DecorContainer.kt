/*
 * Holds image decor layers: each added DecorLayer becomes a BaseEditView that wraps an ImageView,
 * is centred, and is tracked in decorViewMap. Selection, deselection and delete callbacks update
 * the layer's vertex and level and pass it to the onSelect, onUnSelect and onDelete lambdas.
 * setSize saves child positions against the old centre, resizes, restores them against the new
 * centre, and then reports the exported layers through onResize. Snapping is switched off here.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.children

import com.belvotro.davinci.imageprocessor.model.DecorLayer
import com.belvotro.davinci.imageprocessor.model.DecorState

import kotlin.math.roundToInt

class DecorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseEditViewContainer<BaseEditView>(context, attrs, defStyle), DecorLayerTransformer<BaseEditView, DecorLayer> {


    /**
     * Rounded centre of the current measured size; layer vertices are computed relative to it.
     */
    private val centerPoint: Point
        get() = Point((width / 2f).roundToInt(), (height / 2f).roundToInt())

    // 新增 childView 的初始化位置
    private fun newChildPos(viewSize: IntArray): IntArray {
        // For example, a 1000x800 container and a 200x100 view give (400, 350); integer division
        // truncates odd remainders.
        val left = (width - viewSize[0]) / 2
        val top = (height - viewSize[1]) / 2
        return intArrayOf(left, top)
    }

    /**
     * Maps each live decor view to its layer; onAction Delete removes entries.
     */
    private val decorViewMap = mutableMapOf<BaseEditView, DecorLayer>()

    /**
     * Next stacking level; each add or select takes the value and then increments it, so the first
     * layer gets 1 and the most recently touched layer ranks highest.
     */
    private var currentMaxLevel = 1

    var onResize: (List<DecorLayer>) -> Unit = {}

    var onSelect: (DecorLayer) -> Unit = {}

    var onUnSelect: (DecorLayer, BaseEditView, Boolean) -> Unit = { _, _, _ -> }

    var onDelete: (DecorLayer) -> Unit = {}

    fun addDecorView(
        layer: DecorLayer,
    ): DecorLayer {
        // Exceptions are caught; both fold branches return the input layer, and its state, vertex
        // and level are set only if every step succeeded.
        return runCatching {
            BaseEditView(context).apply {

                minScale = layer.minScale
                maxScale = layer.maxScale

                contentView = ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        layer.frameWidth,
                        layer.frameHeight
                    )
                }

                angle = 0f

                val newChildPos = newChildPos(size)
                left = newChildPos[0]
                top = newChildPos[1]

            }.also {
                this.addView(it)
            }.let {
                layer.apply {
                    this.state = DecorState.Normal
                    this.vertex = PosTransHelper.viewToVertex(it, centerPoint)
                    this.level = currentMaxLevel++
                }.also { decorInfo ->
                    decorViewMap[it] = decorInfo
                }
            }
        }.fold(
            onSuccess = { layer },
            onFailure = { layer }
        )
    }

    override fun enableAttach(): Boolean {
        return false
    }

    /**
     * Refreshes the stored vertex from the view's final position before reporting; views that are
     * not in the map are ignored.
     */
    override fun onUnSelected(view: BaseEditView, valueChange: Boolean) {
        decorViewMap[view]?.let {
            it.vertex = PosTransHelper.viewToVertex(view, centerPoint)
            onUnSelect(it, view, valueChange)
        }
    }

    override fun onSelected(view: BaseEditView) {
        decorViewMap[view]?.let {
            it.level = currentMaxLevel++
            onSelect(it)
        }
    }

    override fun onAction(view: BaseEditView, type: EditType) {
        when(type) {
            is EditType.Delete -> {
                // The current view is cleared even for an unmapped view; the early return then
                // skips onDelete and removal.
                if (currentEditView == view) {
                    currentEditView = null
                }
                val decorInfo = decorViewMap[view] ?: return
                onDelete(decorInfo)
                decorViewMap.remove(view)
                removeView(view)
            }
            is EditType.Edit -> {

            }
            is EditType.Adjust -> {

            }
            is EditType.Custom -> {

            }
        }
    }

    fun releaseDecorView(decorView: BaseEditView?) {
        val editableImageView = decorView?.contentView as ImageView?
        editableImageView?.setImageBitmap(null) // release bitmap
    }

    /**
     * Recomputes every mapped layer's vertex against the current centre, which changes the stored
     * layers in place.
     */
    override fun export(): List<DecorLayer> {
        return decorViewMap.map { (view, decorInfo) ->
            decorInfo.vertex = PosTransHelper.viewToVertex(view, centerPoint)
            decorInfo
        }.toList()
    }

    /**
     * Uses the centre from layoutParams rather than the measured size, so setSize can restore
     * against the new size before layout.
     */
    override fun restore(decorList: List<Pair<BaseEditView, PointF>>) {
        val centerPoint = Point(
            (layoutParams.width.toFloat() / 2).roundToInt(),
            (layoutParams.height.toFloat() / 2).roundToInt()
        )
        decorList.forEach { (view, pointF) ->
            val point = PosTransHelper.transToView(pointF, centerPoint)
            view.left = point.x
            view.top = point.y
        }
        requestLayout()
    }

    /**
     * Walks the children rather than decorViewMap, recording each BaseEditView's top-left relative
     * to the measured centre.
     */
    override fun save(): List<Pair<BaseEditView, PointF>> {
        val decorPairs = mutableListOf<Pair<BaseEditView, PointF>>()
        val centerPoint = Point(
            (width.toFloat() / 2).roundToInt(),
            (height.toFloat() / 2).roundToInt()
        )
        children.forEach {
            if (it is BaseEditView) {
                val leftTopPoint = Point(it.left, it.top)
                val centerPointF = PosTransHelper.transToCenter(leftTopPoint, centerPoint)
                decorPairs.add(it to centerPointF)
            }
        }
        return decorPairs
    }

    /**
     * save must run before layoutParams change so that positions use the old centre; onResize is
     * posted so export runs later, not inside this call.
     */
    fun setSize(width: Int, height: Int) {
        val decorPairs = save()
        if (layoutParams != null) {
            layoutParams.let {
                it.width = width
                it.height = height
            }
        } else {
            layoutParams = FrameLayout.LayoutParams(width, height)
        }
        restore(decorPairs)
        post {
            onResize(export())
        }
    }


    /**
     * With info, finds the view whose layer equals info and sets the bitmap, doing nothing if none
     * matches; without info, the current edit view receives it.
     */
    fun updateDecorView(bitmap: Bitmap, info: DecorLayer? = null) {
        if (info != null) {
            val view = decorViewMap.entries.firstOrNull { entry ->
                entry.value == info
            }?.key ?: return
            (view.contentView as ImageView?)?.setImageBitmap(bitmap)
            return
        }
        if (currentEditView != null) {
            (currentEditView!!.contentView as ImageView).setImageBitmap(bitmap)
        }

    }
}
