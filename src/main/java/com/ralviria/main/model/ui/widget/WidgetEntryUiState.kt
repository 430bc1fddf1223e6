/*
 * Immutable state for the widget entry screen, holding the top category entries, the scene data, a
 * next value with a hasMore flag, an optional linkage and the previous and current category
 * selection.
 */
package com.ralviria.main.model.ui.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralviria.main.model.net.widget.WidgetSceneModel
import com.ralviria.main.model.typedef.widget.AppWidget

data class WidgetEntryUiState(
    val topWidgetCategoryEntries: List<TopEntry>,
    val widgetSceneData: WidgetSceneModel?,
    val next: Long,
    val hasMore: Boolean,
    val e: Exception?,
    val linkage: Linkage? = null,
    //记录顶部分类的TAB后者单选按钮选项（-1是无效的）
    val preSelectedIndex: Int = -1,
    val currentSelectedIndex: Int = -1
) {
    /**
     * One top category, made of string and drawable resource ids for its label and icon, paired
     * with a widget type.
     */
    data class TopEntry(
        @StringRes val title: Int,
        @DrawableRes val icon: Int,
        val widgetType: AppWidget.Type
    )
}
