/*
 * Builds the editor that matches a widget type and returns it as a BaseWidgetEditor. The activity,
 * lifecycle coroutine scope and optional callback are passed unchanged to whichever editor is
 * built, so every editor takes the same constructor arguments.
 */
package com.ralviria.main.view.appwidget.editor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope

import com.ralviria.main.model.typedef.widget.AppWidget

object EditorFactory {
    @JvmStatic
    fun createEditor(type: AppWidget.Type, context: FragmentActivity, scope: LifecycleCoroutineScope, callback: (() -> Unit)?): BaseWidgetEditor {
        // The when is used as an expression and has no else branch, so it must cover every
        // AppWidget.Type. Adding a type without a branch here stops compilation instead of failing
        // at runtime.
        return when (type) {
            AppWidget.Type.Album -> AlbumEditor(context, scope, callback)
            AppWidget.Type.Chronometer -> ChronometerEditor(context, scope, callback)
            AppWidget.Type.Note -> NoteEditor(context, scope, callback)
            AppWidget.Type.Calendar -> CalendarEditor(context, scope, callback)
            AppWidget.Type.TodoList -> TodoEditor(context, scope, callback)
            AppWidget.Type.Paster -> PasterEditor(context, scope, callback)
            AppWidget.Type.SuperWidget -> SuperWidgetEditor(context, scope, callback)
            AppWidget.Type.SuperWidgetV2 -> SuperWidgetV2Editor(context, scope, callback)
            AppWidget.Type.Island -> IslandEditor(context, scope, callback)
            AppWidget.Type.DevicePanel -> DevicePanelEditor(context, scope, callback)
            AppWidget.Type.WordsLib -> WordsLibEditor(context, scope, callback)
            AppWidget.Type.AlbumV2 -> AlbumV2Editor(context, scope, callback)
            AppWidget.Type.MultiChronometer -> MultiChronometerEditor(context, scope, callback)
            AppWidget.Type.Weather -> WeatherEditor(context, scope, callback)
            AppWidget.Type.Clock -> ClockEditor(context, scope, callback)
            AppWidget.Type.MacOs -> MacOsEditor(context, scope, callback)
        }
    }
}
