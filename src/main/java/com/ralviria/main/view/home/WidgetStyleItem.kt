/*
 * Wraps an AppWidgetStyle as a multi-type list item. SuperWidgetStyle maps to type 1,
 * SuperWidgetStyleV2 to 2 and any other style to 0, checked in that order.
 */
package com.ralviria.main.view.home

import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.chad.library.adapter.base.entity.MultiItemEntity

class WidgetStyleItem(val style: AppWidgetStyle) : MultiItemEntity {

    override val itemType: Int
        get() = when (style) {
            is SuperWidgetStyle -> 1
            is SuperWidgetStyleV2 -> 2
            else -> 0 // 普通
        }

    companion object
}
