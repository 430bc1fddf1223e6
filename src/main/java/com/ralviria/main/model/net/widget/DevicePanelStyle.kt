/*
 * Limits panel item color styles to three int values that Android lint checks, and maps each style
 * to an overlay color.
 */
package com.ralviria.main.model.net.widget

import androidx.annotation.IntDef

@IntDef(value = [DevicePanelStyle.Transparent, DevicePanelStyle.Light, DevicePanelStyle.Dark])
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
annotation class DevicePanelStyle {
    companion object {

        const val Transparent = 0

        const val Light = 1

        const val Dark = 2

        /**
         * Light and Dark each return a fixed packed color int; Transparent, null or any unknown
         * value returns 0.
         */
        fun getStyleColor(@DevicePanelStyle style: Int?): Int {
            return when (style) {
                Light -> 0x1A000000
                Dark -> 0x4DFFFFFF
                else -> {
                    0
                }
            }
        }
    }
}
