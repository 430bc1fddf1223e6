/*
 * Names where a pin-widget failure arose: system version or device.
 */
package com.ralviria.main.appwidget

enum class PinAppWidgetErrorOccureLocation {
    SystemVersion,
    Device
}
