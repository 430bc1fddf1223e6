/*
 * A serializable menu entry with a name, a mutable checked flag and an optional click callback,
 * which can be built from a network widget menu model.
 */
package com.ralviria.main.model.ui.widget

import com.ralviria.main.model.net.widget.WidgetMenuModel
import java.io.Serializable

/**
 * 带有 [OnClickHandler] 属性的菜单项
 */
data class MenuItemDl(
    val name: String,
    var checked: Boolean = false,
    val onClickHandler: OnClickHandler? = null
) : Serializable {
    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = 3591126673676348257L

        /**
         * Only the name is copied, and a null name becomes an empty string, so checked stays false
         * and no handler is attached.
         */
        @JvmStatic
        fun createWith(widgetMenu: WidgetMenuModel) = MenuItemDl(
            name = widgetMenu.name ?: ""
        )
    }
}
