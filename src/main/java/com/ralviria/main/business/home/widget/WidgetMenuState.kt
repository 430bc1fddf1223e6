/*
 * Lists the states of loading the widget menus, from Idle and Loading to Loaded, Message or Error;
 * the empty companion allows extension functions on WidgetMenuState.
 */
package com.ralviria.main.business.home.widget

import com.ralviria.main.model.net.widget.WidgetMenuModel
import com.ralviria.winston.model.ResponseModel

sealed class WidgetMenuState {
    class Message(val message: String?) : WidgetMenuState()
    object Idle : WidgetMenuState()
    class Loaded(val pair: Pair<Boolean, ResponseModel<List<WidgetMenuModel>>>) : WidgetMenuState()
    object Loading: WidgetMenuState()
    class Error(val t: Throwable) : WidgetMenuState()

    companion object
}
