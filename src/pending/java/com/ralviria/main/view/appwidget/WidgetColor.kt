/*
 * Serializable color string with checked and first-item flags.
 */
package com.ralviria.main.view.appwidget

import java.io.Serializable

data class WidgetColor(
    var color: String,  // 颜色字符串
    var isChecked: Boolean,  // 是否被选中
    var isFirst: Boolean = false  // 是否是第一个颜色
) : Serializable
