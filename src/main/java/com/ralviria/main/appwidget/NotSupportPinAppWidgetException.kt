/*
 * Exception raised when pinning an app widget from the app is unsupported.
 */
package com.ralviria.main.appwidget

class NotSupportPinAppWidgetException(location: PinAppWidgetErrorOccureLocation) :
    RuntimeException("This ${location.name} does not support add app widget from app...")
