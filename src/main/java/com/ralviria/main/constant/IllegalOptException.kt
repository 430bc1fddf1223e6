/*
 * Raised when one WidgetStyleDbOptState.Opt is requested while another is current; the message
 * names both.
 */
package com.ralviria.main.constant

import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

class IllegalOptException(
    target: WidgetStyleDbOptState.Opt,
    current: WidgetStyleDbOptState.Opt
) : IllegalArgumentException(
    "Illegal operation. target is ${target.name}, current is ${current.name}"
)
