/*
 * Receives widget-related broadcasts and refreshes the affected app widgets by building on the
 * base receiver's handling. Most handlers take a snapshot of a value from WidgetEventData, let the
 * base class handle the event, then read the value again. They refresh only when it differs, which
 * avoids redrawing on broadcasts that change nothing. The time, MacOs and super-widget handlers
 * refresh without any comparison. The refreshes go through ProviderHelper and
 * SuperWidgetProviderHelper. The companion exposes two action strings.
 */
package com.ralviria.main.receiver

import android.content.Context
import android.content.Intent
import com.ralviria.main.appwidget.ProviderHelper
import com.ralviria.main.appwidget.superwidget.SuperWidgetProviderHelper
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.model.typedef.widget.AppWidget

class WidgetEventReceiver: AbstractWidgetEventReceiver() {
  override fun onUiModeChanged(context: Context, intent: Intent) {
    val cmHelper = WidgetEventData
    val originDarkMode= cmHelper.isDarkMode()
    val originModeNight = cmHelper.getModeNight()
    // The before and after reads must wrap this call; if both came after it, the comparison would
    // see only the new state and never refresh.
    super.onUiModeChanged(context, intent)
    val darkMode = cmHelper.isDarkMode()
    val modeNight = cmHelper.getModeNight()
    // A change in either the dark flag or the night mode counts. For example, dark mode can stay
    // false while modeNight changes, and that still refreshes every widget group.
    if (originDarkMode != darkMode || originModeNight != modeNight) {
      ProviderHelper.updateAllWidgets(context)
      SuperWidgetProviderHelper.updateWidgets(context)
      ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
    }
  }

  /**
   * A toggle change refreshes only super widgets and MacOs widgets.
   */
  override fun onToggleStateChanged(context: Context, intent: Intent) {
    val origin = WidgetEventData.getToggleState()
    super.onToggleStateChanged(context, intent)
    if (origin != WidgetEventData.getToggleState()) {
      SuperWidgetProviderHelper.updateWidgets(context)
      ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
    }
  }

  override fun onBrightnessChanged(context: Context) {
    val origin = WidgetEventData.getBrightness()
    super.onBrightnessChanged(context)
    if (origin != WidgetEventData.getBrightness()) {
      SuperWidgetProviderHelper.updateWidgets(context)
      ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
    }
  }

  /**
   * Of all the change-checked handlers, this one refreshes only MacOs widgets.
   */
  override fun onConnectionChanged(context: Context, intent: Intent) {
    val origin = WidgetEventData.getConnectionState()
    super.onConnectionChanged(context, intent)
    if (origin != WidgetEventData.getConnectionState()) {
      ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
    }
  }

  /**
   * Every time broadcast refreshes the super, Weather, Clock and MacOs widgets without comparing
   * any state.
   */
  override fun onTimeChanged(context: Context, intent: Intent) {
    super.onTimeChanged(context, intent)
    SuperWidgetProviderHelper.updateWidgets(context)
    ProviderHelper.updateWidgets(context, AppWidget.Type.Weather)
    ProviderHelper.updateWidgets(context, AppWidget.Type.Clock)
    ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
  }

  /**
   * This handler forwards to the base class, then always redraws MacOs widgets.
   */
  override fun onMacOsEvent(context: Context) {
    super.onMacOsEvent(context)
    ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
  }

  override fun onSuperWidgetEvent(context: Context) {
    super.onSuperWidgetEvent(context)
    SuperWidgetProviderHelper.updateWidgets(context)
  }

  /**
   * The needUpdate flag follows the same snapshot pattern; any change in it redraws the super and
   * MacOs widgets.
   */
  override fun onUpdateFlagChanged(context: Context, intent: Intent) {
    val needUpdate = WidgetEventData.getNeedUpdate()
    super.onUpdateFlagChanged(context, intent)
    if (needUpdate != WidgetEventData.getNeedUpdate()) {
      SuperWidgetProviderHelper.updateWidgets(context)
      ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
    }
  }

  /**
   * A color change refreshes the same two widget groups as a toggle or brightness change.
   */
  override fun onColorChanged(context: Context, intent: Intent) {
    val oldColor = WidgetEventData.getColorState()
    super.onColorChanged(context, intent)
    if (oldColor != WidgetEventData.getColorState()) {
      SuperWidgetProviderHelper.updateWidgets(context)
      ProviderHelper.updateWidgets(context, AppWidget.Type.MacOs)
    }
  }

  companion object {
    /**
     * These are getters rather than const vals, so each access returns the string from a call
     * instead of an inlined constant.
     */
    val screenBrightnessAction: String
      get() = "com.ralviria.main.receiver.ACTION_SCREEN_BRIGHTNESS"

    val defaultModeChangedAction: String
      get() = "android.intent.action.DEFAULT_MODE_CHANGED"
  }
}
