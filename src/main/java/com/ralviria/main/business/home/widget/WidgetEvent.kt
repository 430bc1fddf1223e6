/*
 * Defines the closed set of events for the home widget, so a when over WidgetEvent can cover every
 * case without an else branch. Most events carry a Context for their handler, and the menu-related
 * ones carry the WidgetMenuModel they concern. PromotionShownEvent and PromotionClickedEvent share
 * the PromotionEvent interface, letting a handler read promotion, menu and context from either.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.view.View
import com.ralviria.main.model.net.widget.Promotion
import com.ralviria.main.model.net.widget.SceneGroup
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetMenuModel

sealed interface WidgetEvent {
    class VisibilityEvent(val context: Context, val visible: Boolean) : WidgetEvent
    class ToggleEvent(val context: Context, val enabled: Boolean) : WidgetEvent
    class MenuTypeEvent(val context: Context, val type: String, val menu: WidgetMenuModel) : WidgetEvent {
        /**
         * The empty companion lets other code declare extension functions on MenuTypeEvent itself.
         */
        companion object
    }
    class MenuSelected(val context: Context, val menu: WidgetMenuModel) : WidgetEvent

    sealed interface PromotionEvent : WidgetEvent {
        val promotion: Promotion
        val menu: WidgetMenuModel
        val context: Context
    }

    class WidgetLoadEvent(val context: Context, val menu: WidgetMenuModel, val style: TemplateWidgetStyleModel, val group: SceneGroup, val promotions: List<Promotion>?) : WidgetEvent
    /**
     * view is nullable, so a handler must cope with a missing view.
     */
    class ViewBoundEvent(val view: View?, val menu: WidgetMenuModel, val group: SceneGroup, val position: Int, val style: TemplateWidgetStyleModel, val promotions: List<Promotion>?) : WidgetEvent
    class PromotionShownEvent(override val context: Context, override val promotion: Promotion, override val menu: WidgetMenuModel) : PromotionEvent
    class PromotionClickedEvent(override val context: Context, override val promotion: Promotion, override val menu: WidgetMenuModel) : PromotionEvent
    /**
     * DismissEvent and RefreshEvent carry no data and are singletons.
     */
    object DismissEvent : WidgetEvent

    object RefreshEvent : WidgetEvent

    class ItemSelectedEvent(val context: Context, val target: String?, val tagId: Int) : WidgetEvent
}
