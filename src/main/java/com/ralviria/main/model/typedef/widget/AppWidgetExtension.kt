/*
 * Maps widget types to their AppWidgetStyle entity classes and maps those classes back.
 * getEntityClz covers 13 types, and Weather, Clock and MacOs fall into its else branch and throw.
 * The reverse mapping is not an exact inverse: both AppWidgetTemplate and AppWidgetAlbumV2 give
 * AlbumV2, so a round trip from AppWidgetTemplate comes back as AppWidgetAlbumV2.
 */
package com.ralviria.main.model.typedef.widget

import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.entity.AppWidgetDevicePanel
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.entity.AppWidgetMultiChronometer
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import kotlin.reflect.KClass

/**
 * Entity: [AppWidget.Type]
 */
fun AppWidget.Type.getEntityClz(): KClass<out AppWidgetStyle> = when (this) {
    AppWidget.Type.Album -> AppWidgetAlbum::class
    AppWidget.Type.Chronometer -> AppWidgetChronometer::class
    AppWidget.Type.Note -> AppWidgetNote::class
    AppWidget.Type.Calendar -> AppWidgetCalendar::class
    AppWidget.Type.TodoList -> AppWidgetTodoList::class
    AppWidget.Type.Paster -> AppWidgetPaster::class
    AppWidget.Type.SuperWidget -> SuperWidgetStyle::class
    AppWidget.Type.DevicePanel -> AppWidgetDevicePanel::class
    AppWidget.Type.Island -> AppWidgetIsland::class
    AppWidget.Type.WordsLib -> AppWidgetWordsLib::class
    AppWidget.Type.SuperWidgetV2 -> SuperWidgetStyleV2::class
    AppWidget.Type.AlbumV2 -> AppWidgetAlbumV2::class
    AppWidget.Type.MultiChronometer -> AppWidgetMultiChronometer::class
    else -> throw UnsupportedOperationException("($name) can't map the clz")
}

/**
 * The same lookup in call form, as the editors use it.
 */
@JvmName("widgetTypeOf")
fun getWidgetType(clz: KClass<out AppWidgetStyle>): AppWidget.Type = clz.getWidgetType()

/**
 * when compares KClass values by equality, so only the exact listed classes match; a subclass of a
 * listed entity, or any unlisted class, throws UnsupportedOperationException with its qualified
 * name.
 */
fun KClass<out AppWidgetStyle>.getWidgetType(): AppWidget.Type = when (this) {
    AppWidgetAlbum::class -> AppWidget.Type.Album
    AppWidgetChronometer::class -> AppWidget.Type.Chronometer
    AppWidgetNote::class -> AppWidget.Type.Note
    AppWidgetCalendar::class -> AppWidget.Type.Calendar
    AppWidgetTodoList::class -> AppWidget.Type.TodoList
    AppWidgetPaster::class -> AppWidget.Type.Paster
    SuperWidgetStyle::class -> AppWidget.Type.SuperWidget
    SuperWidgetStyleV2::class -> AppWidget.Type.SuperWidgetV2
    AppWidgetDevicePanel::class -> AppWidget.Type.DevicePanel
    AppWidgetIsland::class -> AppWidget.Type.Island
    AppWidgetWordsLib::class -> AppWidget.Type.WordsLib
    // A second class mapping to AlbumV2, while getEntityClz(AlbumV2) returns only
    // AppWidgetAlbumV2.
    AppWidgetTemplate::class -> AppWidget.Type.AlbumV2
    AppWidgetAlbumV2::class -> AppWidget.Type.AlbumV2
    AppWidgetMultiChronometer::class -> AppWidget.Type.MultiChronometer
    else -> throw UnsupportedOperationException("($qualifiedName) can't map the widget type")
}
