/*
 * Adds nothing to BaseAppWidgetProvider, so this provider behaves exactly as its base class does.
 */
package com.ralviria.main.appwidget

class LargeAppWidgetProvider : BaseAppWidgetProvider()
