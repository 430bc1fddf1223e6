/*
 * Declares what a decoration view exposes to its wrapping frame: its own view, rotation, size and
 * ratio, plus loading a bitmap and resizing.
 */
package com.belvotro.davinci.imageprocessor.ui.edit.legacy

import android.graphics.Bitmap
import android.view.View

internal interface IDecorView {

    // 控制回显层是否可拖动
    val isDraggable: Boolean

    // 加载图片时是否保留动画
    val isAnimated: Boolean

    // 获取整个View
    val contentView: View

    // 设置图片的rotation
    var decorRotation: Float

    // DecorView的宽度
    var decorWidth: Int

    // DecorView的高度
    var decorHeight: Int

    // 装饰物绘制区的宽高比
    var decorRatio: Float

    // 加载Bitmap进contentView
    fun loadDecoration(decoration: Bitmap)

    // 修改大小（通过外层容器调用）
    fun setSize(width: Int, height: Int)
}
