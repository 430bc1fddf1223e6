package com.ralviria.main.business.widget.entry

import android.content.Context
import android.view.View
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.net.widget.WidgetGridGroup

/**
 * What the widget entry screen, its lists and its header send to WidgetEntryViewModel.
 */
sealed interface WidgetEntryEvent {
    object RefreshEvent : WidgetEntryEvent
    object LoadMoreEvent : WidgetEntryEvent
    object NoOpEvent : WidgetEntryEvent
    class MyWidgetClickEvent(val context: Context) : WidgetEntryEvent
    class MoreClickEvent(val context: Context, val url: String, val groupId: Int) : WidgetEntryEvent
    class TypeClickEvent(val context: Context, val groupId: Int, val typeId: Int, val typeName: String) : WidgetEntryEvent
    class CardClickEvent(
        val context: Context, val styleId: Int, val isVip: Boolean, val position: Int, val groupId: Int, val typeId: Int
    ) : WidgetEntryEvent
    class CardClickBySizeEvent(
        val context: Context, val styleId: Int, val groupId: Int?, val typeId: Int, val position: Int
    ) : WidgetEntryEvent

    /**
     * A style bound in a group's list; the group's name is its source.
     */
    class ItemClickEvent(
        val group: WidgetGridGroup, val clickedStyle: TemplateWidgetStyleModel, val view: View, val listNum: Int
    ) : WidgetEntryEvent {
        val source: String? get() = group.name
        val styleType: Int get() = clickedStyle.typeId
    }

    /**
     * A tab title clicked: listIndex is the tab selected before, titleIndex the clicked one.
     */
    class TitleSelectEvent(val listIndex: Int, val titleIndex: Int) : WidgetEntryEvent
    class ScrollPositionChanged(val tabIndex: Int) : WidgetEntryEvent
}
