/*
 * Maps each widget size to the AppWidgetProvider subclass that handles it; the when is exhaustive,
 * so every new Size value needs a branch here.
 */
package com.ralviria.main.appwidget

import android.appwidget.AppWidgetProvider
import com.ralviria.main.appwidget.superwidget.SuperAppWidgetProvider
import com.ralviria.main.model.typedef.widget.AppWidget

object AppWidgetProviderResolver {

fun getProviderClass(size: AppWidget.Size): Class<out AppWidgetProvider> = when (size) {
    AppWidget.Size.Small -> SmallAppWidgetProvider::class.java
    AppWidget.Size.Middle -> MiddleAppWidgetProvider::class.java
    AppWidget.Size.Large -> LargeAppWidgetProvider::class.java
    AppWidget.Size.SuperLarge -> SuperAppWidgetProvider::class.java
}
}
