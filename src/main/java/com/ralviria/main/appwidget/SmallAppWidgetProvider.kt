/*
 * Widget provider whose behaviour comes entirely from BaseAppWidgetProvider.
 */
package com.ralviria.main.appwidget

class SmallAppWidgetProvider : BaseAppWidgetProvider()
