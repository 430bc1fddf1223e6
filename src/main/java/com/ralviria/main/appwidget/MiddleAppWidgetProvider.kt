package com.ralviria.main.appwidget

/**
 * Adds nothing to BaseAppWidgetProvider and inherits all of its behavior unchanged.
 */
class MiddleAppWidgetProvider : BaseAppWidgetProvider()
