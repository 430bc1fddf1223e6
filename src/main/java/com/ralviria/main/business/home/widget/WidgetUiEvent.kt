/*
 * Defines the closed set of events that the home widget screen passes along, each class carrying
 * the data its handler needs. Most events carry a Context together with menu, promotion, scene
 * group or widget style models. RefreshEvent and CloseEvent are singletons that carry no data.
 * PromotionMenuEvent groups the selected and clicked promotion events so both expose the same
 * three properties.
 */
package com.ralviria.main.business.home.widget

import android.content.Context
import android.view.View
import com.ralviria.main.model.net.widget.Promotion
import com.ralviria.main.model.net.widget.SceneGroup
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetMenuModel

/**
 * Because this interface is sealed, a `when` over it can be exhaustive without an else branch, and
 * adding a subtype makes every such `when` handle it.
 */
sealed interface WidgetUiEvent {

    class MenuEvent(
        val uiContext: Context,
        val menu: WidgetMenuModel
    ) : WidgetUiEvent

    /**
     * SelectType declares no allowed values, so `type` accepts any String; the annotation is kept
     * at runtime and can only be read by reflection.
     */
    class UiMenuSelected(
        val uiContext: Context,
        @SelectType
        val type: String,
        val menu: WidgetMenuModel
    ) : WidgetUiEvent {

        @Retention(AnnotationRetention.RUNTIME)
        annotation class SelectType

        /**
         * This empty companion still lets extension members be declared on
         * UiMenuSelected.Companion.
         */
        companion object
    }

    class RedPointUpdateEvent(
        val uiContext: Context,
        /**
         * 是否需要红点
         */
        val isRedPoint: Boolean
    ) : WidgetUiEvent

    /**
     * Has the same fields as RedPointUpdateEvent, so only the class tells a handler which of the
     * two happened.
     */
    class RedPointClearEvent(
        val uiContext: Context,
        /**
         * 是否需要红点
         */
        val isRedPoint: Boolean
    ) : WidgetUiEvent

    /**
     * A handler can read uiContext, promotion and menu from either promotion event in one branch.
     */
    sealed interface PromotionMenuEvent : WidgetUiEvent {
        val uiContext: Context
        val promotion: Promotion
        val menu: WidgetMenuModel
    }

    class PromotionSelectedEvent(
        override val uiContext: Context,
        override val promotion: Promotion,
        override val menu: WidgetMenuModel
    ) : PromotionMenuEvent

    class PromotionClickedEvent(
        override val uiContext: Context,
        override val promotion: Promotion,
        override val menu: WidgetMenuModel
    ) : PromotionMenuEvent


    /**
     * These are singleton objects, so each use is the same instance and equality means identity.
     */
    object RefreshEvent : WidgetUiEvent
    object CloseEvent : WidgetUiEvent

    class ScenarioEvent(
        val uiContext: Context,
        val target: String?,
        val scenarioGroupId: Int
    ) : WidgetUiEvent

    class WidgetConfiguredEvent(
        val uiContext: Context,
        val menu: WidgetMenuModel,
        val widgetStyle: TemplateWidgetStyleModel,
        val widgetGroup: SceneGroup,
        val promotions: List<Promotion>?
    ) : WidgetUiEvent

    /**
     * This event carries a nullable View where the others carry a Context, plus the widget's
     * position as an Int.
     */
    class WidgetBoundEvent(
        val uiView: View?,
        val menu: WidgetMenuModel,
        val widgetGroup: SceneGroup,
        val widgetPos: Int,
        val widget: TemplateWidgetStyleModel,
        val promotions: List<Promotion>?
    ) : WidgetUiEvent
}
