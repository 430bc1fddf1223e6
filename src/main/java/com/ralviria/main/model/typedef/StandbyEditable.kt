/*
 * Keys that name the two editable standby settings, background color and digit color.
 */
package com.ralviria.main.model.typedef

@Retention(AnnotationRetention.RUNTIME)
annotation class StandbyEditable {
    companion object {
        const val backgroundColor = "background_color"

        const val digitalColor = "digital_color"
    }
}
