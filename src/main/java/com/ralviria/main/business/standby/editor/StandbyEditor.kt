package com.ralviria.main.business.standby.editor

import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.view.standby.CallbackHandler

abstract class StandbyEditor<T : StandbyStyle> {

    /**
     * Must be assigned before getStandbyStyle is called, or the lateinit access throws.
     */
    lateinit var _standby: T
    lateinit var standbyHandler: CallbackHandler

    fun getStandbyStyle(): StandbyStyle {
        return _standby
    }
}
