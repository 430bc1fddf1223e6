package com.ralviria.main.business.standby.editor

import android.view.View
import android.view.ViewGroup
import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.view.standby.CallbackHandler
import com.ralviria.main.view.standby.StandbyView

abstract class StandbyEditor<T : StandbyStyle> {

    /**
     * Must be assigned (by bind) before standbyStyle is read, or the lateinit access throws.
     */
    lateinit var standby: T
    lateinit var standbyHandler: CallbackHandler

    val standbyStyle: StandbyStyle
        get() = standby

    /**
     * Takes the style to edit and the view that previews it, whose handler hears the edits.
     */
    abstract fun bind(standby: T, layout: StandbyView): StandbyEditor<T>

    abstract fun inflate(parent: ViewGroup, attachToParent: Boolean): View

    abstract fun setupEditors()
}
